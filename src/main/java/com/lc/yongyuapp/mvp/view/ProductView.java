/*
 * Callbacks for a product page: ProductDetailData on load, ProductData from onShenQing, and
 * failure text via onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.ProductDetailData;
import com.lc.yongyuapp.mvp.model.common.ProductData;

public interface ProductView extends BaseView {
    void onGetProductDetail(ProductDetailData data);
    void onShenQing(ProductData data);

    void onFail(String msg);
}
