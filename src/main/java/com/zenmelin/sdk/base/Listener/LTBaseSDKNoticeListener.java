/*
 * The game implements this to receive six notice callbacks; only the activity-close callback
 * carries a data string.
 */
package com.zenmelin.sdk.base.Listener;

/**
 * Notice events for the game.
 */
public interface LTBaseSDKNoticeListener {
    void LTBaseSDKNoLoginNotice();

    void LTBaseSDKNoActivityNotice();

    void LTBaseSDKLoginNoticeStart();

    void LTBaseSDKActivityNoticeStart();

    void LTBaseSDKLoginNoticeClose();

    void LTBaseSDKActivityNoticeClose(String data);
}
