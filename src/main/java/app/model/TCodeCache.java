/*
 * Reads the selected T Code from PreferenceStore at construction, looks up the matching
 * SecurityState2 through HouseInfoRepository, and copies nine of its string values into fields.
 * The result is a snapshot: later changes to the preference or to the stored record do not reach
 * an existing instance.
 */
package app.model;

import app.database.HouseInfoRepository;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.HSApplication;

/**
 * 選択済みT Codeに対応する住宅情報の値を保持するクラス。
 */
public final class TCodeCache {
	private String stateName;
	private String groupName;
	private String zoneName;
	private String pairName;
	private String commandName;
	private String uuidName;
	private String hmacName;
	private String gpName;
	private String tcodeName;


	/**
	 * コンストラクタ。
     * 選択済みT Codeの住宅情報から値を読み込む。
	 */
	public TCodeCache() {
        // A new repository is created on each construction from the application context.
        HouseInfoRepository houseInfoRepository = new HouseInfoRepository(HSApplication.getAppContext());

		String selectedTCode = PreferenceStore.getSelectedTCode();
		Logger.info("HSPreferenceCache", "restoreSelectedTCode Tコード：" + selectedTCode);

		// Each field below takes the getter called on its line, whatever the field name suggests;
		// for example, stateName holds getHashKey and tcodeName holds getSecondaryAddress.
		SecurityState2 selectedHouseInfo = houseInfoRepository.getHouseInfoByTCode(selectedTCode);
		stateName = selectedHouseInfo.getHashKey();
        groupName = selectedHouseInfo.getDeviceCode();
        zoneName = selectedHouseInfo.getPrimaryAddress();
        pairName = selectedHouseInfo.getTertiaryAddress();
        commandName = selectedHouseInfo.getToken();
		uuidName = selectedHouseInfo.getDisplayName();
		hmacName = selectedHouseInfo.getDeviceName();
		gpName = selectedHouseInfo.getAccessCode();
		tcodeName = selectedHouseInfo.getSecondaryAddress();
	}

    public String getGpName() {
		return gpName;
	}
	public String getTcodeName() {
		return tcodeName;
	}
	
	public String getPairName() {
		return pairName;
	}

	public String getCommandName() {
		return commandName;
	}

	public String getHmacName() {
		return hmacName;
	}
	
	public String getUuidName() {
		return uuidName;
	}

}
