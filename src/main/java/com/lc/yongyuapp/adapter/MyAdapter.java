/*
 * Feeds a ViewPager with one item_picture page per string in mData, loading each string into the
 * page's ImageView through Glide. instantiateItem adds the page to the container and returns the
 * inflated view as its key. destroyItem removes that view, and isViewFromObject matches by
 * identity.
 */
package com.lc.yongyuapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.lc.yongyuapp.R;

import java.util.List;

public class MyAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mData;

    public MyAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
    }

    // 返回要滑动的VIew的个数
    @Override
    public int getCount() {
        return mData.size();
    }

    // 加载
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated with no parent because the page is attached explicitly by the addView call
        // below.
        View view = View.inflate(mContext, R.layout.item_picture, null);
        ImageView iv = view.findViewById(R.id.iv);

        Glide.with(mContext).load(mData.get(position)).into(iv);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
