// Stand-in for the RongCloud IM SDK (RongCoreClient): reads the top status from RongIMClient's store.
package io.rong.imlib;

import android.text.TextUtils;

import io.rong.imlib.model.Conversation;

public class RongCoreClient {

    private static final RongCoreClient INSTANCE = new RongCoreClient();

    public static RongCoreClient getInstance() {
        return INSTANCE;
    }

    /**
     * The callback runs right away on the calling thread, unlike the RongCloud SDK, which answers
     * asynchronously.
     */
    public void getConversationTopStatus(String targetId, Conversation.ConversationType type, IRongCoreCallback.ResultCallback<Boolean> callback) {
        if (TextUtils.isEmpty(targetId)) {
            callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
        } else {
            callback.onSuccess(Boolean.TRUE.equals(RongIMClient.getInstance().top.get(targetId)));
        }
    }
}
