/*
 * Feeds a list of DialogItem to a grid, with one inflated dialog_item cell per entry that shows
 * the item's name.
 */
package teltalin.cpp.mxset.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mx.plugin.mxmodule.R;

/**
 * One GridView cell per item; the cell's mark stays invisible until BaseDailog marks the selection.
 */
public class DialogAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Held by reference; getCount, getItem and getView read it on every call.
     */
    private final List<DialogItem> mItemList;

    public DialogAdapter(Context context, List<DialogItem> itemList) {
        mContext = context;
        mItemList = itemList;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot rather than the item when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses the recycled cell when the grid offers one and inflates only otherwise;
        // attachToRoot false leaves adding the cell to the grid.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.item_title)).setText(mItemList.get(position).getName());
        return view;
    }
}
