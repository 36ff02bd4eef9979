/*
 * A full-screen popup for searching map places. Each text edit sends a keyword place search
 * limited to the city passed to show, and the results fill an AddressSearchAdapter list. Tapping a
 * row starts a second lookup by that row's place id with full details, hands the detailed PoiItem
 * to the ListItemClickListener and closes the popup. The search and city fields are shared between
 * the text watcher and the async callbacks.
 */
package com.lc.yongyuapp.view.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.base.app.common.base.BaseRcvAdapter;
import com.base.app.common.base.BaseViewHolder;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.view.recyclerview.LinearItemDecoration;

import java.util.ArrayList;

public class AddressSearchBottom extends PopupWindow {

    private final Context mContext;
    private final ViewGroup parent;
    private AddressSearchAdapter mAdapter;
    /**
     * City limit sent with each keyword query. It is set by show and is null until then.
     */
    private String city;
    /**
     * The most recent keyword sent. Search callbacks compare their own keyword against it to drop
     * replies for older text.
     */
    private String search;
    private ListItemClickListener listItemClickListener;

    public AddressSearchBottom(Context context, ViewGroup parent) {
        super(context);
        this.mContext = context;
        this.parent = parent;
        // Inflated against parent without attaching, so the layout params fit the parent type
        // while the popup owns the view.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.window_address_search, parent, false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background drawable lets PopupWindow handle outside touches and back-key
        // dismissal on older platform versions.
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(R.style.anim_window_top);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // With the input method needed and resize mode set, the keyboard can open for the search
        // field and the content shrinks above it.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        bindView(contentView);
    }

    private void bindView(View view) {
        mAdapter = new AddressSearchAdapter(mContext, new ArrayList<>());
        RecyclerView recyclerView = view.findViewById(R.id.rv_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_f3f1f2_18));
        recyclerView.setAdapter(mAdapter);

        EditText etSearch = view.findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new asynchronous search with no debounce or cancellation;
                // only the reply for the latest text is shown.
                getLocation(s.toString().trim());
            }
        });

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A view in the layout outside the panel area; tapping it closes the popup the same way as
        // the cancel button.
        view.findViewById(R.id.v_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mAdapter.setOnItemClickListener(new BaseRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, View view, int position) {
                // The row's place id is looked up again because findLocation asks for all
                // extensions, which the keyword query does not request.
                findLocation(mAdapter.getData().get(position).getPoiId(), position);
            }
        });
    }

    private void getLocation(String search) {
        this.search = search;
        // The query captures the city as it is now, so a later show with another city does not
        // affect requests already sent.
        PoiSearch.Query query = new PoiSearch.Query(search, "", city);
        query.setPageSize(10); //设置每页多少条数据
        query.setPageNum(1); //设置查询第几页（1为默认）
        query.setDistanceSort(true); //是否按距离排序
        PoiSearch poiSearch = new PoiSearch(mContext, query); //初始化poiSearch对象
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // For example, if the user types "ab" and then "abc" quickly, a late reply for
                // "ab" fails the equality check and is dropped. A failed reply leaves the previous
                // list on screen.
                if (rCode == AMapException.CODE_AMAP_SUCCESS && search.equals(AddressSearchBottom.this.search)) {
                    mAdapter.setData(result.getPois());
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    private void findLocation(String puiId, int position) {
        // No keyword or city is needed because the lookup below is by id; the query is still built
        // to request all extensions.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(10); //设置每页多少条数据
        query.setPageNum(1); //设置查询第几页（1为默认）
        query.setExtensions(PoiSearch.EXTENSIONS_ALL); // 返回详细内容
        PoiSearch poiSearch = new PoiSearch(mContext, query); //初始化poiSearch对象
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {

            }

            @Override
            public void onPoiItemSearched(PoiItem result, int resultCode) {
                // On failure nothing happens and the popup stays open. On success the listener,
                // which must already be set, is called before the popup is dismissed.
                if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
                    listItemClickListener.onClick(result);
                    dismiss();
                }
            }
        });
        poiSearch.searchPOIIdAsyn(puiId);
    }

    public void setListItemClickListener(ListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }

    public void show(View v, String city) {
        this.city = city;
        // From Android N on, or when no anchor is given, the popup is placed at the bottom of
        // parent; older versions with an anchor drop it down under v.
        if (v == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            showAsDropDown(v, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Receives the detailed PoiItem of the row the user picked.
     */
    public interface ListItemClickListener {
        void onClick(PoiItem poiItem);
    }
}
