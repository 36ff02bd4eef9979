/*
 * Receives WeChat SDK callbacks and turns a successful login authorization into an app session.
 * onCreate and onNewIntent pass the intent to the WeChat manager, which calls onResp. Login
 * success posts the code on the event bus, toasts and finishes, then starts two OkHttp requests:
 * getAccessToken exchanges the code for access_token and openid, and getUserInfo fetches the
 * profile, saves it and calls the app's wechatLogin service. That service's reply decides whether
 * the home page or the phone-binding page opens.
 */
package com.lc.yongyuapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lc.yongyuapp.YYApplication;
import com.lc.yongyuapp.activity.HomePageActivity;
import com.lc.yongyuapp.activity.register.WxBindPhoneActivity;
import com.lc.yongyuapp.constant.ConstantHttp;
import com.lc.yongyuapp.mvp.model.common.UserInfoData;
import com.lc.yongyuapp.utils.DefaultEvent;
import com.lc.yongyuapp.utils.EventBusUtils;
import com.lc.yongyuapp.utils.RetrofitUtils;
import com.lc.yongyuapp.utils.RxUtils;
import com.lc.yongyuapp.utils.SPUtil;
import com.lc.yongyuapp.utils.UserHelper;
import com.lc.yongyuapp.utils.net.ResponseSubscriber;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Compared with baseResp.getType() in onResp to choose the login, share or offline-pay branch.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;
    private static final int RETURN_MSG_TYPE_OFFLINE_PAY = 24;

    /**
     * Profile values filled in by getUserInfo and kept in fields so the phone-binding page can
     * receive them later.
     */
    private String unionid, username, avatar;

    private String moblie;
    private boolean isLoginok;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // An exception while handling the launch intent is only printed, and the activity is
            // not finished in that case.
            YYApplication.Companion.getWXManager().handleIntent(getIntent(), this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //跳转回App时
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent rather than the one that started the
        // activity.
        setIntent(intent);
        YYApplication.Companion.getWXManager().handleIntent(intent, this);
    }

    //发送消息到微信/收到微信消息时响应
    @Override
    public void onResp(BaseResp baseResp) {
        String exitMsg;
        if (baseResp.getType() == RETURN_MSG_TYPE_LOGIN) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // A login response with ERR_OK is a SendAuth response, whose code field
                    // carries the one-time authorization code.
                    SendAuth.Resp authMsg = (SendAuth.Resp) baseResp;
                    EventBusUtils.sendEvent(new DefaultEvent<>("authCode", authMsg.code));
                    exitMsg = "微信登录成功";
                    // finish() only schedules the close, so the requests started next keep running
                    // and their callbacks still use this instance.
                    exitPage(exitMsg);

                    getAccessToken(authMsg.code);


                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    exitMsg = "您已拒绝授权";
                    exitPage(exitMsg);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    exitMsg = "您已取消授权";
                    exitPage(exitMsg);
                    break;
                default:
                    exitMsg = "程序内部错误，请前往系统设置提交反馈";
                    exitPage(exitMsg);
                    break;
            }
        }
        // Share and offline-pay responses just show a fixed message and close, whatever their
        // error code.
        if (baseResp.getType() == RETURN_MSG_TYPE_SHARE) {
            exitMsg = "COMMAND_SENDMESSAGE_TO_WX";
            exitPage(exitMsg);
        }

        if (baseResp.getType() == RETURN_MSG_TYPE_OFFLINE_PAY) {
            exitMsg = "COMMAND_JUMP_TO_OFFLINE_PAY";
            exitPage(exitMsg);
        }
    }

    //发送消息到微信/收到微信消息时请求
    @Override
    public void onReq(BaseReq baseReq) {
    }

    private void getAccessToken(String code) {

        OkHttpClient client = new OkHttpClient();
        // The authorization code is exchanged at the WeChat host for an access token; onResponse
        // below reads the JSON reply.
        final String url = ConstantHttp.WECHAT_HOST + "/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";

        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String msg = "授权信息拉取失败";
                exitPage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    try {
                        // getString throws JSONException when a key is missing, so an error reply
                        // without access_token or openid ends in the failure toast.
                        JSONObject json = new JSONObject(response.body().string());
                        String accessToken = json.getString("access_token");
                        String openId = json.getString("openid");
                        getUserInfo(accessToken, openId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        String msg = "授权信息拉取失败";
                        exitPage(msg);
                    }
                }
            }
        });
    }

    private void getUserInfo(String accessToken, String openId) {

        // The token and openid from getAccessToken identify whose profile is fetched.
        final String url = ConstantHttp.WECHAT_HOST + "/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String msg = "授权信息拉取失败";
                exitPage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {

                    WxUserResult wx = new Gson().fromJson(response.body().string(), WxUserResult.class);

                    unionid = wx.getUnionID();
                    username = wx.getNickname();
                    avatar = wx.getAvatarUrl();
                    moblie = wx.getMoblie();
                    HashMap<String, String> map = new HashMap<>();
                    // Only unionid, username and avatar are sent to the backend; the mobile value
                    // from the WeChat reply is stored in a field but not sent.
                    map.put("unionid", unionid);
                    map.put("username", username);
                    map.put("avatar", avatar);
                    // The same three values are also saved to shared preferences under matching
                    // keys.
                    SPUtil.putString(getApplicationContext(), "unionid", unionid);
                    SPUtil.putString(getApplicationContext(), "username", username);
                    SPUtil.putString(getApplicationContext(), "avatar", avatar);

                    RetrofitUtils.getInstance().getservice().wechatLogin(map)
                            .compose(RxUtils.applySchedulers())
                            .subscribe(new ResponseSubscriber<UserInfoData>() {
                                @Override
                                public void onSuccess(UserInfoData data) {
                                    data.getData().getUserinfo().getMobile();

                                    // A non-empty mobile number in the backend reply means the
                                    // account is bound, so the user info is stored and the home
                                    // page opens. An empty one passes the WeChat profile to the
                                    // phone-binding page.
                                    if (data.getData().getUserinfo().getMobile().length() > 0) {
                                        UserHelper.setUserInfo(data.getData().getUserinfo());
                                        startActivity(new Intent(WXEntryActivity.this, HomePageActivity.class));
                                    } else {
                                        startActivity(new Intent(WXEntryActivity.this, WxBindPhoneActivity.class)
                                                .putExtra("unionid", unionid)
                                                .putExtra("username", username)
                                                .putExtra("avatar", avatar));
                                    }
                                }
                            });


                    // Runs right after subscribing, without waiting for the login result, and
                    // closes silently because a null message skips the toast.
                    exitPage(null);
                } else {
                    String msg = "授权信息拉取失败";
                    exitPage(msg);
                }
            }
        });
    }

    /**
     * To exit the page.
     *
     * @param msg The string which would pop in Toast.
     */
    private void exitPage(String msg) {
        // A null or empty message skips the toast, and the activity finishes either way.
        if (msg != null && msg.length() > 0) {
            showToast(msg);
        }
        finish();
    }

    protected void showToast(String msg) {
        // Calls made on the main thread toast directly; calls from the OkHttp callbacks run on
        // worker threads and take the runOnUiThread branch.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast.makeText(WXEntryActivity.this, msg, Toast.LENGTH_LONG).show();
        } else {
            // 在主线程弹出，避免阻塞后台线程
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(WXEntryActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
