/*
 * Holds one history communication record: identifiers, sender and message text, operation codes,
 * server and arrival states, and three raw lists of block data. The nested HistoryEntryBuilder
 * collects values, and build() copies all of them into a new entry through the package-private
 * static setters. After that, setHistoryId is the only public method that reassigns a field.
 * Readers use the getters, the derived categories from getWaitingHomeKind, getSystemStateKind and
 * getStatusCode, estimateSize for a rough byte count, and toString for a log line that names known
 * codes; blockStateList is read as BlockInfo elements and the other two lists as integers.
 */
package app.model;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 履歴通信情報のデータを持つクラス。
 */
public class HistoryEntry {
    /**
     * Zero until a value arrives through the builder or through the public setHistoryId, which is
     * the only field a public method can change once the entry is built.
     */
    private long historyId = 0;                     // 履歴No
    /**
     * toString names the values 1, 2, 4 and 5 here; any other value, including the default 0 and
     * the value 3, leaves the text after historyType= empty.
     */
    private int historyType = 0;                    // 履歴種別
    private boolean enabled = false;                // 制御可否
    private int eventFlag = 0;                      // イベントフラグ
    private String cameraAddress = "";              // カメラアドレス
    /**
     * Kept as a plain long and printed as a number by toString; no unit conversion or formatting
     * is applied anywhere in this class.
     */
    private long sendDateTime = 0;                  // 発信日時
    private String userNickname = "";               // ユーザーニックネーム
    private String pushMessage = "";                // プッシュメッセージ
    private String senderName = "";                 // 送信者表示
    private int changeModeResultCode = 0;           // 変更結果コード
    private String changeModeResultMessage = "";    // 変更結果メッセージ
    private String tCode = "";                      // T Code

    /**
     * Drives getSystemStateKind and the fallback branch of getStatusCode, where 1 to 3 become
     * category 1 and 4 becomes category 2.
     */
    private int systemState = 0;                    // サーバ状態
    private int deliverboxState = 0;                // 宅配BOXの状態
    /**
     * getWaitingHomeKind passes through only the values 1 and 2 and reports everything else as 0.
     */
    private int waitingHomeState = 0;               // 着荷内容
    /**
     * getStatusCode can return 3 only while this value is not 2.
     */
    private int systemStateDetail = 0;              // サーバ状態詳細
    /**
     * getStatusCode can return 3 only while this value equals 2.
     */
    private int waitingHomeStateDetail = 0;         // 着荷内容詳細
    private String smartPhoneUuid = "";             // 制御スマートフォンUUID
    private int operatingLocation = 0;              // 操作場所
    private String operatorGpHmac = "";             // 操作者情報
    private int mainOpe = 0;                        // 主制御の制御内容
    /**
     * Raw list whose elements toString unboxes as int; estimateSize charges a flat 20 for it
     * whenever it is non-null, whatever its length.
     */
    private ArrayList blockOpeList;                 // ブロック制御の制御内容
    private int waitingHomeOpe = 0;                 // 着荷お知らせ制御の制御内容
    /**
     * Raw list of BlockInfo. getStatusCode looks only at its first element, while estimateSize and
     * toString cast every element to BlockInfo, so any other element type throws
     * ClassCastException there.
     */
    private ArrayList blockStateList;               // ブロック状態
    /**
     * Raw list that toString reads as integers; like blockOpeList it adds a flat 20 to
     * estimateSize when non-null.
     */
    private ArrayList changedBlockStateList;        // 変更されたブロック状態
    private int aiboMessageType = 0;                // aiboメッセージ種別
    /**
     * Selects the toString label: 0 to 3 are named, other values print nothing after the equals
     * sign.
     */
    private int opeType = 0;                        // 制御種別

    /**
     * Each static setter takes the target entry first and assigns one of its fields. build() calls
     * every one of them exactly once per new entry; their package-private access keeps them out of
     * reach of callers outside app.model.
     */
    static void setWaitingHomeState(HistoryEntry entry, int newWaitingHomeState) {
        entry.waitingHomeState = newWaitingHomeState;
    }

