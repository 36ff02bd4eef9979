/*
 * Shows the user's balance with a paged list of balance entries filtered by month and path, plus
 * entry points to withdraw, recharge and exchange balance for credits. Every list request passes
 * the shared month, path and page fields to onGetBalaneList. onMyBalane updates the balance text,
 * replaces the path options and appends or replaces rows according to page, while onFail gives
 * back the page of a failed load-more. The month picker, the path dialog, pull-down refresh, the
 * static hook and a successful exchange all reset page to 1 before requesting. A successful
 * exchange also calls NewMineFragment's static hook when it is set.
 */
package com.lc.yongyuapp.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.bigkoo.pickerview.TimePickerView;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.message.IllustrateActivity;
import com.lc.yongyuapp.adapter.TeamRewardAdapter;
import com.lc.yongyuapp.fragment.NewMineFragment;
import com.lc.yongyuapp.mvp.model.mine.DataList;
import com.lc.yongyuapp.mvp.model.mine.IntegralData;
import com.lc.yongyuapp.mvp.model.mine.MyBalaneData;
import com.lc.yongyuapp.mvp.model.mine.PathBean;
import com.lc.yongyuapp.mvp.presenter.MyBalanePresenter;
import com.lc.yongyuapp.mvp.view.MyBalaneView;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;
import com.lc.yongyuapp.view.dialog.CreditsExchangeDialog;
import com.lc.yongyuapp.view.dialog.CreditsSuccessDialog;
import com.lc.yongyuapp.view.dialog.SelectPipelineDialog;
import com.lc.yongyuapp.view.dialog.SelectTimwDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyBalanceActivity extends BaseRxActivity<MyBalanePresenter> implements MyBalaneView, View.OnClickListener {

    private TextView tv_title;
    private TextView tv_ri, tv_price, tv_tixian, tv_chongzhi, tv_duihuan, tv_select1;
    private RecyclerView recyclerView;
    private TeamRewardAdapter adapter;
    /**
     * The adapter's own list instance; onMyBalane mutates it in place and then calls setList.
     */
    private List<DataList> list = new ArrayList<>();


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_balance;
    }

    @Override
    protected MyBalanePresenter bindPresenter() {
        return new MyBalanePresenter(this, this);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("我的余额");
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeamRewardAdapter(this, list);
        recyclerView.setAdapter(adapter);
        tv_ri = findViewById(R.id.tv_ri);
        tv_price = findViewById(R.id.tv_price);
        tv_tixian = findViewById(R.id.tv_tixian);
        tv_chongzhi = findViewById(R.id.tv_chongzhi);
        tv_duihuan = findViewById(R.id.tv_duihuan);
        tv_select1 = findViewById(R.id.tv_select1);
        tv_time = findViewById(R.id.tv_time);

        tv_tixian.setOnClickListener(this);
        tv_chongzhi.setOnClickListener(this);
        tv_duihuan.setOnClickListener(this);
        tv_select1.setOnClickListener(this);
        tv_ri.setOnClickListener(this);
        tv_time.setOnClickListener(this);

        // Uses the same pattern as the month picker, so tv_time always shows the year-month form
        // that getTime turns into the request value.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");

        Date date = new Date(System.currentTimeMillis());
        tv_time.setText(formatter.format(date));
        // The first request sends the current month, the initial path "0" and page 1.
        month = getTime(formatter.format(date));
        mPresenter.onGetBalaneList(month, path, page);

        srl = findViewById(R.id.srl_news_company);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // Static hook that reloads the current filters from page 1, so onMyBalane replaces the
        // rows rather than appending a later page again.
        refreshListener = new RefreshListener() {
            @Override
            public void setRefresh() {
                mPresenter.onGetBalaneList(month, path, page = 1);
            }
        };
    }

    private TextView tv_time;

    // 把“yyyy年MM月”转成“yyyy-MM”
    private String getTime(String date) {
        // Removes 月 and turns 年 into "-"; the two are different characters, so the order of the
        // replacements does not affect the result.
        return date.replace("月", "").replace("年", "-");
    }

    private void loadData() {
        // Increments before the request; onFail steps back when a load-more fails, so the next
        // load asks for the same page again.
        page++;
        mPresenter.onGetBalaneList(month, path, page);
    }

    private void refreshData() {
        // Pull-down keeps the current month and path and only resets paging, so onMyBalane
        // replaces the rows.
        page = 1;
        mPresenter.onGetBalaneList(month, path, page);
    }

    /**
     * 1-based page number; onMyBalane and onFail both read it, so every request path sets it
     * first.
     */
    private int page = 1;
    /**
     * Request form "yyyy-MM"; set in onInit before the first request and replaced by each month
     * pick.
     */
    private String month = "";
    /**
     * "0" is the initial path filter. Picking a month stores "" (all paths), so its later pages
     * are filtered as its first.
     */
    private String path = "0";
    /**
     * Path options for the path dialog, refilled by every onMyBalane; tv_select1 does nothing
     * until a response has filled the list.
     */
    private List<PathBean> list_path = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tixian:
                startActivity(new Intent(mContext, WithdrawActivity.class));
                break;
            case R.id.tv_chongzhi:

                startActivity(new Intent(mContext, UpPayActivity.class));
                break;
            case R.id.tv_duihuan:
                showCredits();
                break;
            case R.id.tv_select1:
                if (list_path.size() > 0) {
                    showSelect();
                }
                break;
            case R.id.tv_ri:
                startActivity(new Intent(mContext, IllustrateActivity.class)
                        .putExtra("id", "5")
                        .putExtra("title", "提现说明"));
                break;
            case R.id.tv_time:
                // Month-only picker: the type array shows year and month and hides day, hour,
                // minute and second.
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
                        tv_time.setText(formatter.format(date));
                        // Reset before the request so onMyBalane replaces the rows with the new
                        // month's first page.
                        page = 1;
                        // The assignments inside the call store the new month and the cleared path
                        // for later reloads while also requesting them.
                        mPresenter.onGetBalaneList(month = getTime(formatter.format(date)), path = "", page);
                    }
                })
