/*
 * Adds a presenter to BaseRxFragment; a new one is bound for each new view and detached when that
 * view is destroyed.
 */
package com.base.app.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fragment base with a presenter, bound before onInit and detached with the view.
 */
public abstract class BaseRxRequestFragment<P extends BaseRxPresenter<?>> extends BaseRxFragment {
    protected P mPresenter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Must come before super.onViewCreated, which calls onInit, so mPresenter is ready there.
        mPresenter = bindPresenter();
        super.onViewCreated(view, savedInstanceState);
    }

    protected abstract P bindPresenter();

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }
}
