package app.task;

/**
 * タスクの実行結果 (成功の場合) を Listener に通知するクラス。
 */
final class SuccessNotifier implements Runnable {

	/**
	 * このクラスが所属する TaskHolder インスタンスの参照。
	 */
	final TaskHolder host;

	/**
	 * このクラスのコンストラクタ。
	 * 所属する TaskHolder インスタンスの参照をフィールドに保持する。
	 * @param host 所属する TaskHolder インスタンス
	 */
	SuccessNotifier(TaskHolder host) {
		this.host = host;
	}

	/**
	 * このクラスの実行メソッド。
	 * 所属する TaskHolder から Listener を取得し、成功通知を行う。
	 */
	@Override
	public final void run() {
		// Both the null check and the onSuccess call run under the host's lock, so code that
		// changes the listener under that lock cannot run between them.
		synchronized (TaskHolder.getLock(host)) {
			TaskHolder holder = this.host;
			if (TaskHolder.getListener(holder) != null) {
				TaskHolder.getListener(holder).onSuccess();
			}
		}
	}
}
