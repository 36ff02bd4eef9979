/*
 * Presenter for binding a bank card. postMyBank loads the bank list, sendVerifyCode requests a
 * code for a phone number, and sendBindCard submits the card details together with that code. Each
 * request goes through the inherited subscribe pipeline. The bank list and bind results are
 * checked for code 1, while the verify-code response reaches the view unchecked.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.BankData;
import com.lc.yongyuapp.mvp.view.BankView;
import com.lc.yongyuapp.utils.UserHelper;

import io.reactivex.Observable;

public class BankPresenter extends AppBasePresenter<BankView> {
    public BankPresenter(BankView baseView, BaseRxActivity rxActivity) {
        super(baseView, rxActivity);

    }

    public void postMyBank() {

        // The bank list request takes no user id.
        Observable<BankData> observable = mService.selectBank();

        subscribe(observable, new HttpRxObserver<BankData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException commonException) {
                // A failed load is only logged; the view gets no callback.
                Log.d(TAG, "onFail: " + commonException.getMessage());
            }

            @Override
            protected void onSuccess(BankData t) {

                // Only code 1 reaches onMySelect; any other code shows the server message and
                // leaves the view untouched.
                if (t.code == 1) {

                    if (getView() != null) {
                        getView().onMySelect(t);
                    }

                } else {
                    ToastUtils.showShort(t.msg);
                }
            }
        });
    }

    public void sendVerifyCode(String phoneNum) {
        // Only phoneNum varies; the other two service arguments are always null and an empty
        // string.
        Observable<CodeData> observable = mService.sendVerifyCode(phoneNum, null, "");

        subscribe(observable, new HttpRxObserver<CodeData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                Log.d(TAG, "onFail: " + e.getMessage());
                // Unlike postMyBank, errors here reach the view so it can react.
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(CodeData t) {
                // The view is gone when the user left the screen before the answer came.
                if (getView() != null) {
                    getView().onSenVerifyCode(t);
                }

            }
        });
    }

    /**
     * Sends name, number, type, phone and code with the user id. Code 1 calls onSubmit. Other
     * codes dismiss the progress dialog and pass the server message to onFail.
     */
    public void sendBindCard(String name, String number, String type, String phone, String code) {
        Observable<MsgData> observable = mService.bindCard(UserHelper.getUserId(), name, number, type, phone, code);
        subscribe(observable, new HttpRxObserver<MsgData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(MsgData t) {
                if (t.code == 1) {
                    if (getView() != null) {
                        getView().onSubmit(t);
                    }
                } else {
                    // Dismissed before the view is checked, so the dialog closes even if the view
                    // is already gone.
                    dismissProgressDialog();
                    if (getView() != null) {
                        getView().onFail(t.msg);
                    }
                }

            }
        });
    }
}
