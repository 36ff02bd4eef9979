/*
 * A full-height popup with province, city and area lists. It reports province and city picks by
 * code, so the caller can load the next level through setCityData and setAreaData. Picking a level
 * empties and unselects the levels below it. Complete validates the chain and passes only the
 * selected area row to the listener. Reset always clears everything and notifies the listener, and
 * neither action closes the popup.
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

public class AddressWindowTop extends PopupWindow implements AddressTopWindowAdapter.OnClick {

    /**
     * Reusable buffer filled by getLocationInWindow in show, with x at index 0 and y at index 1.
     */
    private final int[] location = {0, 0};

    private final Activity mActivity;
    private final ViewGroup parent;

    private AddressTopWindowAdapter provAdapter;
    private AddressTopWindowAdapter cityAdapter;
    private AddressTopWindowAdapter areaAdapter;

    private ClickListener clickListener;


    public AddressWindowTop(Context context, ViewGroup parent) {
        super(context);
        this.parent = parent;
        // The context must be an Activity, otherwise the cast fails.
        this.mActivity = (Activity) context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.window_address_top, parent, false);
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

    private void bindView(View view) {
        RecyclerView rv_prov = view.findViewById(R.id.rv_prov);
        RecyclerView rv_city = view.findViewById(R.id.rv_city);
        RecyclerView rv_area = view.findViewById(R.id.rv_area);
        TextView tv_reset = view.findViewById(R.id.tv_reset);
        TextView tv_complete = view.findViewById(R.id.tv_complete);
        View outside = view.findViewById(R.id.outside);

        provAdapter = new AddressTopWindowAdapter(mActivity, new ArrayList<>(), AddressTopWindowAdapter.TYPE_PROV);
        rv_prov.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_prov.setAdapter(provAdapter);
        provAdapter.setOnClick(this);

        cityAdapter = new AddressTopWindowAdapter(mActivity, new ArrayList<>(), AddressTopWindowAdapter.TYPE_CITY);
        rv_city.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_city.setAdapter(cityAdapter);
        cityAdapter.setOnClick(this);

        areaAdapter = new AddressTopWindowAdapter(mActivity, new ArrayList<>(), AddressTopWindowAdapter.TYPE_AREA);
        rv_area.setLayoutManager(new LinearLayoutManager(mActivity));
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

                // The same ordered checks as the bottom window: no cities loaded, no areas loaded,
                // then no area chosen. Each check shows a prompt and returns.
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

                // Only the area row is passed on, and this handler does not dismiss the popup.
                clickListener.onComplete(areaAdapter.getChecked());
            }
        });

        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no flag here, so every reset empties the city and area lists and clears
                // all three selections.
                provAdapter.clearCheck();
                cityAdapter.setData(new ArrayList<>());
                cityAdapter.clearCheck();
                areaAdapter.setData(new ArrayList<>());
                areaAdapter.clearCheck();
                clickListener.onReset();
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
        if (v == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The popup covers parent exactly. For example, a parent at (0, 300) that is 900 px
            // tall yields a popup starting at y 300 and 900 px high, replacing the MATCH_PARENT
            // height from the constructor. A parent that has not yet been laid out reports height
            // 0.
            parent.getLocationInWindow(location);
            setHeight(parent.getHeight());
            showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1]);
        } else {
            // Before Android N with an anchor, the popup drops down under v and keeps whatever
            // height was last set.
            showAsDropDown(v, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onProvClick(String code) {
        // Both lower levels are emptied before the listener is asked to load cities for this code.
        cityAdapter.setData(new ArrayList<>());
        cityAdapter.clearCheck();
        areaAdapter.setData(new ArrayList<>());
        areaAdapter.clearCheck();
        clickListener.onCheckProv(code);
    }

    @Override
    public void onCityClick(String code) {
        // Only the area level is reset; the province and city selections stay.
        areaAdapter.setData(new ArrayList<>());
        areaAdapter.clearCheck();
        clickListener.onCheckCity(code);
    }

    /**
     * The listener must be set before any tap. It loads levels by code and gets the final area row
     * in onComplete.
     */
    public interface ClickListener {
        void onComplete(AddressListData.DataBean.ListBean data);

        void onCheckProv(String code);

        void onCheckCity(String code);

        void onReset();
    }
}
