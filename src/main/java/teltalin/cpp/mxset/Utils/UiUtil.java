/*
 * Turns JSON item descriptions into settings rows. addBlockLayout creates a vertical, padded,
 * coloured block inside a container and returns it. buildUiItem is then called once per item to
 * append the matching row view to that block. The position passed through tells each row whether
 * it is the first in its block.
 */
package teltalin.cpp.mxset.Utils;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;

import teltalin.cpp.mxset.item.UiBoolView;
import teltalin.cpp.mxset.item.UiColorView;
import teltalin.cpp.mxset.item.UiDialogView;
import teltalin.cpp.mxset.item.UiPageView;

public class UiUtil {
    private final String TAG = "UiUtil";
    private Context mContext;

    public UiUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Picks the row class from the item's "type" field and hands it the position and the whole
     * item; a type other than the four listed adds nothing to the block.
     */
    public void buildUiItem(int position, LinearLayout blockLl, JSONObject item) {
        String type = item.getString("type");
        // An item with no "type" key is shown as a boolean switch row.
        type = type == null ? "bool" : type;
        Log.d(TAG, "buildUiItem: "+item.toJSONString());
        switch (type) {
            case "bool":
                UiBoolView boolView = new UiBoolView(mContext);
                boolView.setData(position, item);
                blockLl.addView(boolView);
                break;
            case "color":
                UiColorView colorView = new UiColorView(mContext);
                colorView.setData(position, item);
                blockLl.addView(colorView);
                break;
            case "page":
                UiPageView pageView = new UiPageView(mContext);
                pageView.setData(position, item);
                blockLl.addView(pageView);
                break;
            case "dialog":
                UiDialogView dialogView = new UiDialogView(mContext);
                dialogView.setData(position, item);
                blockLl.addView(dialogView);
                break;
        }
    }


    /**
     * The returned block is already attached to appContainerView, so callers add rows to it rather
     * than attaching it again; the bottom margin of dp2px(16) separates one block from the next.
     */
    public LinearLayout addBlockLayout(LinearLayout appContainerView, int blockColor) {
        LinearLayout blockLL = new LinearLayout(mContext);

        LinearLayout.LayoutParams blockLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        blockLayoutParams.setMargins(0, 0, 0, CommonUtil.dp2px(mContext, 16));
        blockLL.setLayoutParams(blockLayoutParams);
        blockLL.setOrientation(LinearLayout.VERTICAL);
        blockLL.setPadding(CommonUtil.dp2px(mContext, 16), 0, CommonUtil.dp2px(mContext, 16), 0);
        blockLL.setBackgroundColor(blockColor);
        appContainerView.addView(blockLL);
        return blockLL;
    }

}
