/*
 * Wraps Handler so subclasses receive messages through onMessage. While the handler is paused,
 * copies of incoming messages are held, and resume replays them in arrival order.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * A Handler that holds back its messages while paused and sends them again, in order, on resume.
 */
public abstract class ActivityHandler extends Handler {
    private final ArrayList<Message> held = new ArrayList<>();
    private boolean paused;

    public ActivityHandler(Looper looper) {
        super(looper);
    }

    protected abstract void onMessage(Message msg);

    @Override
    public void handleMessage(Message msg) {
        if (paused) {
            // A copy is kept because the looper recycles the original after this method returns.
            held.add(Message.obtain(msg));
        } else {
            onMessage(msg);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        while (!held.isEmpty()) {
            // Each replayed message goes to the back of the queue. Because held has no lock, call
            // pause and resume on the looper's thread.
            sendMessage(held.remove(0));
        }
    }
}
