/*
 * Holds one stored record: identifiers, addresses and keys set through plain setters, five block
 * states, four string rows, and a status group of delivery mode, count, active and flagged.
 * applyStatus copies the blocks and status group in from a SecurityState, toStatus builds a new
 * SecurityState from them, and reset restores their initial values. Blocks go into five fixed
 * slots chosen by each BlockInfo's number, and rows go into four slots chosen by list position.
 * The getters rebuild fresh lists from those slots on each call.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * セキュリティ情報データを持つクラス。
 */
public class SecurityState2 implements Serializable {

	// 属性
	private String uuid = null;
	private String accessCode = null;
	private String deviceName = null;

	private long id = -1;												// id：デフォルトは-1
	private String label = "";
	private int type = -1;
	private float scale = 0.0f;
	/**
	 * Only moves forward through setLastUpdatedIfNewer; setLastUpdated accepts any value.
	 */
	private long lastUpdated = 0;

	private String primaryAddress = null;
	private String secondaryAddress = null;
	private String tertiaryAddress = null;

	private String token = null;
	private String deviceCode = null;
	private String prefix = "";
	private String hashKey = null;

	private long duration = 0;
	private int retryCount = 0;
	private boolean locked = false;
	private String displayName = null;

	/**
	 * Five slots for block numbers 1 to 5; reset builds BlockInfo with the same arguments used
	 * here.
	 */
	private BlockInfo firstBlockState = new BlockInfo(1, "", "", 0);
	private BlockInfo secondBlockState = new BlockInfo(2, "", "", 0);
	private BlockInfo thirdBlockState = new BlockInfo(3, "", "", 0);
	private BlockInfo fourthBlockState = new BlockInfo(4, "", "", 0);
	private BlockInfo fifthBlockState = new BlockInfo(5, "", "", 0);

	private int level = 1;
	private int deliveryMode = 0;
	private int count = 0;
	private boolean active = true;
	private boolean flagged = false;
	/**
	 * Each row is a four-element string array. findIndexOfCode matches the element at index 0,
	 * findIndexOfValue matches index 1, and setRows reads index 1 to record changedIndex.
	 */
	private String[] rowOne = {"", "", "-1", "0"};
	private String[] rowTwo = {"", "", "-1", "0"};
	private String[] rowThree = {"", "", "-1", "0"};
	private String[] rowFour = {"", "", "-1", "0"};
	private int changedIndex = 0;


