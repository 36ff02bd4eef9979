/*
 * Shows a list of strings as ViewPager pages through MyAdapter. The public constructor stores the
 * list and the listener, then builds the content at once, so the list must be supplied at
 * construction. The dialog closes on the close icon, on a touch outside, or on back.
 */
package com.lc.yongyuapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lc.yongyuapp.R;
import com.lc.yongyuapp.adapter.MyAdapter;

import java.util.ArrayList;
import java.util.List;

public class voucherDialog extends Dialog {

    private List<String> list = new ArrayList<>();
    private ImageView iv_close;
    String imsges = "";
    private TishiDialogListener mListener;

    /**
     * Private, so the theme is always the one the public constructor passes, R.style.dialog.
     */
    private voucherDialog(Context context, int themeResId) {

        super(context, themeResId);
    }

    public voucherDialog(Context context, List<String> list, TishiDialogListener listener) {
        this(context, R.style.dialog);
        mListener = listener;
        // Replaces the initial empty list; the adapter receives this same list reference.
        this.list = list;
        init();
    }

    private void init() {

        setContentView(R.layout.dialog_voucher);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        ViewPager viewPager = findViewById(R.id.viewpager);
        MyAdapter madapter = new MyAdapter(getContext(), list);
        viewPager.setAdapter(madapter);


        iv_close = findViewById(R.id.iv_close);


        // Closing here only dismisses; mListener is not notified.
        iv_close.setOnClickListener(view -> {
            dismiss();
        });


    }

    /**
     * Declares no methods, so the stored listener gives no callbacks.
     */
    public interface TishiDialogListener {

    }


}
