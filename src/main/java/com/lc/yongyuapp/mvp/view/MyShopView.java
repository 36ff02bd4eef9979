/*
 * Callbacks for a shop screen: MyShopData details, a MsgData save result, and failure text via
 * onFail.
 */
package com.lc.yongyuapp.mvp.view;

import android.widget.ImageView;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.UploadData;
import com.lc.yongyuapp.mvp.model.mine.MyShopData;

public interface MyShopView extends BaseView {
    void onGetMyShop(MyShopData myShopData);
    /**
     * Hands back the ImageView with the upload result, tying each upload to its view.
     */
    void onUploadLogo(UploadData uploadData, ImageView imageView);

    void onPostShop(MsgData data);

    void onFail(String msg);
}
