/*
 * Loads one page of the user's exchange records and submits a product exchange, reporting both to
 * MyProductListView. The page fetch forwards every reply. The exchange delivers a reply with code
 * 1 to onShenQing and shows the msg of any other code as a toast. Transport failures go to onFail,
 * and view calls are skipped once the view is detached.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.common.ProductData;
import com.lc.yongyuapp.mvp.model.mine.MyProductData;
import com.lc.yongyuapp.mvp.view.MyProductListView;
import com.lc.yongyuapp.utils.UserHelper;

public class ProductListPresenter extends AppBasePresenter<MyProductListView> {

    public ProductListPresenter(MyProductListView view, BaseRxActivity activity) {
        super(view, activity);
    }

    //获取兑换列表
    public void onGetLists(int page){
        // Sends the page with the user id, and the reply reaches onGetProductList without its code
        // being checked.
        subscribe(mService.myProduct(UserHelper.getUserId(), page), new HttpRxObserver<MyProductData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(MyProductData productData) {
                if (getView() != null) {
                    getView().onGetProductList(productData);
                }

            }
        });
    }

    /**
     * Sends the product id and quantity with the user id, building its observer with true where
     * the list fetch uses false.
     */
    public void postProductSub(int productId, int num){
        subscribe(mService.postProductExchange(UserHelper.getUserId(), productId, num), new HttpRxObserver<ProductData>(mActivity, TAG, true) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(ProductData productData) {
                // Only code 1 reaches the view; other codes show just the toast.
                if (productData.code == 1) {
                    if (getView() != null) {
                        getView().onShenQing(productData);
                    }
                } else {
                    ToastUtils.showShort(productData.msg);
                }
            }
        });
    }
}
