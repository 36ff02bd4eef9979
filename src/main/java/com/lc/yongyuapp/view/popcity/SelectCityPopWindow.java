/*
 * Links the bottom address window to the region presenter. The province list is requested at
 * construction; choosing a province requests its cities, and choosing a city requests its areas.
 * Each answer is handed back to the window. When the window reports completion, the chosen names
 * go to the callback set through setOnItem.
 */
package com.lc.yongyuapp.view.popcity;

import android.view.View;
import android.view.ViewGroup;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.common.AddressListData;
import com.lc.yongyuapp.mvp.presenter.SelectAddressPresenter;
import com.lc.yongyuapp.mvp.view.SelectAddressView;
import com.lc.yongyuapp.view.window.AddressWindowBottom;

/**
 * Province / city / area picker popup (the app's AddressWindowBottom fed from the region service);
 * the chosen names go to the DoneCallback. parent may be null: the activity's content view is used.
 */
public class SelectCityPopWindow implements SelectAddressView, AddressWindowBottom.ClickListener {
    private final AddressWindowBottom window;
    private final SelectAddressPresenter presenter;
    private DoneCallback callback;

    public SelectCityPopWindow(BaseRxActivity activity, ViewGroup parent, String title) {
        // Falls back to the activity's content view when no parent is given.
        window = new AddressWindowBottom(activity, parent != null ? parent : (ViewGroup) activity.findViewById(android.R.id.content));
        window.setClickListener(this);
        presenter = new SelectAddressPresenter(this, activity);
        // Requested at once, so the province list can arrive before show is called.
        presenter.getProvList();
    }

    public void setOnItem(DoneCallback callback) {
        this.callback = callback;
    }

    public void show(View v) {
        window.show(v);
    }

    @Override
    public void onComplete(AddressListData.DataBean.ListBean prov, AddressListData.DataBean.ListBean city, AddressListData.DataBean.ListBean area) {
        // Province and city must both be chosen; otherwise a toast asks the user to choose again
        // and the callback is not called.
        if (prov == null || city == null) {
            ToastUtils.showShort("地区信息获取失败，请重新选择");
            return;
        }
        if (callback != null) {
            // The first three arguments receive names, not codes; the fourth joins them with no
            // separator, e.g. 广东省 + 广州市 + 天河区 becomes 广东省广州市天河区.
            callback.clickCallBack(prov.getName(), city.getName(), area.getName(), prov.getName() + city.getName() + area.getName());
        }
    }

    @Override
    public void onCheckProv(AddressListData.DataBean.ListBean data) {
        // The chosen item's code is the key for requesting the next level.
        presenter.getCityList(data.getCode());
    }

    @Override
    public void onCheckCity(AddressListData.DataBean.ListBean data) {
        presenter.getAreaList(data.getCode());
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onGetProvList(AddressListData data) {
        // An empty answer leaves the window unchanged; request errors arrive through onFail and
        // are shown as a toast.
        if (data != null && data.getData() != null) window.setProvData(data.getData().getList());
    }

    @Override
    public void onGetCityList(AddressListData data) {
        if (data != null && data.getData() != null) window.setCityData(data.getData().getList());
    }

    @Override
    public void onGetAreaList(AddressListData data) {
        if (data != null && data.getData() != null) window.setAreaData(data.getData().getList());
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(msg);
    }
}
