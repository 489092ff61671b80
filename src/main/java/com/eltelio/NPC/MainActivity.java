/*
 * Unity's player activity, forwarding each lifecycle callback, new intent and activity result to
 * AwInSDK and LTBaseSDK. For creation and running states, super runs first so both SDKs see the
 * activity already in its new state. On destroy, the SDKs run before super, while the activity is
 * still whole. AwInSDK is called before LTBaseSDK in every callback.
 */
package com.eltelio.NPC;

import android.content.Intent;
import android.os.Bundle;

import com.bh.sdk.Interface.LTBaseSDK;
import com.unity3d.player.UnityPlayerActivity;
import com.zalnovio.sdk.AwInSDK;

/**
 * The game's activity: Unity's player activity, which hands its lifecycle on to both SDK layers.
 */
public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AwInSDK.getInstance().onCreate(this);
        LTBaseSDK.getInstance(this).onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AwInSDK.getInstance().onStart(this);
        LTBaseSDK.getInstance(this).onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AwInSDK.getInstance().onRestart(this);
        LTBaseSDK.getInstance(this).onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AwInSDK.getInstance().onResume(this);
        LTBaseSDK.getInstance(this).onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AwInSDK.getInstance().onPause(this);
        LTBaseSDK.getInstance(this).onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AwInSDK.getInstance().onStop(this);
        LTBaseSDK.getInstance(this).onStop();
    }

    @Override
    protected void onDestroy() {
        AwInSDK.getInstance().onDestroy(this);
        LTBaseSDK.getInstance(this).onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this one, not the intent
        // that first started the activity.
        setIntent(intent);
        AwInSDK.getInstance().onNewIntent(intent);
        LTBaseSDK.getInstance(this).onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Google sign-in results (request code 869 from GoogleBindManager.signIn) arrive here;
        // both SDKs get every result.
        AwInSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        LTBaseSDK.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes go to AwInSDK only.
        AwInSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LTBaseSDK.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same permission result is also handed to LTSDK's static checker after LTBaseSDK.
        LTSDK.LT_AutoPermissionChecker(requestCode, permissions, grantResults);
    }
}
