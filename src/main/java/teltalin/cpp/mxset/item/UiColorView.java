/*
 * Shows a colour-choice row. For each colour string in the item's "vals" array it adds a circle
 * filled with that colour, and it marks the chosen circle with an overlay image. A click clears
 * the marks from every circle in the row, marks the clicked one and stores its colour string under
 * the item's "key". During setup, the circle equal to the stored value, or to "default" when
 * nothing is stored, is clicked programmatically to show the current choice.
 */
package teltalin.cpp.mxset.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import mx.plugin.mxmodule.R;

import teltalin.cpp.mxset.Utils.CommonUtil;
import teltalin.cpp.mxset.Utils.PreferencesUtil;

public class UiColorView extends LinearLayout {

    private final String TAG = "UiColorView";
    protected Context mContext;
    protected View mView;

    public UiColorView(Context context) {
        super(context);
        this.mContext = context;
    }

    public UiColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public UiColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public UiColorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
    }

    private void init() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.ui_color_view, this, true);
    }

    /**
     * Call once per instance, since each call inflates the layout again; position 0 hides the
     * divider line.
     */
    public void setData(int position, final JSONObject jsonObject) {
        init();
        if (position == 0) mView.findViewById(R.id.line).setVisibility(View.INVISIBLE);
        TextView titleTv = mView.findViewById(R.id.color_left);
        titleTv.setText(jsonObject.getString("title"));

        final LinearLayout right = mView.findViewById(R.id.color_right);
        JSONArray jsonArray = jsonObject.getJSONArray("vals");

        String selectedColor = PreferencesUtil.getAppPreferences(mContext).getString(jsonObject.getString("key"), jsonObject.getString("default"));
        Log.d(TAG, "setData: " + selectedColor);
        // Each entry is used through toString, so entries must be strings that Color.parseColor
        // accepts, such as "#FF0000"; anything else makes parseColor throw
        // IllegalArgumentException.
        for (final Object color : jsonArray) {
            final String innerColor = color.toString();
            final RelativeLayout item = new RelativeLayout(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = CommonUtil.dp2px(getContext(), 26);
            item.setLayoutParams(layoutParams);

            // mutate() so each circle keeps its own color instead of sharing the cached state
            GradientDrawable drawable = (GradientDrawable) getContext().getResources().getDrawable(R.drawable.color_circle).mutate();
            drawable.setColor(Color.parseColor(color.toString()));
            item.setBackground(drawable);

            final ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.mipmap.color_ic_xz);

            RelativeLayout.LayoutParams innerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            innerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(innerLayoutParams);

            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing all children of every circle clears the previous mark, and the cast
                    // requires that right holds only the RelativeLayout circles added in this
                    // loop.
                    for (int i = 0; i < right.getChildCount(); i++)
                        ((RelativeLayout) (right.getChildAt(i))).removeAllViews();
                    item.addView(imageView);
                    Log.d(TAG, "onClick: "+v.toString() + "," + innerColor);
                    PreferencesUtil.getAppPreferences(mContext).put(jsonObject.getString("key"), innerColor);
                }
            });
            right.addView(item);
            // Matching is an exact string comparison, so "#ff0000" does not select "#FF0000", and
            // if no entry matches, no circle is marked. callOnClick also writes the matched value
            // back to the preferences.
            if (color.toString().equals(selectedColor)) {
                item.callOnClick();
            }
        }
    }

}
