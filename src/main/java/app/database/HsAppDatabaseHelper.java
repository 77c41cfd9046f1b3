/*
 * Creates and migrates the app's SQLite database with four tables: histories, camera, house_info
 * and minovan_news. SQLiteOpenHelper calls onCreate for a new database, which builds the current
 * schema directly, t_code columns included. It calls onUpgrade when the stored version is below
 * DB_VERSION; that method runs every step newer than the old version in ascending order. The
 * legacy table builders are used only by onUpgrade. Where a legacy table lacks t_code, a later
 * step adds it, so upgraded tables end up with the same columns as freshly created ones. Every
 * statement is built as a string by a private method and run with execSQL.
 */
package app.database;

import app.model.PreferenceStore;
import app.util.Logger;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class HsAppDatabaseHelper extends SQLiteOpenHelper {

    // データベース名
    private static final String DB_NAME = "hsapp_database";
    // スキーマ バージョン
    private static final int DB_VERSION = 6;
    // ログ出力用タグ
    private static final String logTag = "c";

    /**
     * コンストラクタ。<br>
     * @param context コンテキスト
     */
    public HsAppDatabaseHelper(Context context) {
        // The null cursor factory selects the default cursors. Changing DB_VERSION makes existing
        // databases go through onUpgrade the next time they are opened.
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * スキーマ作成（現在のスキーマバージョン）
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.info(logTag, "onCreate");
        // The histories table must exist before the index that follows, since the index refers to
        // it.
        db.execSQL(createHistoriesTable());
        db.execSQL(createSendDatetimeIndex());
        db.execSQL(createCameraTable());
        db.execSQL(createHouseInfoTable());
        // This table is created with t_code already present, so a new database needs no v6 step.
        db.execSQL(createMinovanNewsTable());
    }

    /**
     * スキーマのバージョンアップ
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The checks are separate ifs, not else-ifs, so steps accumulate. For example, oldVersion
        // 3 runs the <4, <5 and <6 blocks in that order, and oldVersion 1 runs all five.
        Logger.info(logTag, "onUpgrade oldVersion : " + oldVersion + " newVersion : " + newVersion);
        if (oldVersion < 2) {
            // These three columns must be added before the copy statements below, because the
            // copies name them in their column lists.
            db.execSQL(addHistoryOperatingLocationColumn()); // 操作場所カラムを追加
            db.execSQL(addHistoryOperatorGphmacColumn());    // 操作者G製品カラムを追加
            db.execSQL(addHistorySmartphoneUuidColumn());    // 操作端末UUIDカラムを追加
            // oldVersion is passed so that the copy's column list leaves out deliverybox_state
            // when upgrading from v1, since that column is only added later in the <3 step.
            db.execSQL(buildSystemStateHistoryCopySql(oldVersion)); // システム状態の履歴をコピーして新しく作成
            db.execSQL(buildChangeModeHistoryCopySql(oldVersion));  // モード変更の履歴をコピーして新しく作成
            // The two updates run after the copies, so the copied rows, which carry the fixed
            // sender name, get an empty string, and every other row gets '0'. A NULL sender_name
            // matches neither comparison and stays NULL.
            db.execSQL(resetOperatorGphmacSql());            // Gカスタム名義の履歴の operator_gphmac を空文字にする
            db.execSQL(setOperatorGphmacZeroSql());          // それ以外の履歴の operator_gphmac を '0' にする
        }
        if (oldVersion < 3) {
            db.execSQL(addHistoryDeliveryboxStateColumn());  // デリバリーボックス状態カラムを追加
        }
        if (oldVersion < 4) {
            db.execSQL(addHistoryIsEventColumn());           // イベントフラグカラムを追加
            db.execSQL(addHistoryCameraAddressColumn());     // カメラアドレス カラムを追加
            // This builds the camera table without t_code; the <5 step below adds that column.
            db.execSQL(createLegacyCameraTable());           // カメラテーブル を追加
        }
        if (oldVersion < 5) {
            // Both t_code columns are added before the UPDATE statements at the end of this block
            // fill them.
            db.execSQL(addHistoryTCodeColumn());             // 操作履歴に t_code カラムを追加
            db.execSQL(addCameraTCodeColumn());              // カメラ動画に t_code カラムを追加
            // The house_info table is created with t_code included, so it needs no later ALTER.
            db.execSQL(createLegacyHouseInfoTable());        // 物件情報テーブル を追加
            db.execSQL(updateHistoryTCode());                // 既存の履歴に t_code を設定
            db.execSQL(updateCameraTCode());                 // 既存のカメラ動画に t_code を設定
            // The news table is created without t_code here; the <6 step adds it, giving the same
            // columns as createMinovanNewsTable.
            db.execSQL(createLegacyMinovanNewsTable());        // セコムニューステーブル を追加
        }
        if (oldVersion < 6) {
            Logger.info(logTag, "addTcodeColumn to minovan_newsTBL");
            db.execSQL(addMinovanNewsTCodeColumn());           // セコムニューステーブル に t_code カラムを追加
        }
    }

    //----- v5 SQL -----//
    /** v5 変更用SQL生成 */
    private String addHistoryTCodeColumn() {
        // ADD COLUMN with no default leaves the new t_code column NULL in existing rows until
        // updateHistoryTCode fills it.
        StringBuilder sql = new StringBuilder();
        sql.append("ALTER TABLE ") // table alter
                .append("histories") // 履歴TBL
                .append(" ADD COLUMN ") // add column
                .append("t_code") // 物件識別文字列
                .append(" TEXT") // TEXT
                .append(";");

        return sql.toString();
    }

    /** v5 変更用SQL生成 */
    private String addCameraTCodeColumn() {
        // As with the histories table, existing camera rows get NULL in t_code until
        // updateCameraTCode runs.
        StringBuilder sql = new StringBuilder();
        sql.append("ALTER TABLE ") // table alter
                .append("camera") // カメラTBL
                .append(" ADD COLUMN ") // add column
                .append("t_code") // 物件識別文字列
                .append(" TEXT") // TEXT
                .append(";");

        return sql.toString();
    }

    /** v6 変更用SQL生成 */
    private String addMinovanNewsTCodeColumn() {
        // No default is given, so news rows that already exist keep a NULL t_code after the v6
        // step.
        StringBuilder sql = new StringBuilder();
        sql.append("ALTER TABLE ") // table alter
                .append("minovan_news") // セコムニューステーブル
                .append(" ADD COLUMN ") // add column
                .append("t_code") // 物件識別文字列
                .append(" TEXT") // TEXT
                .append(";");

        return sql.toString();
    }

    /** v5 変更用SQL生成 */
    private String updateHistoryTCode() {
        // There is no WHERE clause, so every existing history row receives the same value, read
        // from PreferenceStore when the SQL is built. The value is embedded as a quoted literal,
        // not bound.
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ") // update
                .append("histories") // 履歴TBL
                .append(" SET ") // set
                .append("t_code") // 物件識別文字列
                .append(" = '") // '
                .append(PreferenceStore.getResultTCode())
                .append("'") // '
                .append(";");

        return sql.toString();
    }

    /** v5 変更用SQL生成 */
    private String updateCameraTCode() {
        // Like updateHistoryTCode, this has no WHERE clause and writes one PreferenceStore value
        // into every camera row.
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ") // update
                .append("camera") // カメラTBL
                .append(" SET ") // set
                .append("t_code") // 物件識別文字列
                .append(" = '") // '
                .append(PreferenceStore.getResultTCode())
                .append("'") // '
                .append(";");

        return sql.toString();
    }

    /** v4 カメラTBL作成用SQL生成（t_code なし） */
    private String createLegacyCameraTable() {
        // Same columns as createCameraTable except t_code. camera_id is INTEGER PRIMARY KEY, so it
        // acts as the row id.
        return "CREATE TABLE " + "camera" + " (" +
                "camera_id" + " INTEGER PRIMARY KEY, " + // カメラ動画ID
                "history_id" + " INTEGER, " + // 履歴ID
                "event_date" + " INTEGER, " + // イベント日時
                "camera_address" + " TEXT, " + // カメラアドレス
                "camera_type" + " TEXT, " + // カメラ種別
                "camera_name" + " TEXT, " + // カメラ名称
                "camera_file_type" + " INTEGER" + // カメラファイル種別
                ");";
    }

    /** v5 物件情報テーブル作成用SQL生成 */
    private String createLegacyHouseInfoTable() {
        // The columns produced here match createHouseInfoTable, including t_code, so a house_info
        // table made during an upgrade has the same shape as one made by onCreate.
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ") // テーブル作成
                .append("house_info")
                .append(" (") // 開始括弧
                .append("house_id").append(" INTEGER, ") // 物件ID
                .append("house_number").append(" INTEGER, ") // 物件番号
                .append("display_house_name").append(" TEXT, ") // 表示物件名
                .append("hcn_version").append(" REAL, ") // 通信基板バージョン
                .append("system_state").append(" INTEGER, ") // システム状態（＝操作パターン）
                .append("waiting_home_state").append(" INTEGER, ") // 留守モード状態
                .append("cancel_ope").append(" TEXT, ") // 取消操作設定値
                .append("waiting_home_ope").append(" TEXT, ") // 留守モード操作設定値
                ;

        // ブロック毎のループ
        for (int i = 1; i <= 5; i++) {
            // Names follow block_name1_<i> and block_name2_<i>. For i = 2 that gives block_name1_2
            // and block_name2_2, unlike the histories pattern block_name<i>_1 and block_name<i>_2.
            // Five passes add 15 columns.
            sql.append("block_name1_").append(i).append(" TEXT, "); // 指定回線ブロック名称1
            sql.append("block_name2_").append(i).append(" TEXT, "); // 指定回線ブロック名称2
            sql.append("block_state").append(i).append(" INTEGER, "); // 指定回線ブロック状態
        }

        sql.append("last_history_date_time").append(" TEXT, ") // 最後の履歴実行日時
                .append("user_nickname").append(" TEXT, ") // アプリ利用者のニックネーム
                .append("smartphone_id").append(" TEXT, ") // スマートフォンID
                .append("smartphone_name").append(" TEXT, ") // スマートフォン名称
                .append("smartphone_uuid").append(" TEXT, ") // スマートフォンUUID
                .append("gk_hmac").append(" TEXT, ") // GK HMAC
                .append("gp_hmac").append(" TEXT, ") // GP HMAC
                .append("t_code").append(" TEXT, ") // T番号
                .append("u_code").append(" TEXT, ") // U番号
                .append("tel_minovan_center").append(" TEXT, ") // センター電話番号
                .append("tel_minovan_office").append(" TEXT, ") // 営業所電話番号
                .append("registration_date_time").append(" INTEGER, ") // 登録日時
                .append("system_kbn").append(" INTEGER, ") // システム区分
                .append("earthquake_warning_request_result").append(" TEXT, ") // 地震警報通知要求結果情報
        ;

        // カメラ設定毎のループ
        for (int i = 1; i <= 4; i++) {
            // Four passes of four columns add 16 columns, from camera_name1 to lcr_generation4.
            sql.append("camera_name").append(i).append(" TEXT, "); // カメラ名X
            sql.append("camera_address").append(i).append(" TEXT, "); // カメラアドレスX
            sql.append("password_available").append(i).append(" INTEGER, "); // 暗証番号有無X
            sql.append("lcr_generation").append(i).append(" INTEGER, "); // LCR世代X
        }

        sql.append("favorite_camera_address").append(" TEXT, ") // お気に入りカメラのアドレス
                .append("unread_badge").append(" INTEGER, ") // 未読状態
                .append("PRIMARY KEY(").append("house_id") // 物件ID
                .append(", ").append("house_number").append(")") // 物件番号
                .append(");");

        return sql.toString();
    }

    /** v5 セコムニュース作成用SQL生成（t_code なし） */
    private String createLegacyMinovanNewsTable() {
        // This has the same three columns as createMinovanNewsTable, without t_code.
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ") // table create
                .append("minovan_news") // セコムニューステーブル
                .append(" (") // (
                .append("push_message") // プッシュメッセージ
                .append(" TEXT, ") // TEXT,
                .append("send_datetime") // 送信日時
                .append(" INTEGER, ") // INTEGER,
                .append("unread_badge") // 未読状態
                .append(" INTEGER") // INTEGER
                .append(");"); // );

        return sql.toString();
    }

    //----- v4 SQL -----//

    /** v4 変更用SQL生成 */
    private String addHistoryIsEventColumn() {
        // Existing history rows get NULL in is_event after the v4 step.
        StringBuilder sql = new StringBuilder();
        sql.append("ALTER TABLE ") // table alter
                .append("histories") // 履歴TBL
                .append(" ADD COLUMN ") // add column
                .append("is_event") // イベントフラグ
                .append(" INTEGER") // INTEGER
                .append(";");

        return sql.toString();
    }

    /** v4 変更用SQL生成 */
    private String addHistoryCameraAddressColumn() {
        // Existing history rows get NULL in camera_address after the v4 step.
        StringBuilder sql = new StringBuilder();
        sql.append("ALTER TABLE ") // table alter
                .append("histories") // 履歴TBL
                .append(" ADD COLUMN ") // add column
                .append("camera_address") // カメラアドレス
                .append(" TEXT") // TEXT
                .append(";");

        return sql.toString();
    }

    //----- v3 SQL -----//

    /** v3 変更用SQL生成 */
    private String addHistoryDeliveryboxStateColumn() {
        // This adds deliverybox_state as INTEGER. It runs only in the <3 step, which is why
        // historyColumns leaves the column out for a v1 source.
        StringBuilder sql = new StringBuilder();
        sql.append("ALTER TABLE ") // table alter
                .append("histories") // 履歴TBL
                .append(" ADD COLUMN ") // add column
                .append("deliverybox_state") // デリバリーボックス状態
                .append(" INTEGER") // INTEGER
                .append(";");

        return sql.toString();
    }

    //----- v2 SQL -----//

    /** v2 変更用SQL生成 */
    private String addHistoryOperatingLocationColumn() {
        // 履歴操作場所カラムを追加
        StringBuilder sql = new StringBuilder();
        // Existing rows get NULL here; the v2 step sets no value for this column afterwards.
        sql.append("ALTER TABLE ") // table alter
                .append("histories") // 履歴TBL
                .append(" ADD COLUMN ") // add column
                .append("operating_location") // 操作場所
                .append(" INTEGER") // INTEGER
                .append(";");

        return sql.toString();
    }

    /** v2 変更用SQL生成 */
    private String addHistoryOperatorGphmacColumn() {
        // 履歴操作者G製品カラムを追加
        StringBuilder sql = new StringBuilder();
        // The NULLs this leaves are later overwritten by resetOperatorGphmacSql and
        // setOperatorGphmacZeroSql, apart from rows with a NULL sender_name.
        sql.append("ALTER TABLE ") // table alter
                .append("histories") // 履歴TBL
                .append(" ADD COLUMN ") // add column
                .append("operator_gphmac") // 操作者G製品
                .append(" TEXT") // TEXT
                .append(";");

        return sql.toString();
    }

    /** v2 変更用SQL生成 */
    private String addHistorySmartphoneUuidColumn() {
        // 履歴端末UUIDカラムを追加
        StringBuilder sql = new StringBuilder();
        // Existing rows get NULL in smartphone_uuid.
        sql.append("ALTER TABLE ") // table alter
                .append("histories") // 履歴TBL
                .append(" ADD COLUMN ") // add column
                .append("smartphone_uuid") // 端末UUID
                .append(" TEXT") // TEXT
                .append(";");

        return sql.toString();
    }

    /** v2 変更用SQL生成 */
    private String buildSystemStateHistoryCopySql(int oldVersion) {
        // 履歴TBLのシステム状態の履歴をコピーして新しく作成
        String insertPart = "INSERT INTO " + "histories" + "(" + joinColumns(historyColumns(oldVersion)) + ")";
        // 新しいid
        String newIdSql = "(SELECT MAX(" + "id" + ")+1 FROM " + "histories" + ")" // 最大id+1
                + " + (SELECT COUNT(*) FROM " + "histories" + " AS h2"
                + " WHERE " + "history_type" + " == " + 2
                + " AND " + "system_state" + " == " + 2
                + " AND h2.id <= h1.id)"; // h1以下のidを持つ対象履歴の数を加算する
        // 履歴のコピー部分(挿入文の列にあわせる)
        ArrayList<String> columns = historyColumns(oldVersion);
        // set keeps the element at its position, so the id expression stays aligned with "id" in
        // the INSERT list.
        columns.set(columns.indexOf("id"), newIdSql); // idを採番SQLに置き換え
        // The constant 6 is written as the copy's history_type; the source row is left unchanged.
        columns.set(columns.indexOf("history_type"), String.valueOf(6)); // 履歴種別を変更
        // The literal includes its own single quotes so that it is emitted as a SQL string. It is
        // the same literal the two UPDATE builders compare against.
        columns.set(columns.indexOf("sender_name"), "'G\uff70\u30ab\u30b9\u30bf\u30e0'"); // 送信端末名
        // This filter is the same one the COUNT in newIdSql uses, so the count ranks only the rows
        // being copied.
        String selectPart = " SELECT " + joinColumns(columns) + " FROM " + "histories" + " AS h1"
                + " WHERE " + "history_type" + " == " + 2 // コピーする履歴
                + " AND " + "system_state" + " == " + 2
                + ";";

        return insertPart + selectPart;
    }

    /** v2 変更用SQL生成 */
    private String buildChangeModeHistoryCopySql(int oldVersion) {
        // 履歴TBLのモード変更の履歴をコピーして新しく作成
        String insertPart = "INSERT INTO " + "histories" + "(" + joinColumns(historyColumns(oldVersion)) + ")";
        // 新しいid
        String newIdSql = "(SELECT MAX(" + "id" + ")+1 FROM " + "histories" + ")" // 最大id+1
                + " + (SELECT COUNT(*) FROM " + "histories" + " AS h2"
                + " WHERE " + "history_type" + " == " + 1
                + " AND " + "change_mode_result_code" + " != " + 0
                + " AND h2.id <= h1.id)"; // h1以下のidを持つ対象履歴の数を加算する
        // 履歴のコピー部分(挿入文の列にあわせる)
        ArrayList<String> columns = historyColumns(oldVersion);
        // The id position is replaced here, just as in the system state copy, so it stays aligned
        // with the INSERT column list.
        columns.set(columns.indexOf("id"), newIdSql); // idを採番SQLに置き換え
        // The copy is written with history_type 7, and its sender name is replaced by the same
        // quoted literal.
        columns.set(columns.indexOf("history_type"), String.valueOf(7)); // 履歴種別を変更
        columns.set(columns.indexOf("sender_name"), "'G\uff70\u30ab\u30b9\u30bf\u30e0'"); // 送信端末名
        // Rows whose change_mode_result_code is NULL fail the != 0 test and are not copied.
        String selectPart = " SELECT " + joinColumns(columns) + " FROM " + "histories" + " AS h1"
                + " WHERE " + "history_type" + " == " + 1 // コピーする履歴
                + " AND " + "change_mode_result_code" + " != " + 0
                + ";";

        return insertPart + selectPart;
    }

    /** v2 変更用SQL生成 */
    private String resetOperatorGphmacSql() {
        StringBuilder sql = new StringBuilder();
        // Applies to every row whose sender_name equals the literal, the copies made just before
        // and any earlier rows with that name alike.
        sql.append("UPDATE ") // update
                .append("histories") // 履歴TBL
                .append(" SET ") // set
                .append("operator_gphmac") // 操作者G製品
                .append(" = ''") // 空文字
                .append(" WHERE ") // where
                .append("sender_name") // 送信端末名
                .append(" = ")
                .append("'G\uff70\u30ab\u30b9\u30bf\u30e0'")
                .append(";");

        return sql.toString();
    }

    /** v2 変更用SQL生成 */
    private String setOperatorGphmacZeroSql() {
        StringBuilder sql = new StringBuilder();
        // Matches rows with a non-NULL sender_name other than the literal; rows with a NULL
        // sender_name are left unchanged.
        sql.append("UPDATE ") // update
                .append("histories") // 履歴TBL
                .append(" SET ") // set
                .append("operator_gphmac") // 操作者G製品
                .append(" = '0'") // '0'
                .append(" WHERE ") // where
                .append("sender_name") // 送信端末名
                .append(" != ")
                .append("'G\uff70\u30ab\u30b9\u30bf\u30e0'")
                .append(";");

        return sql.toString();
    }

    /** v2 カラム情報 */
    private ArrayList<String> historyColumns(int oldVersion) {
        // Double-brace initialization builds a new anonymous ArrayList on each call, so the set
        // calls in the copy builders never affect the list used for the INSERT part. The list
        // holds 44 names, or 45 when deliverybox_state is added.
        return new ArrayList<String>() {{
            add("id"); // id（履歴ID）
            add("history_type"); // 履歴種別
            add("is_push_history"); // プッシュ履歴フラグ
            add("change_mode_result_code"); // モード変更実行受信結果コード
            add("change_mode_result_message"); //  モード変更実行受信結果メッセージ内容
            add("push_message"); // プッシュメッセージ
            add("user_nickname"); // アプリ利用者のニックネーム
            add("sender_name"); // 送信端末名
            add("send_datetime"); // 送信日時
            add("ope_type"); // 送信時操作種別
            add("main_ope"); // メイン回線操作ボタンの値
            // ブロック毎のループ
            for (int i = 1; i <= 5; i++) {
                // The loop adds block_ope1 through block_ope5.
                add("block_ope" + String.valueOf(i)); // 指定回線ブロック操作ボタン値
            }
            add("waiting_home_ope"); // 留守モード操作設定値
            // ブロック名称のループ
            for (int i = 1; i <= 5; i++) {
                // The loop adds block_name<i>_1 and block_name<i>_2, for example block_name1_1 and
                // block_name1_2, matching the names in createHistoriesTable.
                add("block_name" + String.valueOf(i) + "_1"); // 指定回線ブロック名称1
                add("block_name" + String.valueOf(i) + "_2"); // 指定回線ブロック名称2
            }
            add("system_state"); // システム状態（＝操作パターン）
            // 指定回線ブロック状態のループ
            for (int i = 1; i <= 5; i++) {
                add("block_state" + String.valueOf(i)); // 指定回線ブロック状態
            }
            add("waiting_home_state"); // 留守モード状態
            add("changed_system_state"); // 変化後のシステム状態
            // 変化後の指定回線ブロック状態のループ
            for (int i = 1; i <= 5; i++) {
                // The loop adds changed_block_state1 through changed_block_state5.
                add("changed_block_state" + String.valueOf(i)); // 変化後の指定回線ブロック状態
            }
            add("changed_waiting_home_state"); // 変化後の留守モード状態
            add("operating_location"); // 操作場所
            add("operator_gphmac"); // 操作者G製品
            add("smartphone_uuid"); // 端末UUID
            // Columns added in v4 and v5 (is_event, camera_address, t_code) are never listed,
            // because the copies run before those columns exist. The copied rows get NULL in them.
            if (oldVersion != 1) {
                // v1 からのバージョンアップ時、下記カラムは存在しないのでカラムリストに追加しない
                add("deliverybox_state"); // デリバリーボックス状態
            }
        }};
    }

    /** v2 カンマ区切りをつける */
    private String joinColumns(ArrayList<String> columns) {
        StringBuilder joinedColumns = new StringBuilder();
        // The separator starts empty and becomes ", " after the first item, so ["a","b"] yields
        // "a, b". An empty list yields "".
        String comma = "";
        for (String column : columns) {
            joinedColumns.append(comma);
            joinedColumns.append(column);
            comma = ", ";
        }

        return joinedColumns.toString();
    }

    //----- 現行スキーマ SQL -----//

    /** 履歴TBL作成用SQL生成 */
    private String createHistoriesTable() {
        // This is the current histories schema. id is INTEGER PRIMARY KEY, and history_type,
        // is_push_history and send_datetime reject NULL. A fresh install gets every column that
        // the upgrade steps add.
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ") // テーブル作成
                .append("histories") // 履歴テーブル
                .append(" (") // 開始括弧
                .append("id")
                .append(" INTEGER PRIMARY KEY, ") // 履歴ID
                .append("history_type")
                .append(" INTEGER NOT NULL, ") // 履歴種別
                .append("is_push_history")
                .append(" INTEGER NOT NULL, ") // プッシュ履歴フラグ
                .append("change_mode_result_code")
                .append(" INTEGER, ") // モード変更実行受信結果コード
                .append("change_mode_result_message")
                .append(" TEXT, ") // モード変更実行受信結果メッセージ内容
                .append("push_message")
                .append(" TEXT, ") // プッシュメッセージ
                .append("user_nickname")
                .append(" TEXT, ") // アプリ利用者のニックネーム
                .append("sender_name")
                .append(" TEXT, ") // 送信端末名
                .append("send_datetime")
                .append(" INTEGER NOT NULL, ") // 送信日時
                .append("ope_type")
                .append(" INTEGER, ") // 送信時操作種別
                .append("main_ope")
                .append(" INTEGER, ");
        // ブロック操作値のループ
        for (int i = 1; i <= 5; i++) {
            // The loop adds block_ope1 through block_ope5, all INTEGER.
            sql.append("block_ope")
                    .append(i)
                    .append(" INTEGER, ");
        }
        sql.append("waiting_home_ope")
                .append(" INTEGER, ");
        // ブロック名称のループ
        for (int i = 1; i <= 5; i++) {
            // Each pass adds two TEXT columns, for example block_name3_1 and block_name3_2, ten in
            // all.
            sql.append("block_name")
                    .append(String.valueOf(i))
                    .append("_1")
                    .append(" TEXT, ") // 指定回線ブロック名称1
                    .append("block_name")
                    .append(String.valueOf(i))
                    .append("_2")
                    .append(" TEXT, "); // 指定回線ブロック名称2
        }
        sql.append("system_state")
                .append(" INTEGER, "); // システム状態（＝操作パターン）
        // 指定回線ブロック状態のループ
        for (int i = 1; i <= 5; i++) {
            // The loop adds block_state1 through block_state5, all INTEGER.
            sql.append("block_state")
                    .append(i)
                    .append(" INTEGER, "); // 指定回線ブロック状態
        }
        sql.append("waiting_home_state")
                .append(" INTEGER, ") // 留守モード状態
                .append("changed_system_state")
                .append(" INTEGER, ") // 変化後のシステム状態
        ;
        // 変化後の指定回線ブロック状態のループ
        for (int i = 1; i <= 5; i++) {
            // The loop adds changed_block_state1 through changed_block_state5.
            sql.append("changed_block_state")
                    .append(i)
                    .append(" INTEGER, "); // 変化後の指定回線ブロック状態
        }
        sql.append("changed_waiting_home_state")
                .append(" INTEGER, ") // 変化後の留守モード状態
        ;

        // This sequence closes the table with the columns that the v2, v3, v4 and v5 upgrade steps
        // add; t_code is last and has no trailing comma.
        sql.append("operating_location")
                .append(" INTEGER, ") // 操作場所
                .append("operator_gphmac")
                .append(" TEXT, ") // 操作者G製品
                .append("smartphone_uuid")
                .append(" TEXT, ") // 端末UUID
                .append("deliverybox_state")
                .append(" TEXT, ") // デリバリーボックス状態
                .append("is_event")
                .append(" INTEGER, ") // イベントフラグ
                .append("camera_address")
                .append(" TEXT, ") // カメラアドレス
                .append("t_code")
                .append(" TEXT") // 物件識別文字列
                .append(");"); // 閉じ括弧 + セミコロン

        return sql.toString();
    }

    /** 履歴INDEX作成用SQL生成 */
    private String createSendDatetimeIndex() {
        // The index on send_datetime serves the ordering and range filters on that column, such as
        // the inclusive date range delete in HistoryRepository.
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE INDEX ") // インデックス作成
                .append("index_histories_send_datetime")
                .append(" ON ")
                .append("histories") // 履歴テーブル
                .append(" (") // 開始括弧
                .append("send_datetime")
                .append(" )") // 閉じ括弧
                .append(";"); // セミコロン

        return sql.toString();
    }

    /** カメラTBL作成用SQL生成 */
    private String createCameraTable() {
        // Same columns as createLegacyCameraTable plus t_code, so an upgraded camera table and a
        // new one have the same columns.
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ") // テーブル作成
                .append("camera") // カメラテーブル
                .append(" (") // 開始括弧
                .append("camera_id").append(" INTEGER PRIMARY KEY, ") // カメラ動画ID
                .append("history_id").append(" INTEGER, ") // 履歴ID
                .append("event_date").append(" INTEGER, ") // イベント日時
                .append("camera_address").append(" TEXT, ") // カメラアドレス
                .append("camera_type").append(" TEXT, ") // カメラ種別
                .append("camera_name").append(" TEXT, ") // カメラ名称
                .append("camera_file_type").append(" INTEGER, ") // カメラファイル種別
                .append("t_code").append(" TEXT") // 物件識別文字列
                .append(");"); // 閉じ括弧 + セミコロン

        return sql.toString();
    }

    /** 物件情報テーブル作成用SQL生成 */
    private String createHouseInfoTable() {
        // Identical column list to createLegacyHouseInfoTable: 9 leading columns, 15 block
        // columns, 14 device and contact columns, 16 camera columns, then favorite_camera_address
        // and unread_badge, with the composite key (house_id, house_number).
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ") // テーブル作成
                .append("house_info")
                .append(" (") // 開始括弧
                .append("house_id").append(" INTEGER, ") // 物件ID
                .append("house_number").append(" INTEGER, ") // 物件番号
                .append("display_house_name").append(" TEXT, ") // 表示物件名
                .append("hcn_version").append(" REAL, ") // 通信基板バージョン
                .append("system_state").append(" INTEGER, ") // システム状態（＝操作パターン）
                .append("waiting_home_state").append(" INTEGER, ") // 留守モード状態
                .append("cancel_ope").append(" TEXT, ") // 取消操作設定値
                .append("waiting_home_ope").append(" TEXT, ") // 留守モード操作設定値
        ;

        // ブロック毎のループ
        for (int i = 1; i <= 5; i++) {
            sql.append("block_name1_").append(i).append(" TEXT, "); // 指定回線ブロック名称1
            sql.append("block_name2_").append(i).append(" TEXT, "); // 指定回線ブロック名称2
            sql.append("block_state").append(i).append(" INTEGER, "); // 指定回線ブロック状態
        }

        sql.append("last_history_date_time").append(" TEXT, ") // 最後の履歴実行日時
                .append("user_nickname").append(" TEXT, ") // アプリ利用者のニックネーム
                .append("smartphone_id").append(" TEXT, ") // スマートフォンID
                .append("smartphone_name").append(" TEXT, ") // スマートフォン名称
                .append("smartphone_uuid").append(" TEXT, ") // スマートフォンUUID
                .append("gk_hmac").append(" TEXT, ") // GK HMAC
                .append("gp_hmac").append(" TEXT, ") // GP HMAC
                .append("t_code").append(" TEXT, ") // T番号
                .append("u_code").append(" TEXT, ") // U番号
                .append("tel_minovan_center").append(" TEXT, ") // センター電話番号
                .append("tel_minovan_office").append(" TEXT, ") // 営業所電話番号
                .append("registration_date_time").append(" INTEGER, ") // 登録日時
                .append("system_kbn").append(" INTEGER, ") // システム区分
                .append("earthquake_warning_request_result").append(" TEXT, ") // 地震警報通知要求結果情報
        ;

        // カメラ設定毎のループ
        for (int i = 1; i <= 4; i++) {
            sql.append("camera_name").append(i).append(" TEXT, "); // カメラ名X
            sql.append("camera_address").append(i).append(" TEXT, "); // カメラアドレスX
            sql.append("password_available").append(i).append(" INTEGER, "); // 暗証番号有無X
            sql.append("lcr_generation").append(i).append(" INTEGER, "); // LCR世代X
        }

        sql.append("favorite_camera_address").append(" TEXT, ") // お気に入りカメラのアドレス
                .append("unread_badge").append(" INTEGER, ") // 未読状態
                .append("PRIMARY KEY(").append("house_id") // 物件ID
                .append(", ").append("house_number").append(")") // 物件番号
                .append(");");

        return sql.toString();
    }

    /** セコムニュース作成用SQL生成 */
    private String createMinovanNewsTable() {
        // The three legacy news columns plus t_code, the column the v6 step adds to upgraded
        // databases.
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ") // table create
                .append("minovan_news") // セコムニューステーブル
                .append(" (") // (
                .append("push_message") // プッシュメッセージ
                .append(" TEXT, ") // TEXT,
                .append("send_datetime") // 送信日時
                .append(" INTEGER, ") // INTEGER,
                .append("unread_badge") // 未読状態
                .append(" INTEGER,") // INTEGER,
                .append("t_code") // 物件識別文字列
                .append(" TEXT") // text
                .append(");"); // );

        return sql.toString();
    }
}
