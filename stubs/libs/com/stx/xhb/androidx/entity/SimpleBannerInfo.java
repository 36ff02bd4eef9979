// Stands in for XBanner's SimpleBannerInfo (com.stx.xhb.androidx): a banner item that gives its picture address.
package com.stx.xhb.androidx.entity;

public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
