/*
 * Builds a dialog that lists installed apps, one row per PackageInfo showing the app's icon and
 * label, and reports either a tapped row's package name or a close tap to one caller-supplied
 * listener. The Builder collects the listener and the list. create() then inflates the layout,
 * wires the close icon, and attaches a vertical RecyclerView. Its item-click handler looks each
 * position up in the same list object the adapter was given. setListener has to be called before
 * create(), because both click paths call the listener with no null check.
 */
package com.lc.yongyuapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRcvAdapter;
import com.base.app.common.base.BaseViewHolder;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.view.recyclerview.LinearItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GuideChooseDialog extends Dialog {
    public GuideChooseDialog(Context context) {
        super(context);
    }

    public GuideChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public static class Builder {
        private ClickListener listener;
        /**
         * Starts as an empty list, so calling create() without setData shows zero rows.
         */
        private List<PackageInfo> data = new ArrayList<>();
        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setListener(ClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The reference is stored as given, and the item-click handler in create() indexes into
         * this same list object.
         */
        public Builder setData(List<PackageInfo> data) {
            this.data = data;
            return this;
        }

        public GuideChooseDialog create() {
            // instantiate the dialog with the custom Theme
            final GuideChooseDialog dialog = new GuideChooseDialog(mContext, R.style.LuckyDrawDialog);
            View layout = LayoutInflater.from(mContext).inflate(R.layout.window_guide_choose, null);
            dialog.setContentView(layout);
            AppCompatImageView ivDialogClose = layout.findViewById(R.id.iv_dialog_close);
            ivDialogClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss(), so it is called while the dialog is
                    // still showing.
                    listener.onClose();
                    dialog.dismiss();
                }
            });
            RecyclerView rvApps = layout.findViewById(R.id.rv_apps);
            rvApps.setLayoutManager(new LinearLayoutManager(mContext));
            // Adds a vertical divider between rows, drawn from the given drawable.
            rvApps.addItemDecoration(new LinearItemDecoration(mContext, RecyclerView.VERTICAL, R.drawable.divider_f3f1f2_18));
            GuideChooseAdapter adapter = new GuideChooseAdapter(mContext, data);
            adapter.setOnItemClickListener(new BaseRcvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseViewHolder holder, View itemView, int position) {
                    // The adapter position indexes the builder's list directly; for example,
                    // tapping the third row passes data.get(2).packageName.
                    listener.onClickRvItem(data.get(position).packageName);
                }
            });
            rvApps.setAdapter(adapter);
            return dialog;
        }

        /**
         * Callbacks for the two user actions: tapping the close icon, or picking an app by its
         * package name.
         */
        public interface ClickListener {
            void onClose();

            void onClickRvItem(String packageName);
        }
    }


    /**
     * Binds each PackageInfo to one item_guide_choose row.
     */
    private static class GuideChooseAdapter extends BaseRcvAdapter<PackageInfo> {

        public GuideChooseAdapter(Context mContext, List<PackageInfo> list) {
            super(mContext, R.layout.item_guide_choose, list);
        }

        @Override
        public void convert(BaseViewHolder holder, int position, PackageInfo item) {
            ImageView ivGuideBanner = (ImageView) holder.getView(R.id.iv_icon);
            // The icon and the label are both loaded through the package manager from the entry's
            // applicationInfo on every bind, so rows that are recycled reload them.
            ivGuideBanner.setImageDrawable(item.applicationInfo.loadIcon(mContext.getPackageManager()));
            holder.setText(R.id.tv_name, item.applicationInfo.loadLabel(mContext.getPackageManager()).toString());
        }
    }
}
