/*
 * Static wrappers around Glide that load a URL into an ImageView in four ways: rounded and
 * cropped, plain, with one drawable covering placeholder, null and error, or as the view's
 * background. Every request starts from Glide.with(context), so it is tied to that context's
 * lifecycle.
 */
package com.selririx.myapplication.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lc.yongyuapp.utils.DisplayUtils

open class GlideUtils {
    companion object{
        /**
         * 圆角图片
         */

        fun loadFilletImage(context: Context, url: String?, view: ImageView, width: Int = Integer.MIN_VALUE, height: Int = Integer.MIN_VALUE) {
            // A 2dp radius is converted to pixels for the current display.
            val roundedCorners = RoundedCorners(DisplayUtils.dp2px(2.0f))
            // CenterCrop runs before RoundedCorners so the corners are cut on the cropped image.
            // The Integer.MIN_VALUE defaults equal Glide's Target.SIZE_ORIGINAL, so omitting the
            // sizes loads the original dimensions.
            val options = RequestOptions().transform(CenterCrop(), roundedCorners).override(width, height)
            Glide.with(context).load(url).apply(options).into(view)
        }

        /**
         * 加载图片
         * @param context 上下文
         * @param url
         * @param view
         */
         fun loadImage(context: Context, url: String?, view: ImageView) {

            Glide.with(context).load(url).into(view)
        }

        /**
         * 加载图片
         * @param context 上下文
         * @param url
         * @param view
         */
         fun loadNormalImage(context: Context, url: String?, view: ImageView,@DrawableRes drawableId: Int) {
            // The same drawable shows while loading, when url is null, and when the load fails.
            Glide.with(context).load(url)
                .placeholder(drawableId)
                .fallback(drawableId)
                .error(drawableId)
                .into(view)
        }

        /**
         * 加载背景图片
         * @param context 上下文
         * @param url
         * @param view
         */
         fun loadBackgroundImage(context: Context, url: String?, view: ImageView) {
            // The custom target sets the background rather than the image source, so any src the
            // view has stays drawn on top of it.
            val simpleTarget = object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    view.background = resource
                }
            }
            Glide.with(context).load(url).into(simpleTarget)
        }
    }


}
