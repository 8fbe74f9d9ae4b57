/*
 * Robolectric tests for the chat screen, run against a local user server started once per class.
 * They check the right button's text and the intent it starts. They check that the peer's and the
 * signed-in user's profiles are fetched into RongUserInfoManager's cache, with fallbacks for
 * missing fields. They also check that Util's current uid follows the open chat and is cleared
 * before the red-point event, that empty ids make no request, and that failures reach onFailure
 * and cache nothing.
 */
package com.selritor.uniplugin_im.im.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.selritor.uniplugin_im.im.Util;
import com.selritor.uniplugin_im.im.bean.BaseResp;
import com.selritor.uniplugin_im.im.bean.BaseUserInfo;
import com.selritor.uniplugin_im.im.bean.LoginData;
import com.selritor.uniplugin_im.im.event.RefreshRedPointEvent;
import com.selritor.uniplugin_im.im.net.NetManager;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.TitleBar;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import userserver.UserServer;

@RunWith(RobolectricTestRunner.class)
public class CustomConversationActivityTest {

    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the OS pick a free port; the real port is read back and shared by all tests.
        port = UserServer.start(0).getAddress().getPort();
    }

    /**
     * Sets the session that Util hands out; the host points NetManager at the given loopback port,
     * and "" as the self uid stands for no signed-in user.
     */
    static void signIn(String selfUid, int port) {
        LoginData login = new LoginData();
        login.userId = selfUid;
        login.host = "http://127.0.0.1:" + port;
        Util.setLoginData(login);
    }

    static ActivityController<CustomConversationActivity> open(String targetId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomConversationActivity.class);
        // Create through resume have run when this returns, but profile fetches may still be
        // finishing, hence awaitCached.
        return Robolectric.buildActivity(CustomConversationActivity.class, intent.putExtra("targetId", targetId)).setup();
    }

    static TextView rightButton(CustomConversationActivity activity) {
        // The content view's first child is the TitleBar that the base activity sets as its
        // content.
        return ((TitleBar) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getRightView();
    }

    static UserInfo awaitCached(String userId) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart (about 5 seconds), because the cache is filled by a
        // request that may finish later; the AssertionError names the missing id.
        for (int i = 0; i < 500; i++) {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
            if (userInfo != null) {
                return userInfo;
            }
            Thread.sleep(10);
        }
        throw new AssertionError(userId);
    }

    @Test
    public void rightButtonReadsSettingAndOpensSettingsForThePeer() throws Exception {
        signIn("", port);
        CustomConversationActivity activity = open("u1001").get();
        TextView right = rightButton(activity);
        assertEquals("设置", right.getText().toString());
        // Four nulls mean the activity cleared the right view's compound drawables, removing the
        // placeholder icon that TitleBar sets.
        assertArrayEquals(new Drawable[4], right.getCompoundDrawables());
        // Waits for the peer's profile so that the click can pass its cached name on.
        awaitCached("u1001");
        right.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversionSettingActivity.class.getName(), sent.getComponent().getClassName());
        // The peer's cached name travels as userName, and the peer id fills both userId and
        // targetId.
        assertEquals("张三", sent.getStringExtra("userName"));
        assertEquals("u1001", sent.getStringExtra("userId"));
        assertEquals("u1001", sent.getStringExtra("targetId"));
    }

    @Test
    public void peerAndSelfProfilesAreCachedWithFallbacks() throws Exception {
        // Signing in as u1003 makes the activity fetch the user's own profile as well; the
        // expected values below are the fallbacks (a placeholder name, an empty portrait and empty
        // extra JSON).
        signIn("u1003", port);
        open("u1001");
        UserInfo peer = awaitCached("u1001");
        assertEquals("张三", peer.getName());
        assertEquals("https://example.com/avatar/u1001.png", peer.getPortraitUri().toString());
        // The phone number is carried as JSON in the extra field.
        assertEquals("{\"phone\":\"13800000001\"}", peer.getExtra());
        UserInfo self = awaitCached("u1003");
        assertEquals("未知用户", self.getName());
        assertEquals("", self.getPortraitUri().toString());
        assertEquals("{}", self.getExtra());
    }

    /**
     * Records the current uid at the moment the event is delivered, which shows whether it was
     * cleared before posting.
     */
    public static class RedPointSubscriber {
        String currentUidSeen;

        @Subscribe
        public void onEvent(RefreshRedPointEvent event) {
            // EventBus's default POSTING mode calls this on the posting thread during post, so it
            // sees the value at that instant.
            currentUidSeen = Util.getCurrentUid();
        }
    }

    @Test
    public void currentUidIsTheTargetWhileOpenAndClearedBeforeTheRefreshEvent() {
        signIn("", port);
        ActivityController<CustomConversationActivity> controller = open("u1001");
        assertEquals("u1001", Util.getCurrentUid());
        RedPointSubscriber subscriber = new RedPointSubscriber();
        EventBus.getDefault().register(subscriber);
        // Destroy must clear the current uid and then post the event; the subscriber should
        // therefore record "".
        controller.pause().stop().destroy();
        // Unregistering keeps the subscriber off the default bus in later tests.
        EventBus.getDefault().unregister(subscriber);
        assertEquals("", subscriber.currentUidSeen);
    }

    @Test
    public void nothingIsRequestedWithoutTargetOrSignedInUser() throws Exception {
        // Binds a loopback socket on a free port that never answers; any profile request would
        // wait in its backlog of 50.
        try (ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            signIn("", socket.getLocalPort());
            open("");
            // Gives any background request time to connect before the check.
            Thread.sleep(300);
            socket.setSoTimeout(100);
            // accept returns only if a connection is waiting; otherwise the 100 ms timeout throws
            // SocketTimeoutException, which is the passing outcome.
            socket.accept();
            fail("a profile request was made");
        } catch (SocketTimeoutException expected) {
        }
    }

    @Test
    public void unknownUserOrHttpErrorCallsOnFailureAndCachesNothing() throws Exception {
        signIn("", port);
        final StringBuilder calls = new StringBuilder();
        NetManager.Callback<BaseUserInfo> callback = new NetManager.Callback<BaseUserInfo>() {
            @Override
            public void onSuccess(int code, String msg, BaseUserInfo data) {
                calls.append("success;");
            }

            @Override
            public Type getType() {
                return new TypeToken<BaseResp<BaseUserInfo>>() {
                }.getType();
            }

            @Override
            public void onFailure(int code, String msg) {
                calls.append(code).append(' ').append(msg).append(';');
            }
        };
        // No handler is registered for /user/none, so HttpServer answers 404 and the callback
        // receives the HTTP status and reason.
        NetManager.requestByGet("/user/none", Collections.singletonMap("userId", "u1001"), callback);
        assertEquals("404 Not Found;", calls.toString());

        // An id missing from the user data gets HTTP 200 with success false, which must not be
        // cached.
        CustomConversationActivity activity = open("nobody").get();
        rightButton(activity).performClick();
        // With no cached profile, the settings intent carries the fallback name.
        assertEquals("未知", shadowOf(activity).getNextStartedActivity().getStringExtra("userName"));
        assertNull(RongUserInfoManager.getInstance().getUserInfo("nobody"));
    }
}