//年月日时分秒 的显示与否
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .isCyclic(false)//是否循环滚动
                        .setContentSize(18)//滚轮文字大小
                        .setSubCalSize(18)//确定和取消文字大小
                        .setTextColorOut(Color.GRAY)//滚轮显示的文字颜色
                        .setTextColorCenter(Color.BLUE)//选中项文字颜色
                        .setCancelColor(getResources().getColor(R.color.colorBBBBBB))//取消按钮颜色
                        .setSubmitColor(getResources().getColor(R.color.company_blue))//确定按钮颜色
                        .build();

                // The picker opens on the current system date, not on the month already shown in
                // tv_time.
                pvTime.setDate(Calendar.getInstance());//系统时间
                pvTime.show();


                break;

        }
    }

    private void showTime() {
        SelectTimwDialog.Builder builder = new SelectTimwDialog.Builder(mContext);
        builder.setCloseIm(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        SelectTimwDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        builder.setSubListener(new SelectTimwDialog.SubListener() {
            @Override
            public void onSet(String msg, DialogInterface dialog) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private SmartRefreshLayoutC srl;


    private void showSelect() {
        // The builder gets the current label text and the path options from the last response.
        SelectPipelineDialog.Builder builder = new SelectPipelineDialog.Builder(mContext, tv_select1.getText().toString(), list_path);
        builder.setCloseIm(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        SelectPipelineDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        builder.setSubListener(new SelectPipelineDialog.SubListener() {
            @Override
            public void onSet(PathBean item, DialogInterface dialog) {

                tv_select1.setText(item.title);
                page = 1;
                // The assignment stores the picked value for later load-mores and refreshes and
                // sends it in the same call; page was reset just before, so rows are replaced.
                mPresenter.onGetBalaneList(month, path = item.value, page);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Credit exchange input dialog. An empty amount shows a toast and leaves the dialog open; any
     * other text is sent to onIntegral unchanged and closes the dialog, and the result arrives in
     * the onIntegral callback.
     */
    private void showCredits() {
        CreditsExchangeDialog.Builder builder = new CreditsExchangeDialog.Builder(mContext);
        builder.setCloseIm(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CreditsExchangeDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        builder.setSubListener(new CreditsExchangeDialog.SubListener() {
            @Override
            public void onSet(String msg, DialogInterface dialog) {
                if (msg.equals("")) {
                    Toast.makeText(mContext, "请输入兑换金额", Toast.LENGTH_SHORT).show();
                } else {
                    mPresenter.onIntegral(msg);
                    dialog.dismiss();
                }


            }
        });
        dialog.show();
    }

    /**
     * Success dialog showing the integral value from the exchange response; its confirm button
     * opens IntegrateActivity and then closes the dialog.
     */
    private void showPostSuccessed(String integral) {
        // 创建弹出框
        CreditsSuccessDialog.Builder builder = new CreditsSuccessDialog.Builder(mContext, integral);
        builder.setCloseIm(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CreditsSuccessDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        builder.setSubListener(new CreditsSuccessDialog.SubListener() {
            @Override
            public void onSet(String msg, DialogInterface dialog) {
                startActivity(new Intent(mContext, IntegrateActivity.class));

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(R.color.blue_dark).statusBarDarkFont(true).init();
    }

    @Override
    public void onFail(String msg) {

        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        // A failed load-more gives its page back; both spinners stop, as the failure does not say
        // which request it answers.
        if (srl.isLoading()) page--;
        srl.finishLoadMore();
        srl.finishRefresh();

    }

    @Override
    public void onMyBalane(MyBalaneData data) {
        if (data != null && data.data != null) {
            tv_price.setText(data.data.user.balance);
            list_path.clear();
            list_path.addAll(data.data.path);
            // page above 1 is a load-more: rows are appended, so page 3 adds its rows after those
            // of pages 1 and 2. Otherwise the list is cleared first and the refresh spinner is
            // stopped.
            if (page > 1) {
                for (int i = 0; i < data.data.list.data.size(); i++) {
                    list.add(data.data.list.data.get(i));
                }
                adapter.setList(list);
                srl.finishLoadMore();
            } else {
                list.clear();
                list.addAll(data.data.list.data);
                adapter.setList(list);
                srl.finishRefresh();
            }

        }
    }

    @Override
    public void onIntegral(IntegralData data) {
        if (data != null && data.data != null) {
            showPostSuccessed(data.data.integral);
            // Skips the call when no listener has been assigned to the fragment's hook.
            if (NewMineFragment.refreshListener != null) {
                NewMineFragment.refreshListener.setRefresh();
            }
            // Reloads from page 1, so the rows are replaced rather than a later page appended again.
            mPresenter.onGetBalaneList(month, path, page = 1);
        }
    }

    /**
     * Static hook assigned in onInit; it always points at the listener of the most recently
     * created instance.
     */
    public static RefreshListener refreshListener;

    /**
     * Non-static inner abstract class, so instances can only be created from inside an activity
     * instance, as onInit does.
     */
    public abstract class RefreshListener {
        public abstract void setRefresh();
    }
}
