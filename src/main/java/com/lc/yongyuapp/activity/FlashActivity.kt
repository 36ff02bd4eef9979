/*
 * Splash screen that runs full screen, fades in the splash image, and then routes the user onward.
 * The fade lasts 1.5 seconds and starts from onInit. When it ends, a stored, non-empty user id
 * initializes the SDKs and opens HomePageActivity; otherwise LoginActivity opens. The splash
 * finishes itself in both cases. A READ_PHONE_STATE request with code 262 leads into the same fade
 * once results come back.
 */
package com.lc.yongyuapp.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.base.app.common.base.BaseRxActivity
import com.lc.yongyuapp.R
import com.lc.yongyuapp.YYApplication
import com.lc.yongyuapp.activity.login.LoginActivity
import com.lc.yongyuapp.mvp.presenter.BasePresenter2
import com.lc.yongyuapp.utils.UserHelper
import kotlinx.android.synthetic.main.activity_flash.*

/**
 * 启动页
 */
class FlashActivity : BaseRxActivity<BasePresenter2>() {
    val REQUEST_PHONE_PERMISSIONS = 262
    // requestWindowFeature only takes effect before a content view is set, so the title and
    // status-bar flags are applied here, before the layout id is handed back.
    override fun getLayoutResource(): Int {
        //去除Activity的 Title
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //去掉信号栏
        window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN
        )
        return R.layout.activity_flash

    }
    override fun onInit(state: Bundle?) {
        initDo()
    }
    private fun getPermission() {
        val permissions = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            permissions.add(Manifest.permission.READ_PHONE_STATE)
        if (permissions.isNotEmpty()) {
            val mPermissions = permissions.toTypedArray()
            ActivityCompat.requestPermissions(this, mPermissions, REQUEST_PHONE_PERMISSIONS)
        } else {
            initDo()
        }
    }
    // Any non-empty result for code 262 continues to the fade, whether the permission was granted
    // or denied. An empty result, as from a cancelled request, leaves the splash waiting.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_PHONE_PERMISSIONS ->
                if (grantResults.isNotEmpty()) {
                    initDo()
                }
        }
    }
    // Fades the image from 10% to full opacity over 1500 ms; all navigation happens in
    // onAnimationEnd, so leaving this screen depends on the animation finishing.
    private fun initDo(){
        val animation = AlphaAnimation(0.1f, 1.0f)
        animation.duration = 1500
        iv_splash.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                // Both null and an empty string count as logged out, so only a real id reaches the
                // SDK setup and the home screen.
                if (UserHelper.getUserId() != null && UserHelper.getUserId().isNotEmpty()) {
                    YYApplication.instance().initSdks()
                    startActivity(Intent(this@FlashActivity, HomePageActivity::class.java))
                } else {
                    startActivity(Intent(this@FlashActivity, LoginActivity::class.java))
                }
                // Removes the splash from the back stack, so Back from the next screen does not
                // return here.
                finish()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

    }

    override fun bindPresenter(): BasePresenter2 {
        return BasePresenter2(null, this)
    }

}
