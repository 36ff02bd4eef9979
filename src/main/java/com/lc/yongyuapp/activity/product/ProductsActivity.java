package com.lc.yongyuapp.activity.product;

import android.os.Bundle;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.fragment.ProductFragment;

/**
 * Hosts a ProductFragment, passing on the "goods_id" and "title" extras as its arguments.
 */
public class ProductsActivity extends BaseRxActivity {
    private ProductFragment productFragment=new ProductFragment();
    @Override
    protected BaseRxPresenter bindPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_products;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        Bundle bundle=new Bundle();
        bundle.putString("goods_id",getIntent().getStringExtra("goods_id"));
        bundle.putString("title",getIntent().getStringExtra("title"));
        productFragment.setArguments(bundle);
        // The fragment is added only on a first start; a re-created activity keeps the one the
        // fragment manager restored, with its arguments.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.main_fragment,productFragment).commit();
    }
}
