/*
 * Callback contract for service results. ActionCallback calls the one-argument onComplete and
 * DataCallback calls the three-argument form, both on AppManager.mMainHandler's thread.
 */
package com.elradex.happy.logic.service;

public interface ServiceListener {
    public void onComplete(ActionTypes type);
    public void onComplete(ActionTypes type, Object result, Object other);

    /**
     * Names the request that finished, so one listener can serve several calls by switching on it.
     */
    public enum ActionTypes {
        REGISTER,
        UPLOAD_TOKEN,
        PUBLISH_VOICE,
        VOICE_LIST,
        ATTENTION_LIST,
        USER_INFO,
        COLLECT_VOICE,
        ATTENTION_USER,
        REPORT_VOICE,
        LIKE_VOICE,
        COLLECT_VOICE_LIST,
        UNREAD_MSG_COUNT,
        MY_RANK_NUM,
        MY_TOTAL_PLAY_NUM,
        VOICE_DETAIL,
        PLAY_VOICE_NUM,
        SETTING_MSG_READ,
        FEEDBACK,
        FRIEND_LIST,
        FANS_LIST,
        RANK_LIST,
        UPDATE_PUSH_TOKEN,
        HOT_VOICE_LIST,
        SET_NULL_PUSHID,
        SHARE_VOICE,
        VOICE_COMMENT_LIST,
        MESSAGE_LIST,
        PUBLISH_COMMENT
    }
}
