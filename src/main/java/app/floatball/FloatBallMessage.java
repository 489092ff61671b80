package app.floatball;

import app.ui.dialog.BaseDialog;

/**
 * Closes the open SDK dialogs of one owner (the class name that tags them); the ball comes back when no
 * dialog is left.
 */
public class FloatBallMessage implements Runnable {
    public final String owner;

    public FloatBallMessage(String owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        boolean closed = false;
        for (BaseDialog dialog : FloatBallLifecycle.dialogs) {
            if (owner.equals(dialog.getTag())) {
                dialog.dismiss();
                closed = true;
            }
        }
        if (closed && FloatBallLifecycle.dialogs.isEmpty()) {
            FloatBallLifecycle.showFloatBall();
        }
    }
}
