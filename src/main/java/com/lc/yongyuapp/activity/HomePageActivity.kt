/*
 * Main screen: a bottom navigation bar drives a ViewPager of tab fragments. onInit requests
 * location for logged-in users, then asks the presenter for the config status and the latest
 * version. The pages are built only when onConfigStatus arrives; the clinic tab is shown only for
 * the flag "Y". A "PARAM" intent extra picks the starting tab, which is how LoginActivity can
 * return a user to the tab they tapped. menuItem keeps the navigation check state in step with the
 * pager. onGetNewVersion compares version codes and may offer an update dialog.
 */
package com.lc.yongyuapp.activity

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.ToastUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lc.yongyuapp.R
import com.lc.yongyuapp.activity.login.LoginActivity
import com.lc.yongyuapp.adapter.HomePageFragmentAdapter
import com.lc.yongyuapp.fragment.HomeFragment
import com.lc.yongyuapp.fragment.NewMineFragment
import com.lc.yongyuapp.fragment.NewZhenSuoFragment
import com.lc.yongyuapp.fragment.NewsFragment
import com.lc.yongyuapp.fragment.ZhenSuoFragment
import com.lc.yongyuapp.mvp.model.mine.RegisterData
import com.lc.yongyuapp.mvp.model.mine.VersionData
import com.lc.yongyuapp.mvp.presenter.HomePagePresenter
import com.lc.yongyuapp.mvp.view.HomePageView
import com.lc.yongyuapp.utils.UserHelper
import com.lc.yongyuapp.view.BottomNavigationViewHelper
import com.lc.yongyuapp.view.dialog.AllMyDialog
import kotlinx.android.synthetic.main.activity_home_page.*

/**
 * 首页
 */
class HomePageActivity : BaseRxActivity<HomePagePresenter>(), HomePageView {
    private val REQUEST_HOME = 0x075
    private var fragmentAdapter: HomePageFragmentAdapter? = null
    // Rebuilt in place on every config response, so a repeated response replaces the pages rather
    // than appending to them.
    private var fragments: MutableList<Fragment>? = null
    // Item checked last, from a tap or a page change; onPageSelected unchecks it before checking
    // the new one.
    private var menuItem: MenuItem? = null
    // Time of the last back press that showed the exit toast, used for the two-second double-press
    // window.
    private var exitTime: Long = 0
    // Tab index handed to LoginActivity as "PARAM" when a tab that needs login is tapped while
    // logged out.
    private var wantJump = 0
    // Clinic flag from the config response; a null anywhere in result?.data?.clinic becomes the
    // string "null", which hides the clinic tab.
    private var type = ""
    override fun getLayoutResource(): Int {
        return R.layout.activity_home_page
    }

    override fun onInit(state: Bundle?) {
        // Location is requested only when a user id exists; logged-out users are not prompted.
        if (UserHelper.getUserId() != null)
            requestPermission()

        mPresenter.getConfigStatus()
        // Runs before any adapter exists, so at this point it only sets the bottom bar's
        // selection; initFragment calls it again once pages are attached.
        checkJump()
        mPresenter.getNewVersion()
    }

