/*
 * Shows one product's detail screen. It requests the detail for goods_id, fills the image banner
 * and a WebView whose HTML changes with the selected tab, and caches the returned fields. A
 * logged-in user can open an apply dialog or an exchange dialog, and either one submits pid and
 * quantity through the presenter. onShenQing then opens the order screen using the cached fields
 * and the type, totalnum and changePoints set during the dialog. The click handlers only read
 * fields that onGetProductDetail fills, so taps made before the detail arrives pass nulls and
 * zeros.
 */
package com.lc.yongyuapp.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxRequestFragment;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.login.LoginActivity;
import com.lc.yongyuapp.activity.order.SubmitOrdersActivity;
import com.lc.yongyuapp.activity.product.InspectionReportActivity;
import com.lc.yongyuapp.mvp.model.ProductDetailData;
import com.lc.yongyuapp.mvp.model.common.ProductData;
import com.lc.yongyuapp.mvp.presenter.ProductPresenter;
import com.lc.yongyuapp.mvp.view.ProductView;
import com.lc.yongyuapp.utils.UserHelper;
import com.lc.yongyuapp.view.dialog.ExchangeDialog;
import com.lc.yongyuapp.view.dialog.ShenQingDialog;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends BaseRxRequestFragment<ProductPresenter> implements ProductView {

	private String picurl;
	private String title;
	private String money;
	private String intro;

	/**
	 * Assigned a new listener on every onInit; calling setRefresh re-requests the detail for this
	 * fragment's goods_id and selects the first tab.
	 */
	public static RefreshListener refreshListener;
	
	/**
	 * Non-static inner class, so every instance is bound to an enclosing ProductFragment; the
	 * anonymous one in onInit captures the current fragment.
	 */
	public abstract class RefreshListener {
		public abstract void setRefresh();
	}

	private ViewPager viewPager;
	private List<Fragment> list = new ArrayList<>();
	private FragmentManager fragmentManager;

	private String[] str = new String[] {"药品介绍", "药品说明", "药品研发"};

	private int boxNum;
	private String guige;
	private String exchange_num;
	private int num;
	private int get_integral;
	private int pid;
	private String userscore;
	/**
	 * Starts as an empty string, but onInit replaces it with the "goods_id" argument, which is
	 * null if the bundle lacks that key.
	 */
	private String goods_id = "";
	private int totalnum;
	private int integral;
	private int changePoints;
	/**
	 * 1 when the apply button opened the dialog, 2 for the exchange button; forwarded to the order
	 * screen as pType.
	 */
	private int type;
	private XBanner mXBanner;
	private TabLayout tabLayout;
	private WebView webView;
	private TextView tv_tijian;
	private String intro1;
	private String make;//药品研发
	private String content;//药品说明
	private String tijian;
	private TextView tv_shenqing;
	private int show_money;
	private TextView tv_exchange;

	@Override
	protected ProductPresenter bindPresenter() {
		return new ProductPresenter(this, (BaseRxActivity) getActivity());
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.product;
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		Bundle bundle = getArguments();

		fragmentManager = getFragmentManager();
		TextView tv_product = rootView.findViewById(R.id.tv_product);

		// The back button and title are wired only when arguments were given; without them the
		// detail request still runs with the empty goods_id.
		if (bundle != null) {
			goods_id = bundle.getString("goods_id");
			rootView.findViewById(R.id.toback).setOnClickListener((v) -> getActivity().finish());
			tv_product.setText(bundle.getString("title"));
		}
		tv_tijian = rootView.findViewById(R.id.tv_tijian);
		tabLayout = rootView.findViewById(R.id.tb_product);
		webView = rootView.findViewById(R.id.webview);
		// Wide viewport plus overview mode make the loaded HTML scale to the WebView width instead
		// of rendering at desktop size.
		WebSettings WebS = webView.getSettings();
		WebS.setUseWideViewPort(true);
		WebS.setLoadWithOverviewMode(true);
		tv_shenqing = rootView.findViewById(R.id.tv_shenqing);
		tv_exchange = rootView.findViewById(R.id.tv_exchange);
		// The role string must parse as an int or this throws; role 1 hides the apply button, role
		// 2 shows it, and any other value keeps the layout's visibility.
		if (UserHelper.getRole() != null) {
			int role = Integer.parseInt(UserHelper.getRole());
			switch (role) {
				case 1:
					tv_shenqing.setVisibility(View.GONE);
					break;
				case 2:
					tv_shenqing.setVisibility(View.VISIBLE);
					break;
			}
		}
		refreshListener = new RefreshListener() {
			@Override
			public void setRefresh() {
				//重新请求详情接口
				mPresenter.getProductDetail(goods_id);
				//切换回第一个标签页
				tabLayout.getTabAt(0).select();
			}
		};

		// The layout must already define tabs 0 to 2, because getTabAt returns null for a missing
		// position; positions map to intro1, content and make.
		tabLayout.getTabAt(0).setText("产品介绍");
		tabLayout.getTabAt(1).setText("产品说明");
		tabLayout.getTabAt(2).setText("产品研发");

		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Loads the cached HTML for the tab, which is still null before the detail
				// arrives; reselecting the same tab reloads nothing, since onTabReselected is
				// empty.
				switch (tab.getPosition()){
					case 0://药品介绍
						webView.loadDataWithBaseURL(null, intro1, "text/html", "UTF-8", null);
						break;
					case 1://药品说明
						webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
						break;
					case 2://药品研发
						webView.loadDataWithBaseURL(null, make, "text/html", "UTF-8", null);
						break;
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		mXBanner = rootView.findViewById(R.id.banner_home);
		// Starts empty; onGetProductDetail supplies the pictures later.
		mXBanner.setBannerData(new ArrayList<>());
		mXBanner.loadImage(new XBanner.XBannerAdapter() {
			@Override
			public void loadBanner(XBanner banner, Object model, View view, int position) {
				// Each model is cast to PicArr, so setBannerData must only ever receive the list
				// from getPicarr.
				Glide.with(mContext)
						.load(((ProductDetailData.DataBean.InfoBean.PicArr)model).getXBannerUrl()).into((ImageView) view);
			}
		});
		mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
			@Override
			public void onItemClick(XBanner banner, Object model, View view, int position) {
			}
		});
		// Initial detail request; onGetProductDetail fills the fields the buttons below read.
		mPresenter.getProductDetail(goods_id);
		//查看检测报告
		tv_tijian.setOnClickListener(v -> {
			Intent intent = new Intent(mContext, InspectionReportActivity.class);
			intent.putExtra("tijian", tijian);
			startActivity(intent);
		});
		tv_shenqing.setOnClickListener(v -> {
			// Guests go to login with PARAM 2; otherwise type is recorded before the dialog so
			// onShenQing can forward it.
			if (UserHelper.getUserId() == null) {
				startActivity(new Intent(mContext, LoginActivity.class).putExtra("PARAM", 2));
			} else {
				type = 1;
				showShenqing(guige, picurl, title, boxNum, money, get_integral, pid, show_money);
			}
		});
		tv_exchange.setOnClickListener(v -> {
			if (UserHelper.getUserId() == null) {
				startActivity(new Intent(mContext, LoginActivity.class).putExtra("PARAM", 2));
			} else {
				type = 2;
				showExchange(guige, picurl, title,money,integral,pid,userscore,exchange_num,show_money,boxNum);
			}
		});

	}
	
	/**
	 * Copies the cached detail values into the builder's public fields, with exchange_num passed
	 * as usernum; confirming submits the chosen pid and quantity.
	 */
	private void showExchange(String guige, String pc, String name, String price, int integral, int pid, String userscore, String usernum, int showMoney, int boxNum) {
		ExchangeDialog.Builder builder = new ExchangeDialog.Builder(mContext);
		builder.guige = guige;
		builder.pc = pc;
		builder.name = name;
		builder.integral = integral;
		builder.price = price;
		builder.pid = pid;
		builder.usernum = usernum;
		builder.userscore = userscore;
		builder.showMoney = showMoney;
		builder.boxNum = boxNum;
		builder.setSubListener(new ExchangeDialog.SubListener() {
			@Override
			public void onSet(int pid, int num, int integral, DialogInterface dialog) {
				// These must be stored before the submit, because onShenQing reads changePoints
				// and totalnum when it builds the order intent.
				changePoints = integral;
				totalnum = num;
				Log.e("goodsid_item",""+pid);
				mPresenter.postProductSub(pid,num);
				dialog.dismiss();
			}
		});

		builder.setClose(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}

	/**
	 * Same flow as showExchange, but for the apply dialog; the builder's quantity starts equal to
	 * boxNum.
	 */
	private void showShenqing(String guige, String pc, String name, int boxNum, String price, int score, int pid, int showMoney) {

		ShenQingDialog.Builder builder = new ShenQingDialog.Builder(mContext);
		builder.pc = pc;
		builder.guige = guige;
		builder.name = name;
		builder.boxNum = boxNum;
		builder.price = price;
		builder.score = score;
		builder.pid = pid;
		builder.showMoney = showMoney;
		builder.num = boxNum;
		builder.setSubListener(new ShenQingDialog.SubListener() {
			@Override
			public void onSet(int pid, int num, int price, DialogInterface dialog) {
				totalnum = num;
				// The dialog's third value, named price, is kept as changePoints and later sent as
				// pPoints.
				changePoints = price;
				mPresenter.postProductSub(pid,num);
				dialog.dismiss();
			}
		});

		builder.setClose(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}


	@Override
	public void onGetProductDetail(ProductDetailData productDetailData) {
		// The banner is replaced only when code is 1; the fields below are read whatever the code.
		if (productDetailData != null && productDetailData.code == 1){
			mXBanner.setBannerData(productDetailData.getData().getInfo().getPicarr());
		}
		intro1 = productDetailData.getData().getInfo().getIntro();
		content = productDetailData.getData().getInfo().getContent();
		make= productDetailData.getData().getInfo().getMake();
		tijian = productDetailData.getData().getInfo().getReport_href();
		// Shows the intro HTML straight away, matching tab 0, without changing which tab is
		// selected.
		webView.loadDataWithBaseURL(null, intro1, "text/html", "UTF-8", null);
		// box_nums and ex_nums arrive as strings; a non-numeric value throws NumberFormatException
		// here.
		boxNum = Integer.parseInt(productDetailData.getData().getInfo().getBox_nums());
		guige = productDetailData.getData().getInfo().getAttr_val();
		picurl = productDetailData.getData().getInfo().getPicurl();
		get_integral = productDetailData.getData().getInfo().getGet_integral();
		title = productDetailData.getData().getInfo().getTitle();
		num = Integer.parseInt(productDetailData.getData().getInfo().getEx_nums());
		money = productDetailData.getData().getInfo().getMoney();
		pid = productDetailData.getData().getInfo().getId();
		show_money = productDetailData.getData().getInfo().getShow_money();
		userscore =productDetailData.getData().getInfo().getUser_integral();
		exchange_num =productDetailData.getData().getInfo().getUser_num();
		integral = productDetailData.getData().getInfo().getIntegral();
	}

	@Override
	public void onFail(String reason) {
		ToastUtils.showShort(reason);

	}

	@Override
	public void onShenQing(ProductData data) {
		// The order screen opens only when the address info exists with both a user name and a
		// phone; otherwise the user is asked to set them.
		if (data.data.addr_info != null && data.data.addr_info.user_name != null && data.data.addr_info.user_phone!=null) {
			Intent intent = new Intent(mContext, SubmitOrdersActivity.class);
			intent.putExtra("pName", data.data.goods_info.title);
			intent.putExtra("pGuige", data.data.goods_info.attr_val);
			intent.putExtra("pic", data.data.goods_info.picurl);
			intent.putExtra("pPid", data.data.goods_info.id);
			intent.putExtra("pPrice", data.data.goods_info.moneyX);
			// Sends the integral cached from the detail response as a string, not the value
			// returned in this order data.
			intent.putExtra("pScore", "" + integral);
			intent.putExtra("pType", type);
			intent.putExtra("pPoints", changePoints);
			intent.putExtra("ordername", data.data.addr_info.user_name);
			intent.putExtra("orderphone", data.data.addr_info.user_phone);
			intent.putExtra("pQuantity",totalnum);
			intent.putExtra("showMoney",show_money);
			if (data.data.addr_info != null){
				// A null or empty street text gives a placeholder prompt; otherwise the four parts
				// are joined without separators, so province A, city B, area C and street D give
				// ABCD.
				if (data.data.addr_info.address_text == null || data.data.addr_info.address_text.isEmpty()){
					intent.putExtra("pAddress", "暂无收货地址 请选择收货地址");
				}else{
					intent.putExtra("pAddress", data.data.addr_info.address_province + data.data.addr_info.address_city+data.data.addr_info.address_area+data.data.addr_info.address_text);
				}
				intent.putExtra("pAid", data.data.addr_info.id);
			}

			Log.e("zzz","地址ID"+data.data.addr_info.id);
			startActivity(intent);
		} else {
			ToastUtils.showShort("请去设置收货地址和用户名及手机号");
		}
	}
}
