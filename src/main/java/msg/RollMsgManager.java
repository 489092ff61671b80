package msg;

import com.zalnovio.sdk.floatball.floatballview.RollMsgView;

/**
 * Holds the view that scrolls broadcast messages over the game.
 */
public enum RollMsgManager {
    INSTANCE;

    public RollMsgView rollMsgView;
}
