/*
 * Reads and updates house_info rows, creating a new HouseDao on each call over one shared
 * HsAppDatabaseHelper. Rows are chosen either by t_code or by smartphone_uuid. Callers pass the T
 * code in plain form and each method encrypts it before binding, while a UUID is bound as given.
 * Update methods hand the DAO a SecurityState2 plus a fixed trailing number; those that report
 * success treat an update result of 0 as success.
 */
package app.database;

import app.contact.ContactInfo;
import app.crypto.AesCipher;
import app.model.PreferenceStore;
import app.model.SecurityState2;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 物件情報レポジトリ
 */
public class HouseInfoRepository {
    private HsAppDatabaseHelper dbHelper = null;

    public HouseInfoRepository(Context context) {
        dbHelper = new HsAppDatabaseHelper(context);
    }

    // Writes the security state (system, waiting-home and block states) into every stored house.
    public boolean resetHouseStates(SecurityState2 state) {
        HouseDao dao = new HouseDao(dbHelper);
        // Null selection and arguments are passed, so this method applies no row filter of its
        // own. It returns true only when the update returns 0.
        return dao.update(null, null, state, 1) == 0;
    }

    // 全ての物件情報を返す
    public ArrayList getAllHouseInfos() {
        HouseDao dao = new HouseDao(dbHelper);
        return dao.findAll(null, null);
    }

    // 物件情報をt_codeで選択して返す
    public SecurityState2 getHouseInfoByTCode(String tCode) {
        HouseDao dao = new HouseDao(dbHelper);
        // The plain tCode is encrypted so it matches the encrypted t_code column; the DAO's
        // findFirst supplies the result.
        return dao.findFirst(
                "t_code = ?",
                new String[]{AesCipher.encrypt(tCode)});
    }

    // 物件情報をスマートフォンUUIDで選択して返す
    public SecurityState2 getHouseInfoBySmartphoneUuid(String smartphoneUuid) {
        HouseDao dao = new HouseDao(dbHelper);
        // The UUID is bound without encryption, unlike the T code lookups in this class.
        return dao.findFirst(
                "smartphone_uuid = ?",
                new String[]{smartphoneUuid});
    }

    // 物件情報を保存（新しく追加）する。
    public boolean saveHouseInfo(SecurityState2 state) {
        HouseDao dao = new HouseDao(dbHelper);
        return dao.insert(state);
    }

    // 物件情報の各項目を更新
    public void updateLastHistoryTime(String tCode, SecurityState2 state) {
        HouseDao dao = new HouseDao(dbHelper);
        dao.update("t_code = ?",
                new String[]{AesCipher.encrypt(tCode)},
                state, 3);
    }

    // 物件情報の各項目を更新し、結果を返す
    public boolean updateCameras(String tCode, SecurityState2 state) {
        HouseDao dao = new HouseDao(dbHelper);
        return dao.update("t_code = ?",
                new String[]{AesCipher.encrypt(tCode)},
                state, 6) == 0;
    }

    // プッシュ物件情報更新
    public void updateHouseInfoFromPush(String tCode, ContactInfo ci) {
        // A new state object carries only the four values copied below from the contact info; its
        // other fields keep whatever a fresh SecurityState2 holds.
        SecurityState2 ss2 = new SecurityState2();

        // 受け取った情報から物件情報管理データに値をコピーする
        ss2.setToken(ci.getTCode());
        ss2.setUuid(ci.getName());
        ss2.setDeviceName(ci.getAddress());
        ss2.setAccessCode(ci.getPhone());

        HouseDao dao = new HouseDao(dbHelper);

        dao.update("t_code = ?",
                new String[]{AesCipher.encrypt(tCode)},
                ss2, 4);
    }

    // 物件のフラグ情報を更新する
    public void updateHouseFlag(String tCode, boolean isEmergent) {
        // Only the locked flag is set on this fresh state object before it is passed to the
        // update.
        SecurityState2 state = new SecurityState2();
        // フラグを設定する
        state.setLocked(isEmergent);

        HouseDao dao = new HouseDao(dbHelper);
        dao.update("t_code = ?",
                new String[]{AesCipher.encrypt(tCode)},
                state, 5);
    }

    // 物件情報を更新する
    public void updateFavoriteCamera(String tCode, SecurityState2 state) {
        HouseDao dao = new HouseDao(dbHelper);
        dao.update("t_code = ?",
                new String[]{AesCipher.encrypt(tCode)},
                state, 7);
    }

    // 物件情報を更新し、結果コードを返す
    public int updateHouseInfoCount(String tCode, SecurityState2 state) {
        HouseDao dao = new HouseDao(dbHelper);
        return dao.update("t_code = ?",
                new String[]{AesCipher.encrypt(tCode)},
                state, 9);
    }

    // 物件情報を更新し、結果コードを返す
    public int update(String tCode, SecurityState2 state) {
        HouseDao dao = new HouseDao(dbHelper);
        return dao.update("t_code = ?",
                new String[]{AesCipher.encrypt(tCode)},
                state, 8);
    }

    // 物件情報の表示名を更新
    public boolean updateHouseDisplayName(String tCode, String displayName, SecurityState2 secState2) {
        // 表示名が空なら何もせずに離脱
        if (TextUtils.isEmpty(displayName)) {
            // An empty or null name returns false without any database access.
            return false;
        }

        // 表示名が異なったら更新する
        if (!(displayName.equals(secState2.getDisplayName()))) {
            // 物件情報の表示名をセットし、更新

            secState2.setDisplayName(displayName);
            // At this point secState2 already holds the new name, so the caller's object keeps it
            // even when the update result is not 0 and false is returned.
            HouseDao dao = new HouseDao(dbHelper);
            int houseUpdated = dao.update(
                    "t_code = ?",
                    new String[]{AesCipher.encrypt(tCode)},
                    secState2, 2);

            // Returns true only when the name differed and the update returned 0; an unchanged
            // name returns false without touching the database.
            if (houseUpdated == 0) {
                return true;
            }
        }
        return false;
    }

    // 物件情報を更新し、成否を返す
    public boolean resetHouseInfo(String tCode, SecurityState2 ss2) {
        HouseDao dao = new HouseDao(dbHelper);
        return dao.update("t_code = ?",
                new String[]{AesCipher.encrypt(tCode)},
                ss2, 0) == 0;
    }

    // UUIDが指定されていればUUIDで、なければメイン物件のT番号で対象を選んで更新
    public boolean updateHouseInfoByUuidOrTCode(String uuid, SecurityState2 ss2) {
        String colKey;
        String uuidKey;
        // Null and empty UUIDs both fall back to the main property's T code. That code is
        // encrypted before binding, while a UUID is bound as given.
        if (uuid != null && !uuid.isEmpty()){
            // UUIDで選択
            colKey = "smartphone_uuid = ?";
            uuidKey = uuid;
        } else {
            // T番号で選択
            colKey = "t_code = ?";
            uuidKey = AesCipher.encrypt(PreferenceStore.getTCodeMainProperty());
        }
        HouseDao dao = new HouseDao(dbHelper);
        return dao.update(colKey,
                new String[]{uuidKey},
                ss2, 10) == 0;
    }
}
