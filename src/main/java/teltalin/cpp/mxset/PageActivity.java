/*
 * Shows one settings sub-page described by JSON passed in the launching Intent. onCreate reads the
 * "key" and "val" extras, parses val into mData, puts mData's title into the toolbar and wires the
 * back icon. buildUi then adds a single block to the page layout and has UiUtil render each entry
 * of the "vals" array into it, in order. The toolbar back icon and the home menu item both leave
 * the page.
 */
package teltalin.cpp.mxset;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import mx.plugin.mxmodule.R;

import teltalin.cpp.mxset.Utils.UiUtil;

public class PageActivity extends AppCompatActivity {
    protected LinearLayout mLinearLayout;
    protected String mKey = "";
    protected JSONObject mData = new JSONObject();
    protected final String TAG = "PageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        Intent intent = getIntent();
        mKey = intent.getStringExtra("key");
        String val = intent.getStringExtra("val");
        Log.d(TAG, "onCreate: " + val);
        // val must be a JSON object string holding "title" and "vals"; it is parsed here before
        // the toolbar title and buildUi read mData.
        mData = JSONObject.parseObject(val);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getColor(R.color.text_main));
        toolbar.setBackgroundColor(getColor(R.color.white));

        //返回
        ((TextView) toolbar.findViewById(R.id.bar_title)).setText(mData.getString("title"));
        toolbar.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        buildUi();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //返回
        if (id == android.R.id.home) {
            // The home button closes the page directly, without going through onBackPressed.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void buildUi() {
        JSONArray uiData = mData.getJSONArray("vals");
        UiUtil uiUtil = new UiUtil(this);
        mLinearLayout = findViewById(R.id.page_layout);
        LinearLayout block = uiUtil.addBlockLayout(mLinearLayout, getColor(R.color.main));

        // The row's position is passed along with its JSON, so UiUtil knows where each row sits
        // inside the block.
        for (int idx = 0; idx < uiData.size(); idx++) {
            uiUtil.buildUiItem(idx, block, uiData.getJSONObject(idx));
        }
    }
}
