/*
 * Shows a row with a title and the value currently stored under the item's "key", or its
 * "default". Tapping the row opens a DynamicDialog built from the same JSON. The dialog's confirm
 * listener re-reads the stored value into the row and then dismisses the dialog, so the row shows
 * the preference as it stands at confirm time.
 */
package teltalin.cpp.mxset.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import mx.plugin.mxmodule.R;

import teltalin.cpp.mxset.DynamicDialog;
import teltalin.cpp.mxset.Utils.PreferencesUtil;

public class UiDialogView extends LinearLayout {

    protected Context mContext;
    protected View mView;

    public UiDialogView(Context context) {
        super(context);
        this.mContext = context;
    }

    public UiDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public UiDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public UiDialogView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
    }

    private void init() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.ui_dialog_view, this, true);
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
        TextView titleTv = mView.findViewById(R.id.color_left);
        titleTv.setText(jsonObject.getString("title"));
        LinearLayout rowLayout = mView.findViewById(R.id.dialog_row_click);

        // The row text is set once at setup, after this listener is attached, and again each time
        // the dialog is confirmed.
        rowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, so no dialog object is kept between taps.
                final DynamicDialog dl = new DynamicDialog(getContext(), jsonObject);
                dl.setsConfirm(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TextView) mView.findViewById(R.id.dialog_selected_data)).setText(
                                PreferencesUtil.getAppPreferences(mContext).getString(jsonObject.getString("key"), jsonObject.getString("default")
                                ));
                        // The dialog is dismissed only after the row text has been refreshed from
                        // the preferences.
                        dl.dismiss();
                    }
                }).show();
            }
        });

        ((TextView) mView.findViewById(R.id.dialog_selected_data)).setText(
                PreferencesUtil.getAppPreferences(mContext).getString(jsonObject.getString("key"), jsonObject.getString("default")
                ));

    }


}
