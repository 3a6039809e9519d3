/*
 * Shows one on/off setting row. setData inflates the row layout, optionally loads a prefix icon
 * from a mipmap resource, sets the title, and brings the switch to the value stored under the
 * item's "key", falling back to its "default". Each click flips the switch and writes its new
 * state back under the same key through the shared preferences.
 */
package teltalin.cpp.mxset.item;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import mx.plugin.mxmodule.R;

import teltalin.cpp.mxset.CustomSwitch;
import teltalin.cpp.mxset.Utils.PreferencesUtil;

public class UiBoolView extends LinearLayout {

    protected final String TAG = "UiBoolView";
    protected Context mContext;
    protected View mView;

    public UiBoolView(Context context) {
        super(context);
        this.mContext = context;
    }

    public UiBoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public UiBoolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public UiBoolView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
    }

    private void init() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.ui_bool_view, this, true);
    }

    /**
     * Call once per instance, because each call inflates the layout into this view again; position
     * 0 hides the divider line of the first row.
     */
    public void setData(int position, final JSONObject jsonObject) {
        init();
        if (position == 0) {
            mView.findViewById(R.id.line).setVisibility(View.INVISIBLE);
        }
        ImageView icon = mView.findViewById(R.id.bool_icon);
        if (jsonObject.containsKey("prefixIcon")) {
            Resources resources = getResources();
            // getIdentifier returns 0 when no mipmap with that name exists in the app's package.
            int drawableId = resources.getIdentifier(jsonObject.getString("prefixIcon"), "mipmap", mContext.getPackageName());
            Log.d(TAG, "setData: " + drawableId);
            Glide.with(this).load(drawableId).into(icon);
            icon.setVisibility(View.VISIBLE);
        } else {
            // Without an icon the ImageView is shrunk to zero width and height with no right
            // margin, so it takes no space in the row.
            LayoutParams params = new LayoutParams(10, 10);
            params.width = 0;
            params.height = 0;
            params.rightMargin = 0;
            icon.setLayoutParams(params);
        }

        TextView titleTv = mView.findViewById(R.id.bool_left);
        titleTv.setText(jsonObject.getString("title"));
        Log.d(TAG, "setData: "+jsonObject.toJSONString());
        boolean isOnOff = PreferencesUtil.getAppPreferences(mContext).getBoolean(jsonObject.getString("key"), jsonObject.getBoolean("default"));
        final CustomSwitch boolSwitch = mView.findViewById(R.id.bool_right);
        // The switch is toggled only for a stored true, so a stored false keeps the switch in its
        // inflated initial state.
        if (isOnOff) boolSwitch.toggle();
        boolSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolSwitch.toggle();
                // The value saved is read from the switch after toggling, so the stored preference
                // follows what the switch displays.
                PreferencesUtil.getAppPreferences(mContext).put(jsonObject.getString("key"), boolSwitch.getIsOn());
            }
        });
    }
}
