/*
 * Holds one product record whose fields mirror the keys in the sample comment, and plugs it into
 * the XBanner carousel by extending SimpleBannerInfo. Each getter and setter reads or writes its
 * field with no checks or conversion. The only banner hook overridden here is the image address.
 */
package com.lc.yongyuapp.mvp.bean;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

public class ProductsBean extends SimpleBannerInfo {


        /**
         * Returns a fixed empty string and does not read ImgUrl, so a banner that asks this object
         * for its image receives "" rather than the stored path.
         */
        @Override
        public Object getXBannerUrl() {
            return "";
        }




    /**
     * ID : 14
     * Titles :
     * Contents : 1
     * Position : 1
     * Sort : 0
     * isEnable : 1
     * nTime : 2021/5/12 0:00:00
     */

    private int ID;
    private String ImgUrl;
    /**
     * Declared as Object so the Titles value, shown empty in the sample, can be held whatever its
     * type.
     */
    private Object Titles;
    private String Contents;
    private int Position;
    private int Sort;
    private int isEnable;
    private String nTime;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public Object getTitles() {
        return Titles;
    }

    public void setTitles(Object Titles) {
        this.Titles = Titles;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String Contents) {
        this.Contents = Contents;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int Position) {
        this.Position = Position;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int Sort) {
        this.Sort = Sort;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public String getNTime() {
        return nTime;
    }

    public void setNTime(String nTime) {
        this.nTime = nTime;
    }
}
