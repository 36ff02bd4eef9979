/*
 * Fetches a product's detail and submits an exchange request for a product, both for the user id
 * taken from UserHelper, and passes the results to the ProductView. Each method subscribes a
 * service call with an HttpRxObserver. A transport failure goes to the view's onFail. A response
 * reaches the view only when its code is 1; any other code only shows the server's msg as a short
 * toast, so the view gets no callback in that case.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.ProductDetailData;
import com.lc.yongyuapp.mvp.model.common.ProductData;
import com.lc.yongyuapp.mvp.view.ProductView;
import com.lc.yongyuapp.utils.UserHelper;

public class ProductPresenter extends AppBasePresenter<ProductView> {

    public ProductPresenter(ProductView view, BaseRxActivity mActivity) {
        super(view, mActivity);
    }

    /**
     * The detail goes to onGetProductDetail only when code is 1. getView() is checked before every
     * call because the view may already be detached when the response arrives.
     */
    public void getProductDetail(String id) {
        subscribe(mService.getProductDetail(UserHelper.getUserId(), id), new HttpRxObserver<ProductDetailData>(mActivity, TAG, false) {

            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(ProductDetailData bean) {
                if (bean.code == 1) {
                    if (getView() != null) getView().onGetProductDetail(bean);
                } else {
                    ToastUtils.showShort(bean.msg);
                }
            }
        });
    }

    /**
     * Sends the product id and the quantity to the exchange endpoint and hands a code-1 reply to
     * onShenQing. Unlike the detail request, this observer is built with true as its third
     * argument.
     */
    public void postProductSub(int id, int quantity) {
        subscribe(mService.postProductExchange(UserHelper.getUserId(), id, quantity),
                new HttpRxObserver<ProductData>(mActivity, TAG, true) {
                    @Override
                    protected void onFail(CommonException e) {
                        if (getView() != null) getView().onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(ProductData bean) {
                        if (bean.code == 1) {
                            if (getView() != null) getView().onShenQing(bean);
                        } else {
                            ToastUtils.showShort(bean.msg);
                        }
                    }
                });
    }

}
