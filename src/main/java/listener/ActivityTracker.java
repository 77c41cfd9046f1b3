/*
 * Registers itself with the application's activity lifecycle callbacks when constructed, and keeps
 * two pieces of state from them. One is the simple class name, set on every resume. The other is a
 * counter raised on each start and lowered on each stop, which reads as backgrounded when it is
 * zero.
 */
package listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Follows the activities of the process: the simple class name of the last one resumed, and
 * whether none is started (the app is in the background).
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private String currentActivityName;
    /**
     * Counts activities between onActivityStarted and onActivityStopped, starting at zero, so only
     * starts seen after registration are counted.
     */
    private int startedCount;

    public ActivityTracker(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    public String getCurrentActivityName() {
        return currentActivityName;
    }

    public boolean isBackgrounded() {
        return startedCount == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Pause and stop do not clear this, so it still names the last resumed activity while
        // backgrounded; it is null until the first resume.
        currentActivityName = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
