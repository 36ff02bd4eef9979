/*
 * Callbacks for a product list: MyProductData for the list, ProductData from onShenQing, and
 * failure text via onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.ProductData;
import com.lc.yongyuapp.mvp.model.mine.MyProductData;

public interface MyProductListView extends BaseView {
    void onGetProductList(MyProductData data);
    void onShenQing(ProductData data);

    void onFail(String msg);
}
