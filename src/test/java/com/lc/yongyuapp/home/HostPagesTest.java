/*
 * Opens each content screen that shows a host page in a WebView. For each one it checks the URL
 * the WebView last loaded, then fetches that same URL over HTTP and checks that the served page
 * contains an expected phrase. start builds an intent from string extras, and shows joins the
 * WebView check to the HTTP fetch by reusing NewsFragmentTest.get. The contact screen fills its
 * fields from a request, so it is polled rather than read at once.
 */
package com.lc.yongyuapp.home;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.home.CompanyIntroduceActivity;
import com.lc.yongyuapp.activity.home.ContactUsActivity;
import com.lc.yongyuapp.activity.home.Web2Activity;
import com.lc.yongyuapp.activity.home.WebActivity;
import com.lc.yongyuapp.activity.message.IllustrateActivity;
import com.lc.yongyuapp.activity.mine.BuyPointsActivity;
import com.lc.yongyuapp.activity.product.InspectionReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.lc.yongyuapp.constant.ConstantHttp.HTTP_HOST_URL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HostPagesTest {

    /**
     * Extras are read as key, value pairs, for example "title", "用户协议", "url", "/api/content/agr"
     * gives two string extras. With an odd count the last key has no value, and extras[i + 1]
     * throws ArrayIndexOutOfBoundsException.
     */
    private static Activity start(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Asserts the screen's WebView loads this address and the backend serves a page naming this. */
    private static void shows(Activity screen, String url, String name) throws Exception {
        // The shadow records the URL last passed to loadUrl, so this checks the address the screen
        // built, not page content.
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
        // get also asserts an HTTP 200, so a missing page fails here, before the content check.
        String page = NewsFragmentTest.get(url);
        assertTrue(name + " in " + page, page.contains(name));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void eachScreenLoadsAPageTheHostServes() throws Exception {
        Backend.get();
        Activity a = start(CompanyIntroduceActivity.class);
        assertEquals("公司介绍", text(a, R.id.tv_title));
        shows(a, HTTP_HOST_URL + "/api/content/introduce", "公司简介");

        // pid must be an int extra, which the string-only start helper cannot supply. Without pid
        // the screen falls back to id 0, whose page carries the missing-product text.
        Intent product = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("pid", 2);
        shows(Robolectric.buildActivity(WebActivity.class, product).setup().get(), HTTP_HOST_URL + "/api/content/product/id/2", "胶原蛋白肽粉 产品介绍");
        shows(start(WebActivity.class), HTTP_HOST_URL + "/api/content/product/id/0", "暂无该产品");

        // Web2Activity takes a title and a path relative to the host, and loads HTTP_HOST_URL
        // followed by that path.
        a = start(Web2Activity.class, "title", "用户协议", "url", "/api/content/agr");
        assertEquals("用户协议", text(a, R.id.tv_title));
        shows(a, HTTP_HOST_URL + "/api/content/agr", "用户协议");
        shows(start(Web2Activity.class, "title", "隐私协议", "url", "/api/content/conceal"), HTTP_HOST_URL + "/api/content/conceal", "隐私政策");

        a = start(BuyPointsActivity.class);
        assertEquals("积分充值", text(a, R.id.title));
        shows(a, HTTP_HOST_URL + "/api/content/integral ", "购买积分");

        a = start(IllustrateActivity.class, "title", "提现说明", "id", "5");
        assertEquals("提现说明", text(a, R.id.title_title));
        shows(a, HTTP_HOST_URL + "/api/content/illustrate/id/5", "单笔提现金额不低于");
        shows(start(IllustrateActivity.class, "title", "奖励说明", "id", "4"), HTTP_HOST_URL + "/api/content/illustrate/id/4", "奖励说明");

        // The report link comes from the product-detail API for goods_id 3, so the screen gets the
        // same absolute URL the app would. shows then checks the WebView loads it unchanged.
        String report = Backend.post("getProductDetail", "goods_id", "3").getAsJsonObject("data").getAsJsonObject("info").get("report_href").getAsString();
        a = start(InspectionReportActivity.class, "tijian", report);
        assertEquals("检验报告", text(a, R.id.tv_main_commander));
        shows(a, report, "植物酵素原液");

        a = start(ContactUsActivity.class);
        // a is reassigned above, so the lambda needs this effectively final copy.
        Activity contact = a;
        // The contact fields are filled by an asynchronous reply, so the test polls until the
        // phone text is non-empty before asserting all three.
        Backend.await(() -> text(contact, R.id.tv_phone).length() > 0);
        assertEquals("400-800-1234", text(a, R.id.tv_phone));
        assertEquals("北京市朝阳区建国路88号", text(a, R.id.tv_address));
        assertEquals("100022", text(a, R.id.tv_email));
    }
}
