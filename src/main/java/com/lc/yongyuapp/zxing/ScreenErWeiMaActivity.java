/*
 * Scanning screen whose behaviour all comes from the library CaptureActivity; onCreate only defers
 * to it.
 */
package com.lc.yongyuapp.zxing;

import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;

public class ScreenErWeiMaActivity extends CaptureActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
