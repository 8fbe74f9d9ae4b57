/*
 * Shows settings for one private chat as three switches: pinning the conversation, do-not-disturb,
 * and blacklisting the other user. onCreate reads the ids from the launching Intent. For each row
 * it sets the label and queries the current state from the Rong client to set the switch. It then
 * installs a listener that sends the toggled value back to the client. Pinning and do-not-disturb
 * are keyed by targetId and the blacklist by userId; CustomConversationActivity passes the same id
 * for both.
 */
package com.selritor.uniplugin_im.im.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selritor.uniplugin_im.R;
import com.selritor.uniplugin_im.im.view.SettingItemView;
import com.selritor.uniplugin_im.im.view.SwitchButton;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.TitleBar;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversionSettingActivity extends AppCompatActivity {

    /**
     * Both ids are overwritten in onCreate from the Intent extras, so the empty defaults hold only
     * before that; a missing extra makes them null.
     */
    private String userId = "";
    private String targetId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversion_setting);
        // userId selects the blacklist entry, and targetId names the private conversation for the
        // pin and notification calls.
        userId = getIntent().getStringExtra("userId");
        targetId = getIntent().getStringExtra("targetId");
        // The title bar shows the text for "Settings"; each SettingItemView row gives access to a
        // label view through getItemDesView and a SwitchButton through getItemSbView.
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("设置");
        SettingItemView up_chatting = findViewById(R.id.up_chatting);
        up_chatting.getItemDesView().setText("置顶聊天");
        // The switch starts from the stored pin state; if the query fails, the switch is forced to
        // unchecked.
        RongCoreClient.getInstance().getConversationTopStatus(targetId, Conversation.ConversationType.PRIVATE, new IRongCoreCallback.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                up_chatting.getItemSbView().setChecked(aBoolean);
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode errorCode) {
                up_chatting.getItemSbView().setChecked(false);
            }
        });
        // Each listener writes the new state; on error the switch goes back.
        up_chatting.getItemSbView().setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean check) {
                // check is the switch's new position: false unpins and true pins the PRIVATE
                // conversation with targetId.
                if (!check) {
                    RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, targetId, false, true, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            up_chatting.getItemSbView().setChecked(false);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            // Unpinning failed, so the switch is set back to checked, the position
                            // it had before the toggle.
                            up_chatting.getItemSbView().setChecked(true);
                        }
                    });
                } else {
                    RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, targetId, true, true, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            up_chatting.getItemSbView().setChecked(true);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            up_chatting.getItemSbView().setChecked(false);
                        }
                    });
                }
            }
        });
        SettingItemView message_free = findViewById(R.id.message_free);
        message_free.getItemDesView().setText("消息免打扰");
        // Do-not-disturb is read through RongIM, while the pin state came from RongCoreClient;
        // both use the same PRIVATE type and targetId.
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus result) {
                // Only DO_NOT_DISTURB checks the switch; any other status, such as NOTIFY, leaves
                // it unchecked.
                message_free.getItemSbView().setChecked(result == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                message_free.getItemSbView().setChecked(false);
            }
        });
        message_free.getItemSbView().setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean check) {
                // Unchecking writes NOTIFY and checking writes DO_NOT_DISTURB, the same mapping
                // the read above uses to set the switch.
                if (!check) {
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            message_free.getItemSbView().setChecked(false);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            message_free.getItemSbView().setChecked(true);
                        }
                    });
                } else {
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            message_free.getItemSbView().setChecked(true);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            message_free.getItemSbView().setChecked(false);
                        }
                    });
                }
            }
        });
        SettingItemView in_blacklist = findViewById(R.id.in_blacklist);
        in_blacklist.getItemDesView().setText("拉入黑名单");
        // The blacklist query uses userId, not targetId; a failed query shows the user as not
        // blacklisted.
        RongIMClient.getInstance().getBlacklistStatus(userId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                // Only IN_BLACK_LIST checks the switch; every other status leaves it unchecked.
                in_blacklist.getItemSbView().setChecked(blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                in_blacklist.getItemSbView().setChecked(false);
            }
        });
        in_blacklist.getItemSbView().setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean check) {
                // Unchecking removes userId from the blacklist and checking adds it; these calls
                // report only success or an error code, with no result value.
                if (!check) {
                    RongIMClient.getInstance().removeFromBlacklist(userId, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            in_blacklist.getItemSbView().setChecked(false);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            // Removal failed, so the switch is set back to checked, its position
                            // before the toggle.
                            in_blacklist.getItemSbView().setChecked(true);
                        }
                    });
                } else {
                    RongIMClient.getInstance().addToBlacklist(userId, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            in_blacklist.getItemSbView().setChecked(true);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            in_blacklist.getItemSbView().setChecked(false);
                        }
                    });
                }
            }
        });
    }
}
