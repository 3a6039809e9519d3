/*
 * Shows a titled row that, when tapped, opens PageActivity and passes the whole item as a JSON
 * string in the "val" extra, so the opened activity works from the same item description.
 */
package teltalin.cpp.mxset.item;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import mx.plugin.mxmodule.R;

import teltalin.cpp.mxset.PageActivity;

public class UiPageView extends LinearLayout {

    protected Context mContext;
    protected View mView;

    public UiPageView(Context context) {
        super(context);
        this.mContext = context;
    }

    public UiPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public UiPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public UiPageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
    }

    private void init() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.ui_page_view, this, true);
    }

    /**
     * Call once per instance, since each call inflates the layout again; position 0 hides the
     * divider line.
     */
    public void setData(int position, final JSONObject jsonObject) {
        init();
        if (position == 0) {
            mView.findViewById(R.id.line).setVisibility(View.INVISIBLE);
        }
        TextView titleTv = mView.findViewById(R.id.page_left);
        titleTv.setText(jsonObject.getString("title"));

        LinearLayout rowLayout = mView.findViewById(R.id.page_row_click);
        rowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext has to be an Activity context, because no FLAG_ACTIVITY_NEW_TASK is
                // added before startActivity is called.
                Intent intent = new Intent(mContext, PageActivity.class);
                // The item is serialised with toJSONString so that it can travel as a String
                // extra.
                intent.putExtra("val", jsonObject.toJSONString());
                mContext.startActivity(intent);
            }
        });
    }
}
