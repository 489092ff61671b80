package com.eltelio.NPC;

import android.app.Application;

import com.zalnovio.sdk.AwInSDK;
import com.zenmelin.sdk.base.LTBaseDataCollector;

/**
 * The game's application: starts the SDK as AwInSDK.initApplication asks, and hands itself to the LT layer.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AwInSDK.getInstance().initApplication(this);
        LTBaseDataCollector.getInstance().setApplication(this);
    }
}
