package app.model;

/**
 * 期間クラス。
 */
public class TimeRange {
	/**
	 * Public fields with no validation. Both default to 0.
	 */
	public long start;				// 起点日時
	public long end;				// 終了日時
}
