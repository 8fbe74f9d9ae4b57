/*
 * Extends the Rong conversation screen for one chat. It records the open chat's id in Util and
 * loads profile data for the other user and for the signed-in user from /user/info on background
 * threads. Each result goes into the Rong user-info cache. The title bar's right button becomes a
 * text button that opens ConversionSettingActivity for the same target. onDestroy clears the
 * recorded id and posts a RefreshRedPointEvent on the default EventBus.
 */
package com.selritor.uniplugin_im.im.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.selritor.uniplugin_im.im.Util;
import com.selritor.uniplugin_im.im.bean.BaseResp;
import com.selritor.uniplugin_im.im.bean.BaseUserInfo;
import com.selritor.uniplugin_im.im.event.RefreshRedPointEvent;
import com.selritor.uniplugin_im.im.net.NetManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.RongConversationActivity;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomConversationActivity extends RongConversationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The right button shows the text for "Settings" with no icon; clearing the compound
        // drawables removes any icon the base screen set.
        mTitleBar.setRightText("设置");
        mTitleBar.getRightView().setCompoundDrawables(null, null, null, null);
        // Marks this chat as the one currently open; onDestroy resets it to an empty string, so
        // the two calls must stay paired.
        Util.setCurrentUid(mTargetId);
        if (!TextUtils.isEmpty(mTargetId)) {
            // The profile request runs on a new thread rather than the main thread; an empty
            // target id skips it.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    String userId = mTargetId;
                    Map<String, String> params = new HashMap<>();
                    params.put("userId", userId);
                    try {
                        NetManager.requestByGet("/user/info", params, new NetManager.Callback<BaseUserInfo>() {
                            @Override
                            public void onSuccess(int resCode, String resMsg, BaseUserInfo baseUserInfo) {
                                // A null name becomes the text for "unknown user", and a null
                                // avatar becomes Uri.parse(""), an empty Uri.
                                UserInfo userInfo = new UserInfo(userId,
                                        baseUserInfo.getName() == null ? "未知用户" : baseUserInfo.getName(),
                                        Uri.parse(baseUserInfo.getAvatar() == null ? "" : baseUserInfo.getAvatar()));
                                // The phone number is carried in the UserInfo extra as JSON, for
                                // example {"phone":"123"}; with org.json a null phone removes the
                                // key, giving "{}".
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("phone", baseUserInfo.getPhone());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                userInfo.setExtra(jsonObject.toString());
                                // Stores the built profile in the Rong user-info cache under the
                                // requested id.
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                            }

                            @Override
                            public Type getType() {
                                // The anonymous TypeToken subclass keeps the full generic type
                                // BaseResp<BaseUserInfo>, which a plain class literal would lose
                                // to erasure.
                                return new TypeToken<BaseResp<BaseUserInfo>>() {
                                }.getType();
                            }

                            // A failed request is ignored, leaving whatever the cache already held
                            // for this id.
                            @Override
                            public void onFailure(int errCode, String errMsg) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }

        // Same fetch for the signed-in user, skipped when Util has no self id; the id is read from
        // Util again inside the thread.
        if (!TextUtils.isEmpty(Util.getSelfUid())) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    String selfUid = Util.getSelfUid();
                    Map<String, String> params = new HashMap<>();
                    params.put("userId", selfUid);
                    try {
                        NetManager.requestByGet("/user/info", params, new NetManager.Callback<BaseUserInfo>() {
                            @Override
                            public void onSuccess(int resCode, String resMsg, BaseUserInfo baseUserInfo) {
                                UserInfo userInfo = new UserInfo(selfUid,
                                        baseUserInfo.getName() == null ? "未知用户" : baseUserInfo.getName(),
                                        Uri.parse(baseUserInfo.getAvatar() == null ? "" : baseUserInfo.getAvatar()));
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("phone", baseUserInfo.getPhone());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                userInfo.setExtra(jsonObject.toString());
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                            }

                            @Override
                            public Type getType() {
                                return new TypeToken<BaseResp<BaseUserInfo>>() {
                                }.getType();
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }

        mTitleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomConversationActivity.this, ConversionSettingActivity.class);
                // The settings screen gets the cached name. It falls back to the text for
                // "unknown" when nothing is cached for the target or the cached name is empty.
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(mTargetId);
                if (userInfo != null) {
                    if (TextUtils.isEmpty(userInfo.getName())) {
                        intent.putExtra("userName", "未知");
                    } else {
                        intent.putExtra("userName", userInfo.getName());
                    }
                } else {
                    intent.putExtra("userName", "未知");
                }
                // In a private chat the target is the other user, so the same id is passed both as
                // the blacklist user and as the conversation target.
                intent.putExtra("userId", mTargetId);
                intent.putExtra("targetId", mTargetId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Util.setCurrentUid("");
        // Posts a RefreshRedPointEvent to EventBus subscribers once the chat screen is destroyed.
        EventBus.getDefault().post(new RefreshRedPointEvent());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
