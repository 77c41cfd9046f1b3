package app.task;

import app.common.TaskUtils;

/**
 * タスクの実行エラーを Listener に通知するクラス。
 */
final class FailureNotifier implements Runnable {

	/**
	 * このクラスが所属するFailureDispatcher インスタンスの参照。
	 */
	final FailureDispatcher owner;

	/**
	 * 通知する TaskResult。
	 */
	final TaskResult result;

	/**
	 * このクラスのコンストラクタ。
	 * 所属する FailureDispatcher インスタンスの参照と、通知する TaskResult をフィールドに保持する。
	 *
	 * @param owner  所属する FailureDispatcher インスタンスの参照
	 * @param result 通知する TaskResult
	 */
	FailureNotifier(FailureDispatcher owner, TaskResult result) {
		this.owner = owner;
		this.result = result;
	}

	/**
	 * このクラスの実行メソッド。
	 * 所属する FailureDispatcher から Listener を取得し、エラーを通知する。
	 */
	@Override
	public final void run() {
		synchronized (FailureDispatcher.getLock(owner)) {
			FailureDispatcher inst = this.owner;
			if (FailureDispatcher.getListener(inst) != null) {
				// The error goes through TaskUtils.unwrap and is cast to Exception, so an
				// unwrapped error that is not an Exception throws ClassCastException here.
				FailureDispatcher.getListener(inst).onFailure((Exception) TaskUtils.unwrap(result.getError()));
			}
		}
	}
}
