/*
 * A menu screen with two rows that each open MessageActivity, passing a "type" extra: 2 from the
 * ll_sms row and 1 from the ll_system row. Both rows go through singleClick with the same 800
 * argument. The status bar uses bg_color with dark icons, unlike the white bar of the list screen.
 */
package com.lc.yongyuapp.activity.message

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import com.lc.yongyuapp.R
import com.lc.yongyuapp.utils.singleClick

class MessageMangerActivity : com.base.app.common.base.BaseRxActivity<com.lc.yongyuapp.mvp.presenter.BasePresenter2>() {
    override fun getLayoutResource(): Int {
        return R.layout.activity_message_manger
    }

    override fun onInit(savedInstanceState: Bundle?) {
        findViewById<LinearLayout>(R.id.ll_sms).let {
            it.singleClick(800) {

                // Type 2 is the message notice entry; MessageActivity lists the user's messages.
                startActivity(Intent(mContext,MessageActivity::class.java).putExtra("type",2))
            }
        }
        findViewById<LinearLayout>(R.id.ll_system).let {
            it.singleClick(800) {

                // Type 1 is the system notice entry.
                startActivity(Intent(mContext,MessageActivity::class.java).putExtra("type",1))
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()

        // Applies bg_color to the status bar, with dark font and fitsSystemWindows; nothing takes
        // effect until init is called.
        mImmersionBar
                .statusBarDarkFont(true)
                .statusBarColor(R.color.bg_color)
                .fitsSystemWindows(true)
                .init()
    }

    override fun bindPresenter(): com.lc.yongyuapp.mvp.presenter.BasePresenter2? {
        // Builds the presenter with null as its first argument and this activity; no shown code in
        // this class calls into it.
        return com.lc.yongyuapp.mvp.presenter.BasePresenter2(null,this@MessageMangerActivity)
    }
}
