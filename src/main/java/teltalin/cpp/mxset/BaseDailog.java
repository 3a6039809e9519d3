/*
 * Shows a single-choice list dialog built from a JSON description, and saves the picked option's
 * id in app preferences. The JSON constructor reads title, key, default and the vals array, and
 * turns each entry into a DialogItem. It marks as selected the entry whose id equals the stored
 * preference value, or the default when nothing is stored. onCreate inflates the layout, then
 * initView sets the title, then initData binds the items to a grid and highlights the selected
 * cell once layout is done. A click on another cell writes that cell's id under the key and calls
 * the listener given to setsConfirm.
 */
package teltalin.cpp.mxset;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import mx.plugin.mxmodule.R;

import teltalin.cpp.mxset.Utils.PreferencesUtil;
import teltalin.cpp.mxset.adapter.DialogAdapter;
import teltalin.cpp.mxset.adapter.DialogItem;

public class BaseDailog extends Dialog implements View.OnClickListener{
    /**
     * Position of the highlighted item in mItemList; it stays 0 when no entry's id matches the
     * stored value, so the first item then appears chosen.
     */
    protected int selIdx = 0;
    protected final String TAG = "BaseDailog";
    protected GridView mGridView;
    /**
     * Preference key under which a clicked item's id is saved, taken from the JSON "key" field.
     */
    protected String mDataKey = "";
    private Context mContext;
    private List<DialogItem> mItemList = new ArrayList<>();
    private View.OnClickListener confirmListener, cancelListener;

    protected String mTitle = "";

    public BaseDailog(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Example: the stored value is "b" and the vals ids are a, b, c, so the loop leaves selIdx at
     * 1.
     */
    public BaseDailog(Context context, JSONObject data) {
        super(context);
        init(context);

        mTitle = data.getString("title");
        JSONArray vals = data.getJSONArray("vals");
        mDataKey = data.getString("key");
        int idx = 0;
        // A value already stored for the key wins; the JSON "default" applies only when nothing is
        // stored yet.
        String value = PreferencesUtil.getAppPreferences(getContext()).getString(data.getString("key"), data.getString("default"));
        for (Object val : vals) {
            DialogItem item = new DialogItem();
            item.setName(((JSONObject) val).getString("title"));
            item.setId(((JSONObject) val).getString("id"));
            // If several entries share the matching id, the last one wins, because each match
            // overwrites selIdx.
            if (((JSONObject) val).getString("id").equals(value)) {
                selIdx = idx;
            }
            mItemList.add(item);
            idx++;
        }
        Log.d(TAG, "BaseDailog: " + mItemList);
    }

    /**
     * Both constructors call this first, so the JSON constructor's assignments that follow are not
     * reset.
     */
    protected void init(Context context) {
        mContext = context;
        selIdx = 0;
        mTitle = "";
        mItemList.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must fill mGridView
        // before initData gives it an adapter.
        setContentView(R.layout.dialog_view);
        initView();
        initData();
    }

    public BaseDailog setsConfirm(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public BaseDailog setsCancel(View.OnClickListener listener) {
        cancelListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Appends one item per entry and takes only its title; items already in the list are kept.
     */
    public void setData(JSONArray data) {
        for (Object val : data) {
            DialogItem item = new DialogItem();
            JSONObject itemData = (JSONObject) val;
            item.setName(itemData.getString("title"));
            mItemList.add(item);
        }
    }

    protected void initView() {
        mGridView = findViewById(R.id.data_list);
        TextView title = findViewById(R.id.dialog_title);

        title.setText(mTitle);
    }

    protected void initData() {
        mGridView.setAdapter(new DialogAdapter(mContext, mItemList));
        Log.d(TAG, "initData: " + selIdx);
        // 布局完成后再标记当前选中项
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                changeUi();
                mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "onItemClick: " + position);
                // Tapping the current item does nothing: no preference write and no confirm call.
                if (selIdx == position) {
                    return;
                }
                // Hides the tick on the previously chosen cell, which needs selIdx to still hold
                // the old position.
                parent.getChildAt(selIdx).findViewById(R.id.item_sel_icon).setVisibility(View.INVISIBLE);
                selIdx = position;
                // Saves the new id under mDataKey before notifying the confirm listener, so the
                // listener sees the updated preference.
                PreferencesUtil.getAppPreferences(getContext()).put(mDataKey, mItemList.get(position).getId());
                confirmListener.onClick(view);
            }
        });
    }

    /**
     * Shows the tick on the cell at selIdx and sets its title text color to #333333.
     */
    protected void changeUi() {
        View childAt = mGridView.getChildAt(selIdx);
        childAt.findViewById(R.id.item_sel_icon).setVisibility(View.VISIBLE);
        ((TextView) childAt.findViewById(R.id.item_title)).setTextColor(Color.rgb(0x33, 0x33, 0x33));
    }


}
