/*
 * Presenter for account settings that sends each request through the inherited subscribe pipeline
 * and reports results to the AccountView. Each method builds an Observable from mService, and all
 * but getNewVersion key it by UserHelper.getUserId(). An HttpRxObserver's onSuccess checks the
 * response code before calling the view, and getView() is tested for null because the screen may
 * have closed before the reply arrives. postZhuxiao treats code 0 as success while every other
 * method here expects 1. changeAvatar chains two requests: an image upload through the inherited
 * uploadImg, then a changeAvatar call carrying the uploaded URL.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.common.ForgetPwdData;
import com.lc.yongyuapp.mvp.model.common.LoginOutData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.UploadData;
import com.lc.yongyuapp.mvp.model.mine.AboutUsData;
import com.lc.yongyuapp.mvp.model.mine.VersionData;
import com.lc.yongyuapp.mvp.view.AccountView;
import com.lc.yongyuapp.utils.UserHelper;

import io.reactivex.Observable;

/**
 * 帐号设置
 */
public class AccountPresenter extends UploadPresenter<AccountView> {
    /**
     * Passes the view and activity up the superclass chain, which prepares mService and provides
     * subscribe and uploadImg.
     */
    public AccountPresenter(AccountView baseView, BaseRxActivity rxActivity) {
        super(baseView, rxActivity);

    }

    /**
     * Sends the cancel request for the current user id. Success here is code 0, unlike the other
     * methods, which expect 1. On success the view is told first, then the server message is
     * shown. Any other code only shows the message. If the view is gone, nothing is shown even on
     * success.
     */
    public void postZhuxiao() {
        Observable<MsgData> observable = mService.postCancel(UserHelper.getUserId());

        subscribe(observable, new HttpRxObserver<MsgData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException commonException) {

                // This override only logs; the view gets no failure callback and the user sees no
                // message from here.
                Log.d(TAG, "onFail: " + commonException.getMessage());

            }

            @Override
            protected void onSuccess(MsgData t) {
                if (t.code == 0) {
                    if (getView() != null) {
                        getView().onZhuxiao(t);
                        ToastUtils.showShort(t.msg);
                    }
                } else {
                    ToastUtils.showShort(t.msg);
                }

            }
        });
    }

    /**
     * Logs out the current user. Code 1 calls logOutSuccess and then shows the server message,
     * while any other code shows only the message.
     */
    public void postLoginOut() {
        Observable<LoginOutData> observable = mService.logOut(UserHelper.getUserId());

        subscribe(observable, new HttpRxObserver<LoginOutData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException commonException) {
                Log.d(TAG, "onFail: " + commonException.getMessage());
            }

            @Override
            protected void onSuccess(LoginOutData t) {
                if (t.code == 1) {
                    if (getView() != null) {
                        getView().logOutSuccess(t);
                        ToastUtils.showShort(t.msg);
                    }
                } else {
                    ToastUtils.showShort(t.msg);
                }
            }
        });
    }

    /**
     * Sends both password strings with the user id exactly as given; no comparison of pwd1 and
     * pwd2 is made here. Code 1 reports to changePwd and shows the message, and other codes only
     * show the message.
     */
    public void postChangePwd(String pwd1, String pwd2) {
        Observable<ForgetPwdData> observable = mService.reChangePwd(UserHelper.getUserId(), pwd1, pwd2);

        subscribe(observable, new HttpRxObserver<ForgetPwdData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException commonException) {
                Log.d(TAG, "onFail: " + commonException.getMessage());

            }

            @Override
            protected void onSuccess(ForgetPwdData t) {
                if (t.code == 1) {
                    if (getView() != null) {
                        getView().changePwd(t);
                        ToastUtils.showShort(t.msg);
                    }
                } else {
                    ToastUtils.showShort(t.msg);
                }


            }
        });
    }

    /**
     * Fetches the about-us data. With code 1, the AboutUsData, whose only own field is url, goes
     * to the view without a message. Otherwise the server message is shown.
     */
    public void getAboutUs() {
        Observable<AboutUsData> observable = mService.getAboutUs(UserHelper.getUserId());
        subscribe(observable, new HttpRxObserver<AboutUsData>(mActivity, TAG, true) {
            @Override
            protected void onFail(CommonException commonException) {
                Log.d(TAG, "onFail: " + commonException.getMessage());
            }

            @Override
            protected void onSuccess(AboutUsData t) {
                if (t.code == 1) {
                    if (getView() != null) {
                        getView().getAboutUs(t);

                    }
                } else {
                    ToastUtils.showShort(t.msg);

                }

            }
        });
    }

    /**
     * Requests version info without a user id. Unlike the other failure handlers in this class, a
     * failed request here shows its message to the user instead of only logging it.
     */
    public void getNewVersion() {
        Observable<VersionData> observable = mService.getNewVersion();
        subscribe(observable, new HttpRxObserver<VersionData>(mActivity, TAG, true) {
            @Override
            protected void onFail(CommonException commonException) {
                ToastUtils.showShort(commonException.getMessage());
            }

            @Override
            protected void onSuccess(VersionData t) {
                if (t.code == 1) {
                    if (getView() != null) {
                        getView().onGetNewVersion(t);

                    }
                } else {
                    ToastUtils.showShort(t.msg);

                }

            }
        });
    }

    /**
     * Chains two requests. uploadImg first sends the file at imagePath, and on code 1 the returned
     * URL is posted with the user id via changeAvatar. A failure or non-1 code at either step ends
     * in a toast or view.onFail, and onChangeAvatar fires only when both steps succeed.
     */
    public void changeAvatar(String imagePath) {
        uploadImg(imagePath, new HttpRxObserver<UploadData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            protected void onSuccess(UploadData data) {
                // The view is checked before the second request, so nothing more is sent if it is
                // already gone.
                if (getView() != null) {
                    if (data.code == 1) {
                        // The URL comes from the first response, which is why the second request
                        // can only be built inside this callback.
                        Observable<MsgData> observable = mService.changeAvatar(UserHelper.getUserId(), data.getData().getUrl());
                        subscribe(observable, new HttpRxObserver<MsgData>(mActivity, TAG, false) {
                            @Override
                            protected void onFail(CommonException e) {
                                ToastUtils.showShort(e.getMessage());
                            }

                            @Override
                            protected void onSuccess(MsgData data) {
                                // Checked again because the view may have gone while the second
                                // request was running.
                                if (getView() != null) {
                                    if (data.code == 1) {
                                        getView().onChangeAvatar(data);
                                    } else {
                                        getView().onFail(data.msg);

                                    }

                                }
                            }
                        });
                    } else {
                        getView().onFail(data.msg);
                    }

                }
            }
        });
    }
}
