/*
 * Application subclass that, on creation, records itself as the process-wide instance, hands
 * itself to the base app, installs multidex and registers with the WeChat open SDK. It also
 * re-registers with WeChat whenever WeChat broadcasts its refresh action. AMap location setup is
 * deferred until initSdks is called. After that, getLocation stores a single callback and starts
 * the client, and the listener hands the next fix to that callback and then stops the client.
 * Until initSdks has run, the location client is null, so getLocation only stores the callback and
 * nothing is started.
 */
package com.lc.yongyuapp

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Toast
import androidx.multidex.MultiDex
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.base.app.common.BaseApp
import com.lc.yongyuapp.utils.TextUtil
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class YYApplication:BaseApp(),Application.ActivityLifecycleCallbacks{

    private var audiApp: Application? = null;

    /**
     * Guards initSdks so the location client is built once; it is checked with != true, so a null
     * value also counts as not initialised.
     */
    private var inited: Boolean? = false;


    override fun onCreate() {
        super.onCreate()
        instance = this;
        setApp(this);
        MultiDex.install(this);
        regToWx();

    }


    /**
     * The first call builds the AMap client and option, and later calls do nothing.
     */
    fun initSdks() {
        if (inited != true) {
            initGD();
            inited = true;
        }
    }

    private fun regToWx() {
        // The same app id string is used here, in registerApp and in the refresh receiver, so all
        // three must stay identical.
        sWeChatManager = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        sWeChatManager.registerApp("YOUR_WX_APP_ID");

        // Re-register with WeChat whenever it asks apps to refresh
        registerReceiver(object : BroadcastReceiver() {
            // Runs on each refresh broadcast from WeChat, re-registering the app and then showing
            // a short toast on the application context.
            override fun onReceive(context: Context, intent: Intent) {
                sWeChatManager.registerApp("YOUR_WX_APP_ID");
                Toast.makeText(this@YYApplication, "微信授权成功", Toast.LENGTH_SHORT).show();
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }
    interface OnLocation {
        fun onLocation(location: AMapLocation)
    }

    /**
     * Write-once property delegate: reading before any set throws IllegalStateException, and a
     * second set with a non-null value already stored also throws.
     */
    private class NotNullSingleValueVar<T> : ReadWriteProperty<Any?, T> {
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return value ?: throw IllegalStateException("application no t initialized")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = if (this.value == null) value else throw IllegalStateException("application already initialized")
        }
    }
    companion object{
        var DEBUG = true
        /**
         * Assigned in regToWx during onCreate, so reading WXManager before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var sWeChatManager: IWXAPI

        val WXManager: IWXAPI
            get() = sWeChatManager

        private var instance: YYApplication? = null

        /**
         * Non-null accessor that throws NullPointerException if called before onCreate has stored
         * the instance.
         */
        fun instance(): YYApplication {
            return instance!!
        }

    }

    /**
     * Client and option stay null until initGD runs, which is why every use goes through a safe
     * call.
     */
    private var mLocationClient: AMapLocationClient? = null;
    private var mLocationOption: AMapLocationClientOption? = null;
    /**
     * Holds only the latest callback; each getLocation call replaces it.
     */
    private var onLocation: OnLocation? = null;

    private fun initGD() {
        mLocationOption = AMapLocationClientOption();

        mLocationOption?.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption?.setOnceLocationLatest(true);
        mLocationClient = AMapLocationClient(applicationContext);

        mLocationClient?.setLocationListener(mLocationListener);
        mLocationClient?.setLocationOption(mLocationOption);
    }

    /**
     * Forwards the fix to the current callback and then stops the client, so one start produces
     * one delivery instead of continuous updates.
     */
    private var mLocationListener = object : AMapLocationListener {
        override fun onLocationChanged(location: AMapLocation?) {
            onLocation?.onLocation(location!!);
            mLocationClient?.stopLocation();
        }
    };

    /**
     * If two requests overlap, only the callback passed last receives the fix.
     */
    fun getLocation(onLocation: OnLocation) {
        this.onLocation = onLocation;
        mLocationClient?.startLocation();
    }

    override fun onActivityPaused(activity: Activity?) {
        TODO("not implemented")
    }

    override fun onActivityResumed(activity: Activity?) {
        TODO("not implemented")
    }

    override fun onActivityStarted(activity: Activity?) {
        TODO("not implemented")
    }

    override fun onActivityDestroyed(activity: Activity?) {
        TODO("not implemented")
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        TODO("not implemented")
    }

    override fun onActivityStopped(activity: Activity?) {
        TODO("not implemented")
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        TODO("not implemented")
    }

    /**
     * 获取进程名
     * @param pid
     * @return
     */
    private fun getProcessName(pid: Int): String? {
        // Reads the first line of /proc/<pid>/cmdline. Any Throwable while reading, including a
        // null line from an empty file reaching trim, is logged and leads to the null return
        // below.
        var reader: BufferedReader? = null;
        try {
            reader = BufferedReader(FileReader("/proc/" + pid + "/cmdline"));
            var processName = reader.readLine();
            if (!TextUtil.isNull(processName)) {
                processName = processName.trim { it <= ' ' };
            }
            return processName;
        } catch (throwable: Throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                // Closed in finally so the file is released on both the success and failure paths;
                // a failure to close is only logged.
                reader?.close();
            } catch (exception: IOException) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    fun baiDuMap() {

    }
}
