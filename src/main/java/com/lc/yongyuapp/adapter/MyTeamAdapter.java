/*
 * Shows team members in my_team_item rows: a rounded avatar loaded with Glide, the user name, a
 * join time formatted from a timestamp in seconds, and a badge image picked from the vip level.
 * Each bind also writes the current user id and the avatar value to the error log. The list is
 * kept by reference, and setList swaps it and redraws all rows.
 */
package com.lc.yongyuapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.mine.MyTeamDate;
import com.lc.yongyuapp.utils.UserHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyTeamAdapter extends RecyclerView.Adapter<MyTeamAdapter.ViewHolder>{
    public Context context;
    public List<MyTeamDate.DataList.ListBean> list=new ArrayList<>();

    public MyTeamAdapter(Context context, List<MyTeamDate.DataList.ListBean> list){
        this.context=context;
        this.list=list;
    }

    public void setList(List<MyTeamDate.DataList.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.my_team_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RoundedCorners takes its radius in pixels, so the corners are 10 px whatever the screen
        // density.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
        Log.e("uid", UserHelper.getUserId());
        // Log.e throws on a null message, so a missing avatar is logged as "null".
        Log.e("avatar", String.valueOf(list.get(position).avatar));
        // If loading fails, the wdtxbj mipmap is shown in place of the avatar.
        Glide.with(context).load(list.get(position).avatar).apply(options).error(R.mipmap.wdtxbj).into(holder.image);
        holder.tv_name.setText(list.get(position).username);
        // The formatter uses the device's default time zone, so the same timestamp can print
        // differently on devices set to different zones.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // create_time must be a decimal string of digits, or the Long constructor throws
        // NumberFormatException.
        Long lt = new Long(list.get(position).create_time);
        // The stored value is in seconds, while Date needs milliseconds, so 1500 becomes 1500000.
        Date date = new Date(lt*1000);
        holder.tv_time.setText("加入时间："+sdf.format(date)+"");
        // vip levels "1" to "4" each select their own badge. Any other value hides the badge with
        // GONE, which also clears a badge left over from a recycled row. vip must be non-null.
        if (list.get(position).vip.equals("1")){
            holder.im_vip.setImageResource(R.mipmap.hy);
            holder.im_vip.setVisibility(View.VISIBLE);
        }else if (list.get(position).vip.equals("2")){
            holder.im_vip.setImageResource(R.mipmap.dl);
            holder.im_vip.setVisibility(View.VISIBLE);
        }else if (list.get(position).vip.equals("3")){
            holder.im_vip.setImageResource(R.mipmap.hhr);
            holder.im_vip.setVisibility(View.VISIBLE);
        }else if (list.get(position).vip.equals("4")){
            holder.im_vip.setImageResource(R.mipmap.ds);
            holder.im_vip.setVisibility(View.VISIBLE);
        }else {
            holder.im_vip.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name;
        TextView tv_time;
        ImageView image;
        ImageView im_vip;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_time=itemView.findViewById(R.id.tv_time);
            image=itemView.findViewById(R.id.image);
            im_vip=itemView.findViewById(R.id.im_vip);
        }
    }
}
