/*
 * Plays a single video from the url extra in a VideoView and shows a cancellable progress dialog
 * while it prepares. The dialog is dismissed once playback is ready or an error occurs. Cancelling
 * the dialog closes the screen, and so does the end of playback.
 */
package com.lc.yongyuapp.activity.message;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.VideoView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.view.window.CanCancelProgressDialog;

public class PlayVideoActivity extends BaseRxActivity implements DialogInterface.OnCancelListener {
    private CanCancelProgressDialog progress;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });

        final VideoView videoView = findViewById(R.id.videoview);

        findViewById(R.id.rr_top).setBackgroundColor(getResources().getColor(R.color.black));

        videoView.setVideoPath(getIntent().getStringExtra("url"));
        progress = new CanCancelProgressDialog(mContext);
        // With this activity as the cancel listener, backing out of the loading dialog finishes
        // the screen through onCancel.
        progress.setOnCancelListener(this);
        progress.show(mContext.getString(R.string.data_loading));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progress.dismiss();
                if (videoView != null) {
                    videoView.start();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progress.dismiss();
                // Returning false reports the error as unhandled, so MediaPlayer goes on to call
                // the completion listener, which finishes the activity.
                return false;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (videoView != null) {
                    // The path is set again from the same extra before finish closes the screen.
                    videoView.setVideoPath(getIntent().getStringExtra("url"));
                }
                finish();
            }
        });
    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        // No presenter is used; all work happens in VideoView callbacks.
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }
}
