package app.task;

import com.google.android.gms.tasks.Task;

/**
 * タスクの実行結果を Listener に通知するクラス。
 */
final class ResultNotifier implements Runnable {

	/**
	 * このクラスが所属する TaskDispatcher インスタンスの参照。
	 */
	final TaskDispatcher dispatcher;
	/**
	 * 通知する TaskResult。
	 */
	final Task result;

	/**
	 * このクラスのコンストラクタ。
	 * 所属する TaskDispatcher インスタンスの参照と、通知する TaskResult をフィールドに保持する。
	 * @param dispatcher 所属する TaskDispatcher インスタンス
	 * @param event タスクの実行結果の TaskResult
	 */
	ResultNotifier(TaskDispatcher dispatcher, Task event) {
		this.dispatcher = dispatcher;
		this.result = event;
	}

	/**
	 * このクラスの実行メソッド。
	 * 所属する TaskDispatcher から Listener を取得し、結果を通知する。
	 */
	@Override
	public final void run() {
		// publish checked the listener before queuing, but this runs later on the executor, so the
		// check is repeated under the same lock before onComplete.
		synchronized (TaskDispatcher.getLock(dispatcher)) {
			TaskDispatcher holder = this.dispatcher;
			if (TaskDispatcher.getListener(holder) != null) {
				TaskDispatcher.getListener(holder).onComplete(result);
			}
		}
	}
}
