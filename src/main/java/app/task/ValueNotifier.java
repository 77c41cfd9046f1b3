package app.task;

/**
 * タスクの実行結果 (成功の場合) を Listener に通知するクラス。
 */
final class ValueNotifier implements Runnable {

	/**
	 * このクラスが所属するValueDispatcher インスタンスの参照。
	 */
	final ValueDispatcher owner;

	/**
	 * 通知する TaskResult。
	 */
	final TaskResult result;

	/**
	 * このクラスのコンストラクタ。
	 * 所属する ValueDispatcher インスタンスの参照と、通知する TaskResult をフィールドに保持する。
	 *
	 * @param owner  所属するValueDispatcher インスタンスの参照
	 * @param result 通知する TaskResult
	 */
	ValueNotifier(ValueDispatcher owner, TaskResult result) {
		this.owner = owner;
		this.result = result;
	}

	/**
	 * このクラスの実行メソッド。
	 * 所属する ValueDispatcher から Listener を取得し、成功通知を行う。
	 */
	@Override
	public final void run() {
		synchronized (ValueDispatcher.getLock(owner)) {
			ValueDispatcher inst = this.owner;
			if (ValueDispatcher.getListener(inst) != null) {
				// The value is passed through unchanged, with the null check and the call under
				// the owner's lock, as in the other notifiers.
				ValueDispatcher.getListener(inst).onValue(result.getValue());
			}
		}
	}

}
