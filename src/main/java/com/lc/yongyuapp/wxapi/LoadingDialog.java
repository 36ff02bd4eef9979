/*
 * A singleton that shows a full-screen loading overlay by adding one FrameLayout to the current
 * activity's content view and removing it later. Every showLoading overload ends in
 * showLoading(long, String). That method cancels a pending removal, moves the overlay to the
 * current activity and, for a positive delay, schedules hideLoading. hideLoading clears all queued
 * callbacks on the shared Handler and removes the overlay 200 ms later.
 */
package com.lc.yongyuapp.wxapi;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mananger.AppManager;

public class LoadingDialog implements View.OnClickListener {

    private static final LoadingDialog mInstance = new LoadingDialog();
    private ViewGroup decorView;
    private FrameLayout rootView;
    private TextView tipsView;

    private LoadingDialog() {
    }

    public static LoadingDialog get() {
        return mInstance;
    }

    public void showLoading() {
        showLoading(0, "");
        Log.e("zzz","走到了LoadingDialog  showLoading()");
    }

    public void showLoading(String tips) {
        showLoading(0, tips);
    }

    public void showLoading(long delay) {
        showLoading(delay, "");
    }

    /**
     * tips is a string resource id, resolved through the current activity; nothing happens when
     * there is no current activity.
     */
    public void showLoading(long delay, int tips) {
        Activity activity = AppManager.get().getCurrentActivity();
        if (activity == null) {
            return;
        }
        showLoading(delay, activity.getString(tips));
    }

    public void showLoading(long delay, String tips) {
        // 异常检测
        if (delay < 0) {
            // A negative delay acts as a hide request.
            hideLoading();
            return;
        }

        // Cancels a removal queued by an earlier hideLoading, so it cannot take down the overlay
        // being shown now.
        mHandler.removeCallbacks(hideRunnable);

        // 异常检测
        Activity activity = AppManager.get().getCurrentActivity();
        if (activity == null) {
            return;
        }
        decorView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (decorView == null) {
            return;
        }

        // 加载根布局
        if (rootView == null) {
            rootView = new FrameLayout(activity);
            rootView.setLayoutParams(getRootLayoutParams());
            rootView.setId(R.id.dialog_root);
            View view = View.inflate(activity, R.layout.layout_loading, null);
            tipsView = view.findViewById(R.id.tv_loading_tips);
            rootView.addView(view);
            // The clickable root with an empty click handler absorbs touches, so views under the
            // overlay do not receive them.
            rootView.setClickable(true);
            rootView.setOnClickListener(this);
        }

        // The same rootView is reused across activities, so it is first detached from its previous
        // parent; addView throws if the child still has one.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        decorView.addView(rootView);
        // With delay 0 the overlay stays until hideLoading is called; delay 3000 removes it about
        // 3.2 s later, because hideLoading waits a further 200 ms.
        if (delay > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, delay);
        }
    }

    public void hideLoading() {
        // Passing null removes every pending callback, including a delayed auto-hide and an
        // earlier hideRunnable, so only one removal stays queued.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(hideRunnable, 200);  // 延时移除
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Both fields are null until the first showLoading, so an earlier hide does nothing.
            if (decorView != null && rootView != null) {
                decorView.removeView(rootView);
            }
        }
    };

    @Override
    public void onClick(View v) {
    }

    private android.view.ViewGroup.LayoutParams getRootLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private Handler mHandler = new Handler();

}
