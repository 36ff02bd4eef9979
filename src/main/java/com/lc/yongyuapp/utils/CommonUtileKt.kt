/*
 * Throttles clicks on any view. Both singleClick overloads install a listener that runs the action
 * only when more than `time` milliseconds have passed since the last accepted click. Checkable
 * views bypass the throttle.
 */
@file:JvmName("CommonUtileKt")

package com.lc.yongyuapp.utils

import android.view.View
import android.widget.Checkable

/**
 * 防快速点击
 */
fun <T : View> T.singleClick(time: Long = 800, block: (T) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            val c = System.currentTimeMillis()
            if (c - lastClickTime > time || this@singleClick is Checkable) {
                lastClickTime = c
                block(this@singleClick)
            }
        }
    })
}

fun <T : View> T.singleClick(onClickListener: View.OnClickListener, time: Long = 800) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            val c = System.currentTimeMillis()
            if (c - lastClickTime > time || this@singleClick is Checkable) {
                lastClickTime = c
                onClickListener.onClick(this@singleClick)
            }
        }
    })
}

/**
 * The last accepted click time is stored per view under a fixed tag id. It reads 0 when unset, so
 * a view's first click passes.
 */
var <T : View> T.lastClickTime: Long
    set(value) = setTag(1766613352, value)
    get() = getTag(1766613352) as? Long ?: 0
