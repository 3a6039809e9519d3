/*
 * Image view that acts as an on/off switch. toggle flips a private flag and mirrors it into the
 * view's selected state, so the selector background set in the three-argument constructor can show
 * the matching image, and getIsOn reports the flag. The shorter constructors delegate to the
 * three-argument one.
 */
package teltalin.cpp.mxset;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;

import mx.plugin.mxmodule.R;

public class CustomSwitch extends AppCompatImageView {

    /**
     * Starts off; only toggle changes it.
     */
    private boolean mIsOn = false;
    private JSONObject mData;
    private final String TAG = "CustomSwitch";


    public CustomSwitch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_switch_selector));
        init();
    }

    public CustomSwitch(@NonNull Context context) {
        this(context, null);
        init();
    }

    public CustomSwitch(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    private void init() {
    }

    public void toggle() {
        mIsOn = !mIsOn;
        Log.d(TAG, "toggle: " + mIsOn);
        setSelected(mIsOn);
        invalidate();
    }

    public boolean getIsOn() {
        return mIsOn;
    }
}
