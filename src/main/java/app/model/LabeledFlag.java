/*
 * Pairs a text label with a boolean, both fixed at construction because no setters exist.
 */
package app.model;

/**
 * ラベルと値をセットで持つフラグ情報クラス。
 */
public class LabeledFlag {

	private String label;				// ラベル
	private boolean enabled;			// 値

	public LabeledFlag(String newLabel, boolean newIsChecked) {
		this.label = newLabel;
		this.enabled = newIsChecked;
	}

	// ラベル
	public String getLabel() { return label; }

	// 値
	public boolean isEnabled() { return enabled; }
}
