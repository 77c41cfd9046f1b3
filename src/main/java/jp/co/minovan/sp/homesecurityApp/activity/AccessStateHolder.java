/*
 * Holds one of three access states, starting at STATE_NON_ACCESS; setState stores any constant it
 * is given and getState returns the last one stored.
 */
package jp.co.minovan.sp.homesecurityApp.activity;

/**
 * 台帳アクセス状態保持用クラス
 *
 */
public class AccessStateHolder {
	public enum State {
		STATE_NON_ACCESS,
		STATE_DELETE_HISTORY_TABLE,
		STATE_INSERT_HISTORY_TABLE,
	}
	
	private State state = null;

	/**
	 * 台帳アクセス状態を指定する
	 * @param state 台帳アクセス状態
	 */
	public void setState(State state) {
		// A null argument throws NullPointerException here, because switching on a null enum does.
		switch (state) {
		case STATE_NON_ACCESS:
			this.state = state;
			break;
		case STATE_DELETE_HISTORY_TABLE:
			this.state = state;
			break;
		case STATE_INSERT_HISTORY_TABLE:
			this.state = state;
			break;

		default:
			break;
		}
	}

	/**
	 * セットされている台帳アクセス状態を返す
	 * @return 台帳アクセス状態
	 */
	public State getState() {
		return state;
	}
	
	/**
	 * コンストラクタ(初期値：STATE_NON_ACCESSをセット)
	 */
	public AccessStateHolder() {
		state = State.STATE_NON_ACCESS;
	}
}
