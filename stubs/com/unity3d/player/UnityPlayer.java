/*
 * Stand-in for Unity's player bridge: it holds the game's activity and records (and logs) each message that the
 * SDK sends to the Unity side, instead of delivering it to a Unity scene.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Each message sent, as {gameObject, method, message}. */
    public static final List<String[]> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(new String[]{gameObject, method, message});
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
