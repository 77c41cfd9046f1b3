/*
 * Delivers a completed Task to an OnCompleteListener on the given executor. publish may be called
 * from any thread, and the lock it shares with ResultNotifier guards each read of the listener.
 */
package app.task;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * タスクの実行結果を任意のスレッドから受け取り、エグゼキューター上で呼び出し元へ通知する。
 *
 * @param <T>
 *			結果として返す値の型。
 */
final class TaskDispatcher<T> implements Publisher<T> {

	/**
	 * 排他を行うためのオブジェクト。
	 */
	private final Object lock = new Object();
	/**
	 * 通知を実行するためのエグゼキューター。
	 */
	private final Executor executor;
	/**
	 * 結果通知を行うリスナ。
	 */
	private OnCompleteListener<T> listener;

	public TaskDispatcher(Executor executor, OnCompleteListener<T> listener) {
		this.executor = executor;
		this.listener = listener;
	}

	static OnCompleteListener getListener(TaskDispatcher param) {
		return param.listener;
	}

	static Object getLock(TaskDispatcher param) {
		return param.lock;
	}

	@Override
	public final void publish(Task<T> event) {

		// The lock covers only the null check; the notifier is queued outside it and reads the
		// listener again when it runs.
		synchronized (lock) {

			// リスナが設定されていない場合は何もしない
			if (listener == null) {
				return;
			}
		}

		// リスナへはエグゼキューター上で通知する
		executor.execute(new ResultNotifier(this, event));
	}
}
