/*
 * Builds the main settings screen from the asset settings.json, and applies the stored settings to
 * the CAD view when the user leaves. onCreate sets up the toolbar, reads the asset into mJsonArr,
 * and then buildUi turns each inner array into a block of rows rendered by UiUtil. onBackPressed
 * reads the preferences edit, bkcolor, dwgversion and drawscale, pushes them through MxFunction,
 * and only then runs the normal back handling. rgb2Hex and hex2RGB convert between channel values
 * and "#RRGGBB" strings for the background color check.
 */
package teltalin.cpp.mxset;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.LandaRex.MxFunction;
import com.alibaba.fastjson.JSONArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import mx.plugin.mxmodule.R;

import teltalin.cpp.mxset.Utils.PreferencesUtil;
import teltalin.cpp.mxset.Utils.UiUtil;

public class UiActvity extends AppCompatActivity {
    protected LinearLayout mLinearLayout;
    protected JSONArray mJsonArr = new JSONArray();
    final String TAG = "UiActvity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_ui);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getColor(R.color.text_main));
        toolbar.setBackgroundColor(getColor(R.color.white));
        //返回
        ImageView back = toolbar.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mLinearLayout = findViewById(R.id.layout_ui);
        readJson("settings.json");
        buildUi();
    }

    /**
     * Each channel becomes two upper-case hex digits, so (255, 128, 0) gives "#FF8000".
     */
    public static String rgb2Hex(int red, int green, int blue) {
        String redHex = String.format("%02X", red);
        String greenHex = String.format("%02X", green);
        String blueHex = String.format("%02X", blue);
        return "#" + redHex + greenHex + blueHex;

    }

    /**
     * Accepts only 7-character strings and parses characters 1–2, 3–4 and 5–6 as hex, so "#FF8000"
     * gives {255, 128, 0}. Null, empty or any other length returns null.
     */
    public static int[] hex2RGB(String colorStr) {
        if (colorStr != null && !"".equals(colorStr) && colorStr.length() == 7) {
            return new int[]{Integer.valueOf(colorStr.substring(1, 3), 16)
                    , Integer.valueOf(colorStr.substring(3, 5), 16)
                    , Integer.valueOf(colorStr.substring(5, 7), 16)};
        }
        return null;
    }

    // 将版本年份映射为保存 dwg 时使用的版本号
    public static void setSaveDwgVersion(String version) {
        // Only the five listed years change the setting; any other string leaves the current save
        // version as it is.
        if (version.equals("2007")) {
            MxFunction.setSaveDwgVersion(27);
        } else if (version.equals("2000")) {
            MxFunction.setSaveDwgVersion(23);
        } else if (version.equals("2010")) {
            MxFunction.setSaveDwgVersion(29);
        } else if (version.equals("2013")) {
            MxFunction.setSaveDwgVersion(31);
        } else if (version.equals("2004")) {
            MxFunction.setSaveDwgVersion(25);
        }
    }

    @Override
    public void onBackPressed() {
        // Edit mode follows the stored "edit" flag, which is false when unset.
        MxFunction.setMxCADViewEideMode(PreferencesUtil.getAppPreferences(this).getBoolean("edit", false));

        // The current view color serves as the lookup default, so with no stored "bkcolor" the two
        // strings match and nothing is redrawn.
        int[] currColor = MxFunction.getViewColor();
        String defColor = rgb2Hex(currColor[0], currColor[1], currColor[2]);
        String color = PreferencesUtil.getAppPreferences(this).getString("bkcolor", defColor);
        if (!color.equals(defColor)) {
            int[] rgb = hex2RGB(color);
            // Sets the new background and sends Mx_RegenEx so that the view is redrawn with it.
            MxFunction.setViewColor(rgb[0], rgb[1], rgb[2]);
            MxFunction.sendStringToExecute("Mx_RegenEx");
        }
        // With no stored choice, the save version falls back to the "2007" mapping.
        String dwgVersion = PreferencesUtil.getAppPreferences(this).getString("dwgversion", "2007");
        setSaveDwgVersion(dwgVersion);


        // The scale is stored as text. Double.parseDouble throws NumberFormatException for
        // non-numeric text, and "1.0" is used when nothing is stored.
        MxFunction.setsetMxCADDrawScale(Double.parseDouble(PreferencesUtil.getAppPreferences(this).getString("drawscale", "1.0")));

        // Called last, so every setting is applied to the view before the screen closes.
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //返回
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Example: settings.json holding [[a,b],[c]] yields two blocks, the first with two rows and
     * the second with one; idx restarts at 0 in each block.
     */
    protected void buildUi() {
        UiUtil uiUtil = new UiUtil(this);
        for (int bi = 0; bi < mJsonArr.size(); bi++) {
            LinearLayout block = uiUtil.addBlockLayout(mLinearLayout, getColor(R.color.main));
            JSONArray items = mJsonArr.getJSONArray(bi);
            for (int idx = 0; idx < items.size(); idx++) {
                uiUtil.buildUiItem(idx, block, items.getJSONObject(idx));
            }
        }
    }

    /**
     * Reads the whole asset as UTF-8 lines joined by newlines, then parses it. This must run
     * before buildUi, which walks mJsonArr.
     */
    protected void readJson(String filename) {
        InputStream input = null;
        try {
            //加载数据
            input = getAssets().open(filename);
        } catch (IOException e) {
            e.printStackTrace();
        }


        String jsonStr = "";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
            jsonStr = reader.lines().collect(Collectors.joining("\n"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The text must be a JSON array of arrays, since buildUi reads each element with
        // getJSONArray.
        mJsonArr = JSONArray.parseArray(jsonStr);
    }

}
