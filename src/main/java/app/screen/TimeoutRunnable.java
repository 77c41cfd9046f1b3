/*
 * Runs on the fragment's main-looper handler when a page load times out, reporting error -8 unless
 * the fragment is detached or being removed.
 */
package app.screen;

class TimeoutRunnable implements Runnable {

    final TimeoutTask task;

    TimeoutRunnable(TimeoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback.fragment.isDetached() || task.callback.fragment.isRemoving()) {
            return;
        }
        task.callback.fragment.handleError(task.view, -8);
    }
}
