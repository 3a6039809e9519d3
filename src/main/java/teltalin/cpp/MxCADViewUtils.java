/*
 * Declares native file entry points, and sets the CAD point display size and mode through
 * MxFunction system variables.
 */
package teltalin.cpp;

import com.LandaRex.MxFunction;

public class MxCADViewUtils {

    public static native boolean createNewFile(String filePath);
    public static native void r(String filePath);
    public static native boolean w(String filePath);

    //设置点样式和尺寸
    public static void SetPointMode(){
        MxFunction.setSysVarDouble("PDSIZE",2);
        MxFunction.setSysVarLong("PDMODE",35);
    }
}
