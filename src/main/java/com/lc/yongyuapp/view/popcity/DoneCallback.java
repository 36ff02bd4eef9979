package com.lc.yongyuapp.view.popcity;

/**
 * Result of SelectCityPopWindow: province, city and area names, and the three joined for display.
 */
public interface DoneCallback {
    /**
     * Despite the parameter names, the first three receive names, not codes.
     */
    void clickCallBack(String province_code, String City_code, String County_code, String Address);
}
