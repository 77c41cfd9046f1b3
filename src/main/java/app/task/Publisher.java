/*
 * Package-private, so only code in app.task can implement or call it.
 */
package app.task;

import com.google.android.gms.tasks.Task;

/**
 * Receives a task's result; TaskDispatcher passes it on to its listener.
 */
interface Publisher<T> {
	void publish(Task<T> event);
}
