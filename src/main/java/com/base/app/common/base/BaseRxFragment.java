/*
 * Fragment base: onAttach keeps the context, onCreateView inflates getLayoutResource() into
 * rootView, and onViewCreated calls onInit, so subclasses find their views through rootView there.
 */
package com.base.app.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment base: inflates getLayoutResource() into rootView and calls onInit once the view exists.
 */
public abstract class BaseRxFragment extends Fragment {
    protected View rootView;
    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutResource(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so rootView is already set; it runs again each time the view is
        // recreated.
        onInit(savedInstanceState);
    }

    protected abstract int getLayoutResource();

    protected abstract void onInit(Bundle savedInstanceState);
}
