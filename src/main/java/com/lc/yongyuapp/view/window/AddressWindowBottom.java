/*
 * A full-screen popup with three linked lists for picking a province, city and area. Picking a
 * province empties and unselects the city and area lists and asks the ClickListener to load
 * cities, which the caller then supplies through setCityData; a city pick works the same way for
 * areas. Complete checks the levels in order and hands back all three selected rows. Reset
 * optionally clears every selection before notifying the listener, and both actions close the
 * popup.
 */
package com.lc.yongyuapp.view.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.common.AddressListData;

import java.util.ArrayList;
import java.util.List;

public class AddressWindowBottom extends PopupWindow implements AddressBottomWindowAdapter.OnClick {

    private final Activity mActivity;
    private final ViewGroup parent;

    private AddressBottomWindowAdapter provAdapter;
    private AddressBottomWindowAdapter cityAdapter;
    private AddressBottomWindowAdapter areaAdapter;

    private ClickListener clickListener;

    /**
     * When false, reset keeps the selections and loaded lists and only notifies the listener and
     * closes the popup.
     */
    private boolean resetClear = true;

    public AddressWindowBottom(Context context, ViewGroup parent) {
        super(context);
        this.parent = parent;
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        this.mActivity = (Activity) context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.window_address_bottom, parent, false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(R.style.anim_window_top);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        bindView(contentView);
    }

    public void setResetClear(boolean resetClear) {
        this.resetClear = resetClear;
    }

    private void bindView(View view) {
        RecyclerView rv_prov = view.findViewById(R.id.rv_prov);
        RecyclerView rv_city = view.findViewById(R.id.rv_city);
        RecyclerView rv_area = view.findViewById(R.id.rv_area);
        TextView tv_reset = view.findViewById(R.id.tv_reset);
        TextView tv_complete = view.findViewById(R.id.tv_complete);
        View outside = view.findViewById(R.id.outside);

        provAdapter = new AddressBottomWindowAdapter(mActivity, new ArrayList<>(), AddressBottomWindowAdapter.TYPE_PROV);
        rv_prov.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_prov.setAdapter(provAdapter);
        provAdapter.setOnClick(this);

        cityAdapter = new AddressBottomWindowAdapter(mActivity, new ArrayList<>(), AddressBottomWindowAdapter.TYPE_CITY);
        rv_city.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_city.setAdapter(cityAdapter);
        cityAdapter.setOnClick(this);

        areaAdapter = new AddressBottomWindowAdapter(mActivity, new ArrayList<>(), AddressBottomWindowAdapter.TYPE_AREA);
        rv_area.setLayoutManager(new LinearLayoutManager(mActivity));
        // The area adapter gets no OnClick because area taps only select a row; the selection is
        // read on complete.
        rv_area.setAdapter(areaAdapter);

        outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run from the top. An empty city list means no province was picked or its
                // cities have not arrived yet, and an empty area list means the same for the city.
                // A filled but unselected area list stops at the third prompt. Each failure shows
                // a toast and keeps the popup open.
                if (cityAdapter.getData().size() == 0) {
                    ToastUtils.showShort("请选择省");
                    return;
                }
                if (areaAdapter.getData().size() == 0) {
                    ToastUtils.showShort("请选择市");
                    return;
                }

                if (areaAdapter.getChecked() == null) {
                    ToastUtils.showShort("请选择区");
                    return;
                }

                // Only the area selection is guarded. Province and city come from their adapters
                // as they are, and can be null if the caller filled those lists without a tap.
                clickListener.onComplete(provAdapter.getChecked(), cityAdapter.getChecked(), areaAdapter.getChecked());
                dismiss();
            }
        });

        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each lower list is emptied and then unselected, so an old index cannot point
                // into a list supplied later.
                if (resetClear) {
                    provAdapter.clearCheck();
                    cityAdapter.setData(new ArrayList<>());
                    cityAdapter.clearCheck();
                    areaAdapter.setData(new ArrayList<>());
                    areaAdapter.clearCheck();
                }
                clickListener.onReset();
                dismiss();
            }
        });
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setProvData(List<AddressListData.DataBean.ListBean> data) {
        provAdapter.setData(data);
    }

    public void setCityData(List<AddressListData.DataBean.ListBean> data) {
        cityAdapter.setData(data);
    }

    public void setAreaData(List<AddressListData.DataBean.ListBean> data) {
        areaAdapter.setData(data);
    }

    public void show(View v) {
        // On Android N and later, or without an anchor, the popup is placed at the bottom of
        // parent; older versions with an anchor drop it down under v.
        if (v == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            showAsDropDown(v, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onProvClick(AddressListData.DataBean.ListBean data) {
        // The lower levels are cleared before the listener is called, so completion fails until
        // the caller supplies new cities and areas.
        cityAdapter.setData(new ArrayList<>());
        cityAdapter.clearCheck();
        areaAdapter.setData(new ArrayList<>());
        areaAdapter.clearCheck();
        clickListener.onCheckProv(data);
    }

    @Override
    public void onCityClick(AddressListData.DataBean.ListBean data) {
        // Only the area level depends on the city, so the province selection and the city list
        // stay as they are.
        areaAdapter.setData(new ArrayList<>());
        areaAdapter.clearCheck();
        clickListener.onCheckCity(data);
    }

    /**
     * The listener must be set before any tap. It loads the next level in onCheckProv and
     * onCheckCity and receives all three rows in onComplete.
     */
    public interface ClickListener {
        void onComplete(AddressListData.DataBean.ListBean prov, AddressListData.DataBean.ListBean city, AddressListData.DataBean.ListBean area);

        void onCheckProv(AddressListData.DataBean.ListBean data);

        void onCheckCity(AddressListData.DataBean.ListBean data);

        void onReset();
    }
}
