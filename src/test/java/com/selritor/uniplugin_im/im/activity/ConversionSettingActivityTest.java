/*
 * Robolectric tests for the conversation settings screen's three switch rows. Each row test opens
 * the activity, checks the label, and toggles the switch on and then off. After each toggle it
 * opens a fresh activity, proving the state was written to the IM client's store and read back,
 * not only flipped on screen. The last test passes no ids and expects every write to be refused.
 */
package com.selritor.uniplugin_im.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.selritor.uniplugin_im.R;
import com.selritor.uniplugin_im.im.view.SettingItemView;
import com.selritor.uniplugin_im.im.view.SwitchButton;

import io.rong.imkit.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConversionSettingActivityTest {

    /**
     * Row view ids in screen order, also used by Example.
     */
    static final int[] ROWS = {R.id.up_chatting, R.id.message_free, R.id.in_blacklist};

    private static ConversionSettingActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversionSettingActivity.class);
        // setup drives create, start and resume, so the stored states have been requested before
        // this returns; userId and targetId both get the same id.
        return Robolectric.buildActivity(ConversionSettingActivity.class, intent.putExtra("userId", id).putExtra("targetId", id)).setup().get();
    }

    static CharSequence title(ConversionSettingActivity activity) {
        // Assumes that the title text is the TitleBar's first child.
        return ((TextView) ((TitleBar) activity.findViewById(R.id.titleBar)).getChildAt(0)).getText();
    }

    private static SwitchButton switchOf(ConversionSettingActivity activity, int row) {
        return ((SettingItemView) activity.findViewById(row)).getItemSbView();
    }

    /**
     * Each caller passes its own id, so state that one test leaves in the store singletons can't
     * reach another test.
     */
    private static void assertRowWritesAndShowsTheStore(int row, String label, String id) {
        ConversionSettingActivity activity = open(id);
        assertEquals(label, ((SettingItemView) activity.findViewById(row)).getItemDesView().getText().toString());
        SwitchButton button = switchOf(activity, row);
        assertFalse(button.isChecked());
        button.performClick();
        assertTrue(button.isChecked());
        // A newly created activity must show the stored value, not the value from the clicked
        // instance.
        assertTrue(switchOf(open(id), row).isChecked());
        button.performClick();
        assertFalse(button.isChecked());
        assertFalse(switchOf(open(id), row).isChecked());
    }

    @Test
    public void pinSwitchWritesAndShowsTopStatus() {
        assertRowWritesAndShowsTheStore(R.id.up_chatting, "置顶聊天", "p1");
    }

    @Test
    public void doNotDisturbSwitchWritesAndShowsNotificationStatus() {
        assertRowWritesAndShowsTheStore(R.id.message_free, "消息免打扰", "p2");
    }

    @Test
    public void blacklistSwitchAddsAndRemovesTheUser() {
        assertRowWritesAndShowsTheStore(R.id.in_blacklist, "拉入黑名单", "p3");
    }

    @Test
    public void withoutIdsEveryWriteFailsAndAllSwitchesStayOff() {
        // The store answers onError for a null id, so after each click the test expects the switch
        // to be back off.
        ConversionSettingActivity activity = open(null);
        assertEquals("设置", title(activity).toString());
        for (int row : ROWS) {
            assertFalse(switchOf(activity, row).isChecked());
            switchOf(activity, row).performClick();
            assertFalse(switchOf(activity, row).isChecked());
        }
    }
}
