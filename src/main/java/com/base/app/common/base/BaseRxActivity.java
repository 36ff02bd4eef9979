/*
 * Activity base for presenter screens. onCreate sets the layout, then the status bar, then the
 * presenter, then calls onInit, in that order. onDestroy closes the progress dialog and detaches
 * the presenter's view. HttpRxObserver drives the dialog through showProgressDialog and
 * dismissProgressDialog.
 */
package com.base.app.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Activity base: sets the layout, the status bar, binds the presenter, then calls onInit.
 */
public abstract class BaseRxActivity<P extends BaseRxPresenter<?>> extends AppCompatActivity {
    protected P mPresenter;
    protected Context mContext;
    protected ImmersionBar mImmersionBar;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The content view is set before the bar is initialised and before onInit, which looks up
        // views in it.
        setContentView(getLayoutResource());
        initImmersionBar();
        // Bound before onInit so subclasses can use mPresenter there.
        mPresenter = bindPresenter();
        onInit(savedInstanceState);
    }

    protected abstract int getLayoutResource();

    protected abstract P bindPresenter();

    protected abstract void onInit(Bundle savedInstanceState);

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    public void showProgressDialog() {
        // One dialog is created lazily and reused; a repeated show while it is visible does
        // nothing.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
