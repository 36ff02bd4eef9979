/*
 * A dialog that shows a progress bar with a matching percentage label, set up entirely in its
 * constructor with a transparent background, full screen width and the full display height.
 * Callers push new values through refreshProgress.
 */
package com.lc.yongyuapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lc.yongyuapp.R;

import java.util.Locale;

/**
 * 进度条弹窗
 */
public class ProgressBarDialog extends Dialog {
    private ProgressBar pb;
    private TextView tv;

    public ProgressBarDialog(Context context) {
        super(context);

        // The layout must be set before initView, or the findViewById calls there would find
        // nothing.
        setContentView(R.layout.dialog_progress_bar);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The height is read from the default display's metrics, so the window covers the whole
        // display height rather than wrapping its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels);

        initView();
    }

    private void initView() {
        pb =  findViewById(R.id.pb_compress);
        pb.setProgress(0);
        tv =  findViewById(R.id.tv_progress);
        tv.setText(0 + "%");
    }

    /**
     * The same value goes to both the bar and the label; for example, 42 sets the bar to 42 and
     * the label to "42%".
     */
    public void refreshProgress(int progress) {
        pb.setProgress(progress);
        tv.setText(String.format(Locale.getDefault(), "%d%%", progress));
    }
}