    static void setAiboMessageType(HistoryEntry entry, int newAiboMessageType) {
        entry.aiboMessageType = newAiboMessageType;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * this entry and through getBlockOpeList.
     */
    static void setBlockOpeList(HistoryEntry entry, ArrayList newBlockOpeList) {
        entry.blockOpeList = newBlockOpeList;
    }

    /**
     * Keeps the same list object the builder held, so entries built twice from one builder share
     * it.
     */
    static void setBlockStateList(HistoryEntry entry, ArrayList newBlockStateList) {
        entry.blockStateList = newBlockStateList;
    }

    static void setCameraAddress(HistoryEntry entry, String newCameraAddress) {
        entry.cameraAddress = newCameraAddress;
    }

    static void setChangeModeResultCode(HistoryEntry entry, int newChangeModeResultCode) {
        entry.changeModeResultCode = newChangeModeResultCode;
    }

    static void setChangeModeResultMessage(HistoryEntry entry, String newChangeModeResultMessage) {
        entry.changeModeResultMessage = newChangeModeResultMessage;
    }

    static void setChangedBlockStateList(HistoryEntry entry, ArrayList newChangedBlockStateList) {
        entry.changedBlockStateList = newChangedBlockStateList;
    }

    static void setSystemStateDetail(HistoryEntry entry, int newSystemStateDetail) {
        entry.systemStateDetail = newSystemStateDetail;
    }

    static void setWaitingHomeStateDetail(HistoryEntry entry, int newWaitingHomeStateDetail) {
        entry.waitingHomeStateDetail = newWaitingHomeStateDetail;
    }

    static void setDeliverboxState(HistoryEntry entry, int newDeliverboxState) {
        entry.deliverboxState = newDeliverboxState;
    }

    static void setHistoryId(HistoryEntry entry, long newHistoryId) {
        entry.historyId = newHistoryId;
    }

    static void setHistoryType(HistoryEntry entry, int newHistoryType) {
        entry.historyType = newHistoryType;
    }

    static void setEventFlag(HistoryEntry entry, int newEventFlag) {
        entry.eventFlag = newEventFlag;
    }

    static void setEnabled(HistoryEntry entry, boolean newEnabled) {
        entry.enabled = newEnabled;
    }

    static void setMainOpe(HistoryEntry entry, int newMainOpe) {
        entry.mainOpe = newMainOpe;
    }

    static void setOpeType(HistoryEntry entry, int newOpeType) {
        entry.opeType = newOpeType;
    }

    static void setOperatingLocation(HistoryEntry entry, int newOperatingLocation) {
        entry.operatingLocation = newOperatingLocation;
    }

    static void setOperatorGpHmac(HistoryEntry entry, String newOperatorGpHmac) {
        entry.operatorGpHmac = newOperatorGpHmac;
    }

    static void setPushMessage(HistoryEntry entry, String newPushMessage) {
        entry.pushMessage = newPushMessage;
    }

    static void setSendDateTime(HistoryEntry entry, long newSendDateTime) {
        entry.sendDateTime = newSendDateTime;
    }

    static void setSenderName(HistoryEntry entry, String newSenderName) {
        entry.senderName = newSenderName;
    }

    static void setSmartPhoneUuid(HistoryEntry entry, String newSmartPhoneUuid) {
        entry.smartPhoneUuid = newSmartPhoneUuid;
    }

    static void setSystemState(HistoryEntry entry, int newSystemState) {
        entry.systemState = newSystemState;
    }

    static void setTCode(HistoryEntry entry, String newTCode) {
        entry.tCode = newTCode;
    }

    static void setUserNickname(HistoryEntry entry, String newUserNickname) {
        entry.userNickname = newUserNickname;
    }

    static void setWaitingHomeOpe(HistoryEntry entry, int newWaitingHomeOpe) {
        entry.waitingHomeOpe = newWaitingHomeOpe;
    }

    /**
     * 着荷内容の種別を取得する。
     */
    public int getWaitingHomeKind() {
        // Only 1 and 2 pass through unchanged; any other waitingHomeState, such as 0 or 3, yields
        // 0.
        int waitingHomeKind = 0;
        switch (waitingHomeState) {
            case 1:
                waitingHomeKind = 1;
                break;
            case 2:
                waitingHomeKind = 2;
                break;
        }
        return waitingHomeKind;
    }

    /**
     * システム状態のカテゴリを取得する。
     */
    public int getSystemStateKind() {
        // Values 1 to 3 pass through and every other systemState, including 4, yields 0. This
        // differs from getStatusCode, which maps 4 to 2.
        int systemStateKind = 0;
        switch(systemState) {
            case 1:
                systemStateKind = 1;
                break;
            case 2:
                systemStateKind = 2;
                break;
            case 3:
                systemStateKind = 3;
                break;
        }
        return systemStateKind;
    }

    /**
     * 警報状態のカテゴリを取得する。
     * @return 0, 1, 2 または 3
     */
    public int getStatusCode() {
        // Stays 0 when neither the block rule nor the switch matches, for example systemState 0
        // with a null block list.
        int result = 0;

        // 先頭ブロックの状態などから3を返すかを判定
        if (blockStateList != null         // ブロック状態リストがあるか
         && !blockStateList.isEmpty()      // ブロック状態リストの要素
         && systemStateDetail != 2
         && waitingHomeStateDetail == 2
         && ((BlockInfo)blockStateList.get(0)).getState() !=1)
        {
            // Reached when the first block's state is not 1, waitingHomeStateDetail is 2 and
            // systemStateDetail is not 2. For example, details 0 and 2 with a first-block state of
            // 0 give 3 whatever systemState is. The null and isEmpty checks come first so that
            // get(0) is never evaluated on a missing or empty list.
            result = 3;
        } else {
            // Fallback when the block rule fails: systemState 1, 2 or 3 gives 1, 4 gives 2, and
            // anything else leaves 0. For example, a first-block state of 1 with systemState 4
            // returns 2.
            switch(systemState) {
                case 1:
                case 2:
                case 3:
                    result = 1;
                    break;
                case 4:
                    result = 2;
                    break;
            }
        }

        return result;
    }
    /**
     * ブロック制御内容リストを取得する。
     */
    public ArrayList getBlockOpeList() {
        // Returns the stored reference, not a copy, so a caller that modifies it changes this
        // entry; it is null when the builder never set it.
        return blockOpeList;
    }
    /**
     * ブロック状態リストを取得する。
     */
    public ArrayList getBlockStateList() {
        // Same stored reference; null when never set, which getStatusCode treats as having no
        // block states.
        return blockStateList;
    }
    /**
     * データサイズを見積もる。
     * @return 見積サイズ
     */
    public int estimateSize() {
        // Worked example: pushMessage "abc" with every other counted string empty and all lists
        // null gives 3 × 2 + 88 = 94.
        int size = 0;
        // Only these six strings count, at two bytes per UTF-16 char; cameraAddress and tCode are
        // left out of the estimate.
        String[] strs = {changeModeResultMessage, pushMessage, userNickname, senderName, operatorGpHmac, smartPhoneUuid};
        for (String val : strs) {
            // TextUtils.isEmpty is true for null as well as for length 0, so unset or null strings
            // add nothing.
            if (!TextUtils.isEmpty(val)) {
                size += val.length() * 2;
            }
        }

        int addIntValSize = 0;
        // A flat 20 whatever the number of elements, unlike blockStateList below.
        if (blockOpeList != null) { addIntValSize += 20; }
        if (blockStateList != null) {
            // Each block adds its own estimate, so this term grows with the list length; every
            // element must be a BlockInfo.
            for (BlockInfo val : (ArrayList<BlockInfo>)blockStateList) {
                addIntValSize += val.estimateSize();
            }
        }
        if (changedBlockStateList != null) { addIntValSize += 20; }

        // 88 is 22 ints at 4 bytes each, added once regardless of which fields are set.
        size += addIntValSize + 88; // Intが22個
        return size;
    }
    /**
     * カメラアドレスを取得する。
     */
    public String getCameraAddress() {
        // The String getters return the empty-string default when the builder left a field
        // untouched, or whatever value, null included, was passed to the builder.
        return cameraAddress;
    }
    /**
     * 変更結果コードを取得する。
     */
    public int getChangeModeResultCode() {
        return changeModeResultCode;
    }
    /**
     * 変更結果メッセージを取得する。
     */
    public String getChangeModeResultMessage() {
        return changeModeResultMessage;
    }
    /**
     * 変更ブロック状態リストを取得する。
     */
    public ArrayList getChangedBlockStateList() {
        return changedBlockStateList;
    }
    /**
     * サーバ状態詳細を取得する。
     */
    public int getSystemStateDetail() {
        return systemStateDetail;
    }
    /**
     * 着荷内容状態詳細を取得する。
     */
    public int getWaitingHomeStateDetail() {
        return waitingHomeStateDetail;
    }
    /**
     * 宅配BOX状態を取得する。
     */
    public int getDeliverboxState() {
        return deliverboxState;
    }
    /**
     * 履歴Noを取得する。
     */
    public long getHistoryId() {
        // Returns 0 until the builder or setHistoryId supplies a value.
        return historyId;
    }
    /**
     * 履歴種別を取得する。
     */
    public int getHistoryType() {
        return historyType;
    }
    /**
     * イベントフラグを取得する。
     */
    public int getEventFlag() {
        return eventFlag;
    }
    /**
     * 主制御の制御内容を取得する。
     */
    public int getMainOpe() {
        return mainOpe;
    }
    /**
     * 制御種別を取得する。
     */
    public int getOpeType() {
        return opeType;
    }
    /**
     * 操作場所を取得する。
     */
    public int getOperatingLocation() {
        return operatingLocation;
    }
    /**
     * 操作者情報を取得する。
     */
    public String getOperatorGpHmac() {
        return operatorGpHmac;
    }
    /**
     * プッシュメッセージを取得する。
     */
    public String getPushMessage() {
        return pushMessage;
    }
    /**
     * 発信日時を取得する。
     */
    public long getSendDateTime() {
        return sendDateTime;
    }
    /**
     * 送信者表示を取得する。
     */
    public String getSenderName() {
        return senderName;
    }
    /**
     * 制御スマートフォンUUIDを取得する。
     */
    public String getSmartPhoneUuid() {
        return smartPhoneUuid;
    }
    /**
     * サーバ状態を取得する。
     */
    public int getSystemState() {
        return systemState;
    }
    /**
     * T Codeを取得する。
     */
    public String getTCode() {
        return tCode;
    }
    /**
     * ユーザーニックネームを取得する。
     */
    public String getUserNickname() {
        return userNickname;
    }
    /**
     * 着荷お知らせの制御内容を取得する。
     */
    public int getWaitingHomeOpe() {
        return waitingHomeOpe;
    }
    /**
     * 着荷内容を取得する。
     */
    public int getWaitingHomeState() {
        return waitingHomeState;
    }
    /**
     * 制御可否を取得する。
     */
    public boolean isEnabled() { return enabled; }

    /**
     * Instance setter that changes historyId on an already built entry, unlike the package-private
     * static setters that build() uses.
     */
    public void setHistoryId(long newHistoryId) {
        historyId = newHistoryId;
    }

    @Override
    public String toString() {
        // Produces a single-line, brace-wrapped dump in which coded fields appear as names where
        // known and as raw numbers elsewhere.
        StringBuilder sb = new StringBuilder();
        sb.append("{");

        sb.append("historyId=" + historyId);

        sb.append(", historyType=");
        // Values 1, 2, 4 and 5 get a name; any other value, including 3 and the default 0, leaves
        // the text after historyType= empty.
        switch (historyType) {
            case 1:
                sb.append("CHANGE_MODE_OPE");
                break;
            case 2:
                sb.append("UPDATE_SYSTEM_STATE");
                break;
            case 5:
                sb.append("HCN_NOTIFICATION");
                break;
            case 4:
                sb.append("ACME_NOTIFICATION");
                break;
        }

        // String concatenation prints a null string as the text null instead of throwing.
        sb.append(", changeModeResultMessage=" + changeModeResultMessage);
        sb.append(", pushMessage=" + pushMessage);
        sb.append(", userNickname=" + userNickname);
        sb.append(", senderName=" + senderName);
        sb.append(", sendDateTime=" + sendDateTime);

        sb.append(", opeType=");
        // 0 to 3 are named; any other value prints nothing.
        switch (opeType) {
            case 0:
                sb.append("INIT");
                break;
            case 1:
                sb.append("MAIN");
                break;
            case 2:
                sb.append("BLOCK");
                break;
            case 3:
                sb.append("WAITING_HOME");
                break;

        }

        sb.append(", mainOpe=");
        // Same pattern as opeType: 0 to 3 are named and anything else stays empty.
        switch (mainOpe) {
            case 0:
                sb.append("INIT");
                break;
            case 1:
                sb.append("HOME");
                break;
            case 2:
                sb.append("OUTING_ACME");
                break;
            case 3:
                sb.append("HOME_ACME");
                break;
        }

        sb.append(", blockOpeList=");
        if (blockOpeList != null) {
            sb.append("{");
            // Each element is unboxed to int, so a null element throws NullPointerException. For
            // example, elements 2 and 1 print {SET, UNSET, } with a trailing separator.
            for (int val : (ArrayList<Integer>)blockOpeList) {
                switch (val) {
                    case 0:
                        sb.append("INIT");
                        break;
                    case 1:
                        sb.append("UNSET");
                        break;
                    case 2:
                        sb.append("SET");
                        break;
                }
                // Appended for every element, including unknown codes, which show up as a bare
                // separator.
                sb.append(", ");
            }
            sb.append("}");
        } else {
            sb.append("null");
        }

        sb.append(", waitingHomeOpe=" + waitingHomeOpe);
        sb.append(", systemState=" + systemState);
        // The detail follows in parentheses, so systemState 4 with detail 2 prints
        // systemState=4(2).
        sb.append("(" + systemStateDetail + ")");

        sb.append(", blockStateList=");
        if (blockStateList != null) {
            sb.append("{");
            for (BlockInfo val : (ArrayList<BlockInfo>)blockStateList) {
                sb.append(val.toString());
                sb.append(", ");
            }
            sb.append("}");
        } else {
            sb.append("null");
        }

        sb.append(", changedBlockStateList=");
        if (changedBlockStateList != null) {
            sb.append("{");
            // Elements are separated by a comma without a space, so elements 3 and 5 print {3,5,}.
            for (int val : (ArrayList<Integer>)changedBlockStateList) {
                sb.append(val);
                sb.append(",");
            }
            sb.append("}");
        } else {
            sb.append("null");
        }

        sb.append(", waitingHomeState=" + waitingHomeState);
        sb.append("(" + waitingHomeStateDetail + ")");

        sb.append(", operatingLocation=");
        sb.append(operatingLocation);

        sb.append(", operatorGpHmac=");
        sb.append(operatorGpHmac);

        sb.append(", smartPhoneUuid=");
        sb.append(smartPhoneUuid);

        sb.append(", deliverboxState=");
        sb.append(deliverboxState);

        sb.append(", aiboMessageType=");
        sb.append(aiboMessageType);

        // eventFlag is printed under the key isEvent as its integer value, not as a boolean.
        sb.append(", isEvent=");
        sb.append(eventFlag);

        sb.append(", cameraAddress=");
        sb.append(cameraAddress);

        sb.append(", tCode=");
        sb.append(tCode);

        sb.append("}");

        return sb.toString();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 履歴通信情報クラスのBuilder型のクラスを用意する。
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public static class HistoryEntryBuilder {
        /**
         * Defaults match those of HistoryEntry, so a builder field that is never set gives the
         * built entry the same value a fresh entry has.
         */
        private long historyId = 0;                     // 履歴No
        private int historyType = 0;                    // 履歴種別
        private boolean enabled = false;                // 制御可否
        private int eventFlag = 0;                      // イベントフラグ
        private String cameraAddress = "";              // カメラアドレス
        private long sendDateTime = 0;                  // 発信日時
        private String userNickname = "";               // ユーザーニックネーム
        private String pushMessage = "";                // プッシュメッセージ
        private String senderName = "";                 // 送信者表示
        private int changeModeResultCode = 0;           // 変更結果コード
        private String changeModeResultMessage = "";    // 変更結果メッセージ
        private String tCode = "";                      // T Code

        private int systemState = 0;                    // サーバ状態
        private int deliverboxState = 0;                // 宅配BOXの状態
        private int waitingHomeState = 0;               // 着荷内容
        private int systemStateDetail = 0;              // サーバ状態詳細
        private int waitingHomeStateDetail = 0;         // 着荷内容詳細
        private String smartPhoneUuid = "";             // 制御スマートフォンUUID
        private int operatingLocation = 0;              // 操作場所
        private String operatorGpHmac = "";             // 操作者情報
        private int mainOpe = 0;                        // 主制御の制御内容
        /**
         * Reference kept as given; build() hands the same object to every entry it creates.
         */
        private ArrayList blockOpeList;                 // ブロック制御の制御内容
        private int waitingHomeOpe = 0;                 // 着荷お知らせ制御の制御内容
        private ArrayList blockStateList;               // ブロック状態
        private ArrayList changedBlockStateList;        // 変更されたブロック状態
        private int aiboMessageType = 0;                // aiboメッセージ種別
        private int opeType = 0;                        // 制御種別

        /**
         * Every builder setter stores its argument without checks and returns this, so calls can
         * be chained before build().
         */
        public HistoryEntryBuilder setWaitingHomeState(int newWaitingHomeState) {
            waitingHomeState = newWaitingHomeState;
            return this;
        }

        /**
         * Can be called repeatedly, and each call returns a new entry; the three list fields,
         * however, are shared references among all of them.
         */
        public HistoryEntry build() {
            // HistoryEntryインスタンスを生成
            HistoryEntry entry = new HistoryEntry();

            // All 27 fields are copied through the static setters, each call independent of the
            // others, so the order of these calls has no effect on the result.
            HistoryEntry.setHistoryId(entry, historyId);
            HistoryEntry.setHistoryType(entry, historyType);
            HistoryEntry.setEnabled(entry, enabled);
            HistoryEntry.setChangeModeResultCode(entry, changeModeResultCode);
            HistoryEntry.setChangeModeResultMessage(entry, changeModeResultMessage);
            HistoryEntry.setPushMessage(entry, pushMessage);
            HistoryEntry.setUserNickname(entry, userNickname);
            HistoryEntry.setSenderName(entry, senderName);
            HistoryEntry.setSendDateTime(entry, sendDateTime);
            HistoryEntry.setOpeType(entry, opeType);
            HistoryEntry.setMainOpe(entry, mainOpe);
            HistoryEntry.setBlockOpeList(entry, blockOpeList);
            HistoryEntry.setWaitingHomeOpe(entry, waitingHomeOpe);
            HistoryEntry.setSystemState(entry, systemState);
            HistoryEntry.setBlockStateList(entry, blockStateList);
            HistoryEntry.setWaitingHomeState(entry, waitingHomeState);
            HistoryEntry.setChangedBlockStateList(entry, changedBlockStateList);
            HistoryEntry.setSystemStateDetail(entry, systemStateDetail);
            HistoryEntry.setWaitingHomeStateDetail(entry, waitingHomeStateDetail);
            HistoryEntry.setOperatingLocation(entry, operatingLocation);
            HistoryEntry.setOperatorGpHmac(entry, operatorGpHmac);
            HistoryEntry.setSmartPhoneUuid(entry, smartPhoneUuid);
            HistoryEntry.setDeliverboxState(entry, deliverboxState);
            HistoryEntry.setAiboMessageType(entry, aiboMessageType);
            HistoryEntry.setEventFlag(entry, eventFlag);
            HistoryEntry.setCameraAddress(entry, cameraAddress);
            HistoryEntry.setTCode(entry, tCode);

            return entry;
        }

        public HistoryEntryBuilder setBlockOpeList(ArrayList newBlockOpeList) {
            blockOpeList = newBlockOpeList;
            return this;
        }

        public HistoryEntryBuilder setBlockStateList(ArrayList newBlockStateList) {
            blockStateList = newBlockStateList;
            return this;
        }

        public HistoryEntryBuilder setCameraAddress(String newCameraAddress) {
            cameraAddress = newCameraAddress;
            return this;
        }

        public HistoryEntryBuilder setChangeModeResultCode(int newChangeModeResultCode) {
            changeModeResultCode = newChangeModeResultCode;
            return this;
        }

        public HistoryEntryBuilder setChangeModeResultMessage(String newChangeModeResultMessage) {
            changeModeResultMessage = newChangeModeResultMessage;
            return this;
        }

        public HistoryEntryBuilder setChangedBlockStateList(ArrayList newChangedBlockStateList) {
            changedBlockStateList = newChangedBlockStateList;
            return this;
        }

        public HistoryEntryBuilder setSystemStateDetail(int newSystemStateDetail) {
            systemStateDetail = newSystemStateDetail;
            return this;
        }

        public HistoryEntryBuilder setWaitingHomeStateDetail(int newWaitingHomeStateDetail) {
            waitingHomeStateDetail = newWaitingHomeStateDetail;
            return this;
        }

        public HistoryEntryBuilder setDeliverboxState(int newDeliverboxState) {
            deliverboxState = newDeliverboxState;
            return this;
        }

        public HistoryEntryBuilder setHistoryId(long newHistoryId) {
            historyId = newHistoryId;
            return this;
        }

        /**
         * toString names only 1, 2, 4 and 5.
         */
        public HistoryEntryBuilder setHistoryType(int newHistoryType) {
            historyType = newHistoryType;
            return this;
        }

        public HistoryEntryBuilder setEventFlag(int newEventFlag) {
            eventFlag = newEventFlag;
            return this;
        }

        public HistoryEntryBuilder setEnabled(boolean newEnabled) {
            enabled = newEnabled;
            return this;
        }

        public HistoryEntryBuilder setMainOpe(int newMainOpe) {
            mainOpe = newMainOpe;
            return this;
        }

        /**
         * toString names only 0 to 3.
         */
        public HistoryEntryBuilder setOpeType(int newOpeType) {
            opeType = newOpeType;
            return this;
        }

        public HistoryEntryBuilder setOperatingLocation(int newOperatingLocation) {
            operatingLocation = newOperatingLocation;
            return this;
        }

        public HistoryEntryBuilder setOperatorGpHmac(String newOperatorGpHmac) {
            operatorGpHmac = newOperatorGpHmac;
            return this;
        }

        public HistoryEntryBuilder setPushMessage(String newPushMessage) {
            pushMessage = newPushMessage;
            return this;
        }

        public HistoryEntryBuilder setSendDateTime(long newSendDateTime) {
            sendDateTime = newSendDateTime;
            return this;
        }

        public HistoryEntryBuilder setSenderName(String newSenderName) {
            senderName = newSenderName;
            return this;
        }

        public HistoryEntryBuilder setSmartPhoneUuid(String newSmartPhoneUuid) {
            smartPhoneUuid = newSmartPhoneUuid;
            return this;
        }

        /**
         * Determines both getSystemStateKind and the fallback of getStatusCode.
         */
        public HistoryEntryBuilder setSystemState(int newSystemState) {
            systemState = newSystemState;
            return this;
        }

        public HistoryEntryBuilder setTCode(String newTCode) {
            tCode = newTCode;
            return this;
        }

        public HistoryEntryBuilder setUserNickname(String newUserNickname) {
            userNickname = newUserNickname;
            return this;
        }

        public HistoryEntryBuilder setWaitingHomeOpe(int newWaitingHomeOpe) {
            waitingHomeOpe = newWaitingHomeOpe;
            return this;
        }

    }
}
