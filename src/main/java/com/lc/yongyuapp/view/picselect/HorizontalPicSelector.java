/*
 * Keeps the picture list itself and shows it through an inner adapter with one cell per picture
 * plus an add cell. The adapter reads the shared list on every bind, so each change is followed by
 * notifyDataSetChanged. Pictures come from PictureSelector through the shared onPicked callback,
 * or from setData. The host sets a listener and calls openCamera or openGallery when the add cell
 * is tapped. The view's context must be an Activity for those calls.
 */
package com.lc.yongyuapp.view.picselect;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lc.yongyuapp.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of picked pictures (each removable) followed by an "add" cell while below the maximum.
 * The add cell calls the listener; openCamera/openGallery append what the user takes or picks.
 */
public class HorizontalPicSelector extends RecyclerView {
    /**
     * At most 9 cells are shown; once 9 pictures are present the add cell is no longer counted.
     */
    private static final int MAX = 9;
    private final List<LocalMedia> picList = new ArrayList<>();
    private OnClick listener;

    private final OnResultCallbackListener<LocalMedia> onPicked = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            // Appends to the pictures already there; the gallery path keeps the total within MAX
            // through maxSelectNum.
            picList.addAll(result);
            getAdapter().notifyDataSetChanged();
        }

        @Override
        public void onCancel() {
        }
    };

    public HorizontalPicSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(new PicAdapter());
    }

    public void setListener(OnClick listener) {
        this.listener = listener;
    }

    /**
     * Picked pictures carry a real path; pictures from setData only their url as path.
     */
    public List<LocalMedia> getPicList() {
        return picList;
    }

    /**
     * Replaces every picture with an entry that holds only its url as path; an empty list leaves
     * just the add cell.
     */
    public void setData(List<String> urls) {
        picList.clear();
        for (String url : urls) {
            LocalMedia media = new LocalMedia();
            media.setPath(url);
            picList.add(media);
        }
        getAdapter().notifyDataSetChanged();
    }

    public void openCamera() {
        PictureSelector.create((Activity) getContext())
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isAndroidQTransform(true)
                .forResult(onPicked);
    }

    public void openGallery() {
        // Runs only when the view's context is an Activity, because of the cast.
        PictureSelector.create((Activity) getContext())
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(false)
                .isGif(false)
                .isAndroidQTransform(true)
                .maxSelectNum(MAX - picList.size())
                .forResult(onPicked);
    }

    public interface OnClick {
        void onAddClick();
    }

    private class PicAdapter extends RecyclerView.Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_selector, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ImageView iv_pic = holder.itemView.findViewById(R.id.iv_pic);
            View tv_add = holder.itemView.findViewById(R.id.tv_add);
            View tv_del = holder.itemView.findViewById(R.id.tv_del);
            // The cell just past the last picture is the add cell; with 9 pictures getItemCount
            // returns 9, so position 9 never occurs and no add cell shows.
            boolean add = position == picList.size();
            tv_add.setVisibility(add ? VISIBLE : GONE);
            tv_del.setVisibility(add ? GONE : VISIBLE);
            if (add) {
                // Cells are recycled, so each branch resets what the other set: the add cell
                // clears the image, and a picture cell drops the row click.
                iv_pic.setImageDrawable(null);
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) listener.onAddClick();
                });
            } else {
                // The path is a local file for picked pictures and a url for setData entries;
                // Glide loads either.
                Glide.with(getContext()).load(picList.get(position).getPath()).into(iv_pic);
                holder.itemView.setOnClickListener(null);
                tv_del.setOnClickListener(v -> {
                    // Takes the holder's position at tap time rather than the position it was
                    // bound at, so the right picture is removed.
                    picList.remove(holder.getAdapterPosition());
                    notifyDataSetChanged();
                });
            }
        }

        @Override
        public int getItemCount() {
            // Example: 3 pictures give 4 cells (3 plus add), and 9 give 9 cells with no add cell.
            return picList.size() < MAX ? picList.size() + 1 : MAX;
        }
    }
}
