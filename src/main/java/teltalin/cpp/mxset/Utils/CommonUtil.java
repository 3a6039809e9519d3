/*
 * Converts dp to pixels with rounding: 10 dp at density 1.5 gives 15.
 */
package teltalin.cpp.mxset.Utils;

import android.content.Context;

public class CommonUtil {
    private CommonUtil() {
    }

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