	public float getScale() {
		return scale;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	private void setChangedIndex(int newItem) {
		changedIndex = newItem;
	}

	public String getHashKey() {
		return hashKey;
	}

	public long getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public String getPrefix() {
		return prefix;
	}

	public int getType() {
		return type;
	}

	public long getLastUpdated() {
		return lastUpdated;
	}

	public long getDuration() {
		return duration;
	}

	public String getPrimaryAddress() {
		return primaryAddress;
	}

	public String getSecondaryAddress() {
		return secondaryAddress;
	}

	public String getTertiaryAddress() {
		return tertiaryAddress;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public int getDeliveryMode() { return deliveryMode; }

	public int getLevel() { return  level; }

	public int getCount() {
		return count;
	}

	public boolean isActive() { return active; }

	public boolean isFlagged() { return flagged; }

	public boolean isLocked() { return locked; }

	public String getToken() {
		return token;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getDeviceName() { return deviceName; }

	public String getUuid() { return uuid; }

	public String getAccessCode() { return accessCode; }

	/**
	 * Zero and negative durations both count as none.
	 */
	public boolean hasDuration() {
		return duration > 0;
	}

	public ArrayList getRows() {
		// New list on each call that holds the four row arrays themselves, so editing an array
		// element changes this object's row while adding to the list does not.
		ArrayList list = new ArrayList();
		list.add(this.rowOne);
		list.add(this.rowTwo);
		list.add(this.rowThree);
		list.add(this.rowFour);
		return list;
	}

	public int findIndexOfValue(String value) {
		// Checks rows 1 to 4 in order and returns the 1-based number of the first match, or 0 if
		// none matches; if rows 2 and 4 both hold "x" at index 1, the result is 2.
		for (int index = 1; index <= 4; index++) {
			switch (index) {
				case 1:
					if (value.equals(this.rowOne[1])) return index;
					break;
				case 2:
					if (value.equals(this.rowTwo[1])) return index;
					break;
				case 3:
					if (value.equals(this.rowThree[1])) return index;
					break;
				case 4:
					if (value.equals(this.rowFour[1])) return index;
					break;
			}
		}
		return 0;
	}

	public String getDisplayText() {
		// 文字列リソースID
		int resSrouceId = 0;
		// retryCount 2 and 20 share one resource.
		if (this.retryCount == 0) {
			resSrouceId = R.string.security_state_retry_0;
		} else if (this.retryCount == 1) {
			resSrouceId = R.string.security_state_retry_1;
		} else if (this.retryCount == 2 || this.retryCount == 20) {
			resSrouceId = R.string.security_state_retry_2;
		} else if (this.retryCount == 3) {
			resSrouceId = R.string.security_state_retry_3;
		}
		return HSApplication.getAppContext().getString(resSrouceId);
	}

	/**
	 * Same search as findIndexOfValue but on index 0 of each row; 0 means no match, since rows are
	 * numbered from 1.
	 */
	public int findIndexOfCode(String value) {
		for (int index = 1; index <= 4; index++) {
			switch (index) {
				case 1:
					if (value.equals(this.rowOne[0])) return index;
					break;
				case 2:
					if (value.equals(this.rowTwo[0])) return index;
					break;
				case 3:
					if (value.equals(this.rowThree[0])) return index;
					break;
				case 4:
					if (value.equals(this.rowFour[0])) return index;
					break;
			}
		}
		return 0;
	}

	public void applyStatus(SecurityState securityState) {
		// Blocks whose numbers are absent from the given list keep their current slot contents.
		this.setBlockStates(securityState.getBlockList());
		this.setDeliveryMode(securityState.getSystemState());
		this.setCount(securityState.getWaitingHomeState());
		this.setActive(securityState.isUnsetOpePossible());
		this.setFlagged(securityState.isWaitingHomeOpePossible());
	}

	public void setLocked(boolean val) {
		this.locked = val;
	}

	public void setPrefix(String newItem) {
		this.prefix = newItem;
	}

	public void setHashKey(String newItem) {
		this.hashKey = newItem;
	}

	public void setDeviceCode(String newItem) {
		this.deviceCode = newItem;
	}

	public void setScale(float newItem) {
		this.scale = newItem;
	}

	public void setId(long newItem) {
		this.id = newItem;
	}

	public void setLabel(String newItem) {
		this.label = newItem;
	}

	public void setType(int newItem) {
		this.type = newItem;
	}

	public void setLastUpdated(long newLastUpdated) {
		this.lastUpdated = newLastUpdated;
	}

	public void setLastUpdatedIfNewer(long newLastUpdated)
	{
		// Strictly greater only: with lastUpdated 100, passing 100 leaves it unchanged and passing
		// 101 replaces it.
		if (newLastUpdated > this.lastUpdated) {
			setLastUpdated(newLastUpdated);
		}
	}

	public void setDuration(long newItem) {
		this.duration = newItem;
	}

	public void setPrimaryAddress(String newItem) {
		this.primaryAddress = newItem;
	}

	public void setSecondaryAddress(String newItem) {
		this.secondaryAddress = newItem;
	}

	public void setTertiaryAddress(String newItem) {
		this.tertiaryAddress = newItem;
	}

	public void setRetryCount(int newItem) {
		this.retryCount = newItem;
	}

	public void reset() {
		// Only the blocks and the status group are reset; identifiers, rows, level and the other
		// fields keep their values.
		ArrayList list = new ArrayList();

		for (int index = 1; index <= 5; index++) {
			list.add(new BlockInfo(index, "", "", 0));
		}
		setBlockStates(list);

		setDeliveryMode(0);
		setCount(0);
		setActive(true);
		setFlagged(false);
	}

	public void setBlockStates(ArrayList list) {
		// Numbers outside 1 to 5 are ignored, and a later element with a repeated number
		// overwrites an earlier one.
		for (BlockInfo bi : (ArrayList<BlockInfo>) list) {
			switch (bi.getNumber()) {
				case 1:
					firstBlockState = bi;
					break;
				case 2:
					secondBlockState = bi;
					break;
				case 3:
					thirdBlockState = bi;
					break;
				case 4:
					fourthBlockState = bi;
					break;
				case 5:
					fifthBlockState = bi;
					break;
			}
		}
	}

	// 先頭から順に各行へ設定し、2列目が空でない行の番号を記録する
	public void setRows(ArrayList list) {
		// index counts list positions from 1; elements past the fourth are not stored but can
		// still update changedIndex.
		int index = 1;
		for (String[] row : (ArrayList<String[]>) list) {
			switch (index) {
				case 1:
					rowOne = row;
					break;
				case 2:
					rowTwo = row;
					break;
				case 3:
					rowThree = row;
					break;
				case 4:
					rowFour = row;
					break;
			}
			// Later non-empty rows overwrite earlier ones, so rows whose index-1 elements are "a",
			// "" and "b" leave changedIndex at 3.
			if (!row[1].isEmpty()) {
				setChangedIndex(index);
			}
			index++;
		}
	}

	public void setDeliveryMode(int newItem) {
		this.deliveryMode = newItem;
	}

	public void setActive(boolean newItem) {
		this.active = newItem;
	}

	public void setCount(int newItem) {
		this.count = newItem;
	}

	public void setFlagged(boolean newItem) {
		this.flagged = newItem;
	}

	public void setLevel(int newItem) {
		this.level = newItem;
	}

	public void setToken(String newItem) {
		this.token = newItem;
	}

	public void setDisplayName(String newItem) {
		this.displayName = newItem;
	}

	public void setDeviceName(String newItem) {
		this.deviceName = newItem;
	}

	public void setUuid(String newItem) { this.uuid = newItem; }

	public void setAccessCode(String newItem) { this.accessCode = newItem; }

	// SecurityStateに変換する
	public SecurityState toStatus() {
		return new SecurityState(this.getBlockStates(), this.getDeliveryMode(), this.getCount(), this.isActive(), this.isFlagged());
	}

	public ArrayList getBlockStates() {
		// Always five entries, in block order 1 to 5, each being the stored BlockInfo object
		// itself.
		ArrayList list = new ArrayList();
		list.add(firstBlockState);
		list.add(secondBlockState);
		list.add(thirdBlockState);
		list.add(fourthBlockState);
		list.add(fifthBlockState);
		return list;
	}

}
