/*
 * A button that disables itself during a countdown before a code can be resent. start() switches
 * to the disabled background and starts an RxJava interval that ticks each second on the main
 * thread and updates the label. When the remaining value drops below zero, stop() disposes the
 * subscription and restores the text, clickability and background. The shared subscription also
 * lets detachment end a running countdown.
 */
package com.lc.yongyuapp.utils

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import com.lc.yongyuapp.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class CountdownButton : AppCompatButton {

    /**
     * With 59, the label shows 60 at start, 59 at the first tick (aLong 0) and 0 at aLong 59, and
     * stop runs at aLong 60.
     */
    var count = 59
    var subscribe: Disposable? = null

    constructor(context: Context) : this(context, null, R.attr.buttonStyle)
    constructor(context: Context, attributes: AttributeSet) : this(context, attributes, R.attr.buttonStyle)
    constructor(mContext: Context, mAttributes: AttributeSet?, mDefStyleAttr: Int) : super(
        mContext, mAttributes, mDefStyleAttr
    )

    fun start() {
        isClickable = false
        background = context.getDrawable(R.drawable.bg_code_color_bt_un)
        text = (count + 1).toString() + context.getString(R.string.second_resend)
        subscribe = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())//这个要放在mainThread中
            .subscribe { aLong ->
                val l = count - aLong
                if (l < 0) {//时间走完恢复初始状态
                    stop()
                } else {
                    text = l.toString() + context.getString(R.string.second_resend)
                }
            }
    }

    /**
     * If no countdown has started, this only resets the label, clickability and background.
     */
    fun stop() {
        subscribe?.dispose()
        text = context.getString(R.string.send_code)
        isClickable = true
        background = context.getDrawable(R.drawable.bg_code_color_bt)
    }

    override fun onDetachedFromWindow() {
        // Ends a running countdown with the view, so the interval no longer holds it.
        if (subscribe?.isDisposed == false) stop()
        super.onDetachedFromWindow()
    }

}
