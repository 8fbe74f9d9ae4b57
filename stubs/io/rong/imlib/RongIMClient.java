// Stand-in for the RongCloud IM SDK (RongIMClient): the in-memory store; an empty or null id answers onError.
package io.rong.imlib;

import android.text.TextUtils;

import io.rong.imlib.model.Conversation;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    final Map<String, Boolean> top = new ConcurrentHashMap<>();
    private final Map<String, Conversation.ConversationNotificationStatus> notification = new ConcurrentHashMap<>();
    private final Set<String> blacklist = ConcurrentHashMap.newKeySet();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Every method here calls its callback before returning, unlike the SDK's RongIMClient, whose
     * results arrive asynchronously.
     */
    private static boolean rejects(String id, ErrorCallback callback) {
        if (TextUtils.isEmpty(id)) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
        }
        return TextUtils.isEmpty(id);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, boolean needCreate, ResultCallback<Boolean> callback) {
        if (!rejects(targetId, callback)) {
            top.put(targetId, isTop);
            callback.onSuccess(true);
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId, ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (!rejects(targetId, callback)) {
            Conversation.ConversationNotificationStatus status = notification.get(targetId);
            callback.onSuccess(status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status);
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus status, ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (!rejects(targetId, callback)) {
            notification.put(targetId, status);
            callback.onSuccess(status);
        }
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        if (!rejects(userId, callback)) {
            callback.onSuccess(blacklist.contains(userId) ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
        }
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        if (!rejects(userId, callback)) {
            blacklist.add(userId);
            callback.onSuccess();
        }
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        if (!rejects(userId, callback)) {
            blacklist.remove(userId);
            callback.onSuccess();
        }
    }

    abstract static class ErrorCallback {
        public abstract void onError(ErrorCode e);
    }

    public abstract static class ResultCallback<T> extends ErrorCallback {
        public abstract void onSuccess(T t);
    }

    public abstract static class OperationCallback extends ErrorCallback {
        public abstract void onSuccess();
    }

    public enum ErrorCode {
        PARAMETER_ERROR
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST
    }
}
