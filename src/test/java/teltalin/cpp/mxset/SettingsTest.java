/*
 * Robolectric tests for the settings screen UiActvity. The screen builds blocks of rows from its
 * settings JSON, and the tests check the switch, colour, dialog and page rows. Each row shows the
 * value stored in AppPreferences and writes a new value there when tapped. Leaving the screen
 * hands the stored choices to the engine through MxFunction, and the tests read those calls back
 * from EngineState. setUp clears recorded engine calls and the cached preferences object, so each
 * test reads preferences anew.
 */
package teltalin.cpp.mxset;

import static enginestub.EngineState.recorded;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LandaRex.MxFunction;
import com.alibaba.fastjson.JSONObject;

import enginestub.EngineState;

import mx.plugin.mxmodule.R;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import teltalin.cpp.mxset.Utils.PreferencesUtil;
import teltalin.cpp.mxset.Utils.UiUtil;
import teltalin.cpp.mxset.item.UiBoolView;
import teltalin.cpp.mxset.item.UiColorView;
import teltalin.cpp.mxset.item.UiDialogView;
import teltalin.cpp.mxset.item.UiPageView;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void setUp() {
        MxFunction.loadNativeLibraries();
        EngineState.clear();
        PreferencesUtil.mAppPreferences = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static UiActvity open() {
        return Robolectric.buildActivity(UiActvity.class).setup().get();
    }

    private static AppPreferences prefs(UiActvity a) {
        return PreferencesUtil.getAppPreferences(a);
    }

    /**
     * Finds a row by position: layout_ui holds one view per block, and each block holds its rows
     * in order.
     */
    private static ViewGroup row(UiActvity a, int block, int index) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.layout_ui)).getChildAt(block)).getChildAt(index);
    }

    @Test
    public void screenIsBuiltFromSettingsJsonAndBackLeaves() {
        UiActvity a = open();
        ViewGroup blocks = a.findViewById(R.id.layout_ui);
        assertEquals(2, blocks.getChildCount());
        assertTrue(row(a, 0, 0) instanceof UiBoolView && row(a, 0, 1) instanceof UiColorView);
        assertTrue(row(a, 1, 0) instanceof UiDialogView && row(a, 1, 1) instanceof UiPageView);
        // The first row of a block hides its divider line and the second row shows it.
        assertEquals(View.INVISIBLE, row(a, 0, 0).findViewById(R.id.line).getVisibility());
        assertEquals(View.VISIBLE, row(a, 0, 1).findViewById(R.id.line).getVisibility());
        assertEquals("编辑模式", ((TextView) row(a, 0, 0).findViewById(R.id.bool_left)).getText().toString());
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void boolRowShowsStoredValueAndEachTapStoresTheNewState() throws Exception {
        UiActvity first = open();
        // The value is stored through one screen and read by a second, so the switch takes its
        // state from preferences when the screen is built.
        prefs(first).put("edit", true);
        UiActvity a = open();
        CustomSwitch sw = row(a, 0, 0).findViewById(R.id.bool_right);
        assertTrue(sw.isSelected() && sw.getIsOn());
        // Each tap flips the switch and stores the new state at once, so two taps store false and
        // then true.
        sw.performClick();
        assertFalse(sw.isSelected());
        assertFalse(prefs(a).getBoolean("edit", true));
        sw.performClick();
        assertTrue(prefs(a).getBoolean("edit", false));

        LinearLayout block = new LinearLayout(a);
        UiUtil ui = new UiUtil(a);
        // Row 0 names a prefixIcon and row 1 does not.
        ui.buildUiItem(0, block, JSONObject.parseObject("{\"title\":\"t\",\"key\":\"k\",\"default\":false,\"prefixIcon\":\"color_ic_xz\"}"));
        ui.buildUiItem(1, block, JSONObject.parseObject("{\"title\":\"t\",\"key\":\"k\",\"default\":false}"));
        ImageView icon = block.getChildAt(0).findViewById(R.id.bool_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The icon is loaded off the main thread, so the test idles and waits, up to 100 rounds of
        // 50 ms, until a drawable appears.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            idle();
            Thread.sleep(50);
        }
        assertNotNull(icon.getDrawable());
        // Without prefixIcon the icon is squeezed to zero width rather than hidden.
        assertEquals(0, block.getChildAt(1).findViewById(R.id.bool_icon).getLayoutParams().width);
    }

    @Test
    public void colorRowMarksTheStoredColourAndStoresATap() {
        UiActvity a = open();
        ViewGroup circles = row(a, 0, 1).findViewById(R.id.color_right);
        assertEquals(4, circles.getChildCount());
        // Opening the screen stores the default colour "#000000".
        assertEquals("#000000", prefs(a).getString("bkcolor", null));
        // The marked circle is the one that holds a child view; a tap moves that mark to the
        // tapped circle and stores its colour.
        assertEquals(1, ((ViewGroup) circles.getChildAt(0)).getChildCount());
        circles.getChildAt(2).performClick();
        assertEquals(0, ((ViewGroup) circles.getChildAt(0)).getChildCount());
        assertEquals(1, ((ViewGroup) circles.getChildAt(2)).getChildCount());
        assertEquals("#21252B", prefs(a).getString("bkcolor", null));
    }

    @Test
    public void dialogRowPicksAnOptionAndStoresIt() {
        UiActvity a = open();
        TextView shown = row(a, 1, 0).findViewById(R.id.dialog_selected_data);
        // The dialog row shows the stored version, which here is the default "2007".
        assertEquals("2007", shown.getText().toString());
        row(a, 1, 0).findViewById(R.id.dialog_row_click).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DynamicDialog && dialog.isShowing());
        assertEquals("保存版本", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        GridView grid = dialog.findViewById(R.id.data_list);
        assertEquals(5, grid.getAdapter().getCount());
        // Of the five options, the current one at index 2 shows the selection icon.
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.item_sel_icon).getVisibility());
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.item_sel_icon).getVisibility());

        // Tapping the option already chosen leaves the dialog open. Tapping another one closes it,
        // stores the choice and updates the row text.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertTrue(dialog.isShowing());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertFalse(dialog.isShowing());
        assertEquals("2000", prefs(a).getString("dwgversion", null));
        assertEquals("2000", shown.getText().toString());
    }

    @Test
    public void pageRowOpensItsOwnPage() {
        UiActvity a = open();
        row(a, 1, 1).findViewById(R.id.page_row_click).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), intent.getComponent().getClassName());
        PageActivity page = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        assertEquals("显示设置", ((TextView) page.findViewById(R.id.bar_title)).getText().toString());
        ViewGroup block = (ViewGroup) ((ViewGroup) page.findViewById(R.id.page_layout)).getChildAt(0);
        // The page screen builds its rows from the row's own vals, here one block whose single
        // dialog row shows "1.0".
        assertEquals(1, block.getChildCount());
        assertEquals("1.0", ((TextView) block.getChildAt(0).findViewById(R.id.dialog_selected_data)).getText().toString());

        // a row inflated from a layout opens its page too
        UiPageView inflated = new UiPageView(a, Robolectric.buildAttributeSet().build());
        inflated.setData(0, JSONObject.parseObject("{\"title\":\"t\",\"vals\":[]}"));
        inflated.findViewById(R.id.page_row_click).performClick();
        assertEquals(PageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingHandsTheChoicesToTheEngine() {
        // The engine's view colour starts at black so that the white stored below is a change.
        MxFunction.setViewColor(0, 0, 0);
        UiActvity a = open();
        prefs(a).put("edit", true);
        prefs(a).put("bkcolor", "#FFFFFF");
        prefs(a).put("dwgversion", "2010");
        prefs(a).put("drawscale", "2.0");
        // Leaving the screen sends the edit mode, the colour as "r,g,b", a regen command, the
        // version code and the scale. The scale "2.0" is recorded as "2".
        a.onBackPressed();
        assertEquals("true", recorded("setMxCADViewEideMode"));
        assertEquals("255,255,255", recorded("setViewColor"));
        assertEquals("Mx_RegenEx", recorded("sendStringToExecute"));
        assertEquals("29", recorded("setSaveDwgVersion"));
        assertEquals("2", recorded("setsetMxCADDrawScale"));

        EngineState.clear();
        // A new screen left at once, after the record was cleared, sends no regen command.
        open().onBackPressed();
        assertNull(recorded("sendStringToExecute"));
        String[] years = {"2000", "2004", "2007", "2010", "2013"};
        // Versions map to codes 23 + 2 × index: 2000 → 23, 2004 → 25, 2007 → 27, 2010 → 29, 2013 →
        // 31.
        for (int i = 0; i < years.length; i++) {
            UiActvity.setSaveDwgVersion(years[i]);
            assertEquals(String.valueOf(23 + 2 * i), recorded("setSaveDwgVersion"));
        }
        // Colours are written as "#" plus two upper-case hex digits per channel. hex2RGB returns
        // null for a string without "#" and for null.
        assertEquals("#FF0010", UiActvity.rgb2Hex(255, 0, 16));
        assertArrayEquals(new int[]{255, 0, 16}, UiActvity.hex2RGB("#FF0010"));
        assertNull(UiActvity.hex2RGB("FF0010"));
        assertNull(UiActvity.hex2RGB(null));
    }
}
