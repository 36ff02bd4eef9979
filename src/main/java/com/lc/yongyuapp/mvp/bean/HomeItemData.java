package com.lc.yongyuapp.mvp.bean;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

/** An entry of the template home lists and banner; the rows show fixed pictures, so it holds no data. */
public class HomeItemData extends SimpleBannerInfo {

    @Override
    public Object getXBannerUrl() {
        // No image URL, so banner code must draw these items without loading one.
        return null;
    }
}
