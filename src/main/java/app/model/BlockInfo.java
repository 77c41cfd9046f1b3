/*
 * Holds one circuit entry of a security circuit state: its number, two remote-control name strings
 * and an int state. It has helpers that join the names for display, estimate a byte size and print
 * the entry for logs.
 */
package app.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * セキュリティ回路状態に含まれる回路情報を表すクラス。
 */
public class BlockInfo implements Serializable {

	/**
	 * 回路番号。
	 */
	private int number;
	/**
	 * リモコン名１に入力された値。
	 */
	private String name1;
	/**
	 * リモコン名２に入力された値。
	 */
	private String name2;
	/**
	 * 回路状態。
	 */
	private int state;

	public BlockInfo(int number, String name1, String name2, int state) {
		this.number = number;
		this.name1 = name1;
		this.name2 = name2;
		this.state = state;
	}

	/**
	 * 回路情報のデータサイズを算出する。
	 *
	 * @return データサイズ（バイト）
	 */
	public int estimateSize() {

		int size = 0;

		// A fixed 16 bytes is counted for the non-string part, whatever the field values are.
		size += 16;// 固定分のサイズを加算

		// 文字列データのバイト数を加算
		String[] strings = { name1, name2	};
		for (String s : strings) {

			// Null and empty names add nothing, and any other name adds two bytes per char, so
			// name1 "ABC" with name2 null gives 16 + 6 = 22.
			if (!TextUtils.isEmpty(s)) {
				// 文字列長×2 を文字列のバイト数とする
				size += s.length() * 2;
			}
		}

		return size;
	}

	/**
	 * 回路情報の表示名を取得する。
	 *
	 * @return 表示名
	 */
	public String getDisplayName() {

		StringBuilder displayName = new StringBuilder();

		// This is set only when name1 was appended, so a space appears only between two non-empty
		// names: "A" and "B" give "A B", only "B" gives "B", and both empty give an empty string.
		boolean addSpace = false;

		if (!TextUtils.isEmpty(name1)) {
			displayName.append(name1);
			addSpace = true;
		}
		if (!TextUtils.isEmpty(name2)) {
			if (addSpace) {
				displayName.append(" ");
			}
			displayName.append(name2);
		}

		return displayName.toString();
	}

	/**
	 * リモコン名１に入力された値を返す。
	 * @return リモコン名１に入力された値
	 */
	public String getName1() {
		return name1;
	}

	/**
	 * リモコン名２に入力された値を返す。
	 * @return リモコン名２に入力された値
	 */
	public String getName2() {
		return name2;
	}

	/**
	 * 回路番号を取得する。
	 * @return 回路番号
	 */
	public int getNumber() {
		return number;
	}

	/**
	 * 回路状態を取得する。
	 * @return 回路状態
	 */
	public int getState() {
		return state;
	}

	/**
	 * リモコン名１に入力された値を設定する。
	 * @param name1 リモコン名１に入力された値
	 */
	public void setName1(String name1) {
		this.name1 = name1;
	}

	/**
	 * リモコン名２に入力された値を設定する。
	 * @param name2 リモコン名２に入力された値
	 */
	public void setName2(String name2) {
		this.name2 = name2;
	}

	/**
	 * 回路状態を設定する。
	 * @param state 回路状態
	 */
	public void setState(int state) {
		this.state = state;
	}

    /**
     * この回路情報の文字列表記を返す。
     * @return 回路情報の文字列表記
     */
    @Override
    public String toString() {

		StringBuilder builder = new StringBuilder();
		builder.append("{");
		builder.append("number=" + number);
		builder.append(", name1=" + name1);
		builder.append(", name2=" + name2);
		builder.append(", state=");
		// A state other than 0, 1, 2 or 9 appends no label, so "state=" is followed directly by
		// the closing brace.
		switch (state) {
		case 0:
			builder.append("INIT");
			break;
		case 1:
			builder.append("UNSET");
			break;
		case 2:
			builder.append("SET");
			break;
		case 9:
			builder.append("UNREGIST");
			break;
		}
		builder.append("}");

		return builder.toString();
	}

}
