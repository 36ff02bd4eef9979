/*
 * Requests the home index data from the server for a HomeView. Both methods build the same request
 * with the current user's id and apply the same ioToMain transform, error mapping and retry. They
 * differ only in the view callback that gets the result: onGetIndexData or onGetMessageNum.
 */
package com.lc.yongyuapp.mvp.presenter

import android.util.Log

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxPresenter
import com.base.app.common.network.RestApi
import com.base.app.common.network.exception.CommonException
import com.base.app.common.network.exception.RetryWhenNetworkException
import com.base.app.common.network.func.ExceptionFunc
import com.base.app.common.network.observer.HttpRxObserver
import com.base.app.common.network.utils.TransformUtils
import com.lc.yongyuapp.constant.CommonService
import com.lc.yongyuapp.constant.ConstantHttp
import com.lc.yongyuapp.mvp.model.index.IndexData
import com.lc.yongyuapp.mvp.view.HomeView
import com.lc.yongyuapp.utils.UserHelper

class HomePresenter(view: HomeView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<HomeView>(view, activity) {
    /**
     * Errors pass through ExceptionFunc via onErrorResumeNext, and retryWhen with
     * RetryWhenNetworkException(2) decides on resubscribing, before HttpRxObserver routes the
     * outcome to onSuccess or onFail.
     */
    fun getIndexData(){
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .getIndexData(UserHelper.getUserId())
                .compose(TransformUtils.ioToMain<IndexData>())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<IndexData?>(mActivity, "getIndexData",false) {
                    override fun onSuccess(indexData: IndexData?) {
                        // A null body is dropped silently, so the view gets no callback in that
                        // case.
                        if(indexData != null){
                            Log.d("getIndexData", "onSuccess: ")
                            view.onGetIndexData(indexData)
                        }
                    }
                    override fun onFail(e: CommonException?) {
                        // Failures are only logged, and only when they carry a message; the view
                        // is never told.
                        val message = e?.message
                        if(message != null){
                            Log.d("getIndexData", "onFail: $message")
                        }
                    }
                })
    }
    /**
     * Calls the same getIndexData endpoint as getIndexData and logs under the same tag, so log
     * lines from the two calls look alike; only the view callback differs.
     */
    fun getMessageNum(){
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .getIndexData(UserHelper.getUserId())
                .compose(TransformUtils.ioToMain<IndexData>())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<IndexData?>(mActivity, "getIndexData",false) {
                    override fun onSuccess(indexData: IndexData?) {
                        if(indexData != null){
                            Log.d("getIndexData", "onSuccess: ")
                            // The safe call skips delivery when view is null.
                            view?.onGetMessageNum(indexData)
                        }
                    }
                    override fun onFail(e: CommonException?) {
                        val message = e?.message
                        if(message != null){
                            Log.d("getIndexData", "onFail: $message")
                        }
                    }
                })
    }

}