    // Page order matches menu order. With type "Y" the list is Home, News, NewZhenSuo, ZhenSuo,
    // NewMine, mapping to menu items 0 to 4. With any other type, item 3 is hidden and the list
    // has four pages.
    private fun initFragment(type: String) {

        if (fragments != null) {
            fragments!!.clear()
        } else {
            fragments = ArrayList()
        }
        fragments!!.add(HomeFragment())
        fragments!!.add(NewsFragment())
        fragments!!.add(NewZhenSuoFragment())
        Log.e("诊所", type)
        if (type == "Y") {
            fragments!!.add(ZhenSuoFragment())
            navigation.menu.getItem(3).isVisible = true
        } else {
            fragments!!.remove(ZhenSuoFragment())
            navigation.menu.getItem(3).isVisible = false
        }
        fragments!!.add(NewMineFragment())
        fragmentAdapter = HomePageFragmentAdapter(supportFragmentManager, fragments)
        BottomNavigationViewHelper.disableShiftMode(navigation)
        // Home and dating switch pages directly. Find, offer and mine first require a user id;
        // without one they open LoginActivity with the tab index and return false, so the bar's
        // selection does not move.
        navigation.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(it: MenuItem): Boolean {
                menuItem = it
                when (it.itemId) {

                    R.id.navigation_home -> {
                        wantJump = 0
                        vp_page.currentItem = 0
                        return true
                    }

                    R.id.navigation_dating -> {
                        wantJump = 1
                        vp_page.currentItem = 1
                        return true
                    }

                    R.id.navigation_find -> {

                        if (UserHelper.getUserId() == null) {
                            wantJump = 2
                            startActivity(Intent(mContext, LoginActivity::class.java).putExtra("PARAM", wantJump))
                            return false
                        }
                        // Each entry to this tab asks the clinic list to refresh through a static
                        // listener, when one is registered.
                        if (NewZhenSuoFragment.refreshListener != null) {
                            NewZhenSuoFragment.refreshListener.setRefresh()
                        }

                        vp_page.currentItem = 2
                        return true
                    }

                    R.id.navigation_offer ->{
                        if (UserHelper.getUserId() == null) {
                            wantJump = 3
                            startActivity(Intent(mContext, LoginActivity::class.java).putExtra("PARAM", wantJump))
                            return false
                        }
                        vp_page.currentItem = 3
                        return true
                    }

                    R.id.navigation_mine -> {
                        if (UserHelper.getUserId() == null) {
                            wantJump = 4
                            startActivity(Intent(mContext, LoginActivity::class.java).putExtra("PARAM", wantJump))
                            return false
                        }
                        vp_page.currentItem = 4
                        return true
                    }
                }
                return false
            }
        })
        // Selects the first tab to set a known state, then checkJump runs after the adapter is
        // attached and moves to the tab requested by the intent.
        navigation.selectedItemId = navigation.menu.getItem(0).itemId
        vp_page.adapter = fragmentAdapter
        checkJump()
        vp_page.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Uses the page position directly as a menu index, so the hidden item 3 still counts
            // in the numbering.
            override fun onPageSelected(position: Int) {
                if (menuItem != null) {
                    menuItem!!.isChecked = false
                } else {
                    navigation.menu.getItem(0).isChecked = false
                }

                menuItem = navigation.menu.getItem(position)
                menuItem!!.isChecked = true
            }

        })
        vp_page.setNoScroll(true)
    }
    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.reset()
                .statusBarDarkFont(true, 0.2f).transparentStatusBar().init()

    }

    // Press at t=10000 ms: the difference from 0 exceeds 2000, so the toast shows and exitTime
    // becomes 10000. Press again at 11500: the gap of 1500 is within the window, so the app goes
    // to the launcher and the process exits.
    override fun onBackPressed() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(applicationContext, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            exitTime = System.currentTimeMillis()
        } else {
            if (Build.VERSION.SDK_INT > 7) {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                System.exit(0)
            } else {
                val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                am.restartPackage(packageName)
            }
        }
    }


    fun checkJump() {
        // A missing extra defaults to 0, the first tab.
        navigation.selectedItemId = navigation.menu.getItem(intent.getIntExtra("PARAM", 0)).itemId
    }

    override fun onPause() {
        super.onPause()

    }

    // Only on Android 6.0 and above. Only coarse location is checked, but when it is missing the
    // request also asks for fine, extra-commands and background location under request code 1.
    private fun requestPermission() {
        // 申请定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat
                            .checkSelfPermission(
                                    mContext,
                                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat
                        .requestPermissions(
                                mContext as Activity,
                               arrayOf(
                                       Manifest.permission.ACCESS_FINE_LOCATION,
                                       Manifest.permission.ACCESS_COARSE_LOCATION,
                                       Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                                       Manifest.permission.ACCESS_BACKGROUND_LOCATION
                               ),
                                1
                        )
            }
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {

            1 -> // 未获取定位权限
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showShort("用户取消授权")
                } else {
                    val fragments = supportFragmentManager.fragments
                    for (fragment in fragments) {
                        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
                    }
                }
            else -> {
            }
        }
    }

    // The installed version comes from longVersionCode above API 28 and from versionCode
    // otherwise. Example: server 12 against installed 11 sets the update flag and shows the
    // dialog; 11 against 11 clears it. Lookup failures are printed and leave the flag unchanged.
    private fun checkUpdate(newVersion: Int) {
        try {
            val packageManager = mContext.packageManager
            val packageInfo = packageManager.getPackageInfo(mContext.packageName, 0)
            val versionCode: Int
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                versionCode = packageInfo.longVersionCode.toInt()
            } else {
                versionCode = packageInfo.versionCode
            }
            if (newVersion > versionCode) {
                UserHelper.haveUpdate(true)
                updateDialog()

            } else {
                UserHelper.haveUpdate(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Cancel only dismisses the dialog. Confirm hands the download address to whatever app handles
    // ACTION_VIEW and does not dismiss the dialog itself.
    private fun updateDialog() {

        val builder = AllMyDialog.Builder(mContext)
        builder.setTitle("检查更新")
        builder.setContent("发现应用有新版本，是否更新？")
        builder.setLeftButton("取消") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
        builder.setRightButton("确认") { dialogInterface, _ ->
                    val uri = Uri.parse("https://downloads.example/uploads/app/app.apk")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                }

        builder.create().show()
    }

    override fun bindPresenter(): HomePagePresenter {
        return HomePagePresenter(this, this)
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    // The version arrives as text; toInt runs here, outside checkUpdate's try, so non-numeric text
    // throws a NumberFormatException.
    override fun onGetNewVersion(result: VersionData?) {
        if (result!= null && result.data != null && result.data.info != null)
            checkUpdate(result.data!!.info.toInt())

    }

    // This callback is the only place the tab pages are created, so the pager stays empty until
    // the config request answers.
    override fun onConfigStatus(result: RegisterData?) {
        type = result?.data?.clinic.toString()
        Log.e("onConfigStatus", type)
        initFragment(type)
    }

}
