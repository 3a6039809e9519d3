/*
 * Subclass of BaseDailog that adds nothing; both constructors pass straight through, so it behaves
 * exactly like BaseDailog.
 */
package teltalin.cpp.mxset;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

public class DynamicDialog extends BaseDailog {
    public DynamicDialog(@NonNull Context context) {
        super(context);
    }

    public DynamicDialog(Context context, JSONObject data) {
        super(context, data);
    }
}
