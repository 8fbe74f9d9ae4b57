/*
 * A runnable walkthrough that asserts nothing. It starts its own user server, signs in, opens a
 * chat and prints both cached profiles. It then follows the right button's intent into the
 * settings screen and prints each row's label and switch state.
 */
package com.selritor.uniplugin_im.im.activity;

import static org.robolectric.Shadows.shadowOf;

import com.selritor.uniplugin_im.im.view.SettingItemView;
import com.sun.net.httpserver.HttpServer;

import io.rong.imlib.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import userserver.UserServer;

// The host's part: signs a user in, opens a chat, then the settings screen that its right button asks for.
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // Running the test JVM with -Dself or -Dtarget changes who signs in and which chat opens.
        String self = System.getProperty("self", "u1003");
        String target = System.getProperty("target", "u1001");
        // A separate server on its own free port, independent of the one
        // CustomConversationActivityTest starts.
        HttpServer server = UserServer.start(0);
        CustomConversationActivityTest.signIn(self, server.getAddress().getPort());
        CustomConversationActivity chat = CustomConversationActivityTest.open(target).get();
        for (String id : new String[]{target, self}) {
            UserInfo info = CustomConversationActivityTest.awaitCached(id);
            System.out.println("profile " + info.getUserId() + ": " + info.getName() + ", portrait " + info.getPortraitUri() + ", extra " + info.getExtra());
        }
        CustomConversationActivityTest.rightButton(chat).performClick();
        // Builds the settings activity from the exact intent the chat started, so it receives the
        // same extras.
        ConversionSettingActivity settings = Robolectric.buildActivity(ConversionSettingActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        System.out.println("settings: " + ConversionSettingActivityTest.title(settings));
        for (int id : ConversionSettingActivityTest.ROWS) {
            SettingItemView row = settings.findViewById(id);
            System.out.println("  " + row.getItemDesView().getText() + ": " + (row.getItemSbView().isChecked() ? "on" : "off"));
        }
        server.stop(0);
    }
}
