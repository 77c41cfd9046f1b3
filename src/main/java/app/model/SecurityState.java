/*
 * Holds a security state: a raw list expected to contain BlockInfo entries, system and
 * waiting-home state codes, and two flags for whether the unset and waiting-home operations are
 * allowed. All values are set in the constructor and exposed through getters. toString turns the
 * codes into labels for logging.
 */
package app.model;

import java.util.ArrayList;
import java.util.Iterator;

public class SecurityState {

    /**
     * 回路リスト。
     */
    private ArrayList blockList;
    /**
     * システム制御状態。
     */
    private int  systemState;
    /**
     * 帰宅セット待ち状態。
     */
    private int  waitingHomeState;
    /**
     * セット解除操作可否。
     */
    private boolean unsetOpePossible;
    /**
     *帰宅セット待ち操作可否。
     */
    private boolean waitingHomeOpePossible;

    /**
     * セキュリティ回路状態を構築する。
     * @param blockList 回路リスト
     * @param systemState システム制御状態
     * @param waitingHomeState 帰宅セット待ち状態
     * @param unsetOpePossible セット解除操作可否
     * @param waitingHomeOpePossible 帰宅セット待ち操作可否
     */
    public SecurityState(ArrayList blockList, int systemState, int waitingHomeState, boolean unsetOpePossible, boolean waitingHomeOpePossible) {

        // The list is stored as passed, and getBlockList returns that same reference, so changes
        // made to it by the caller show up here.
        this.blockList = blockList;
        this.systemState = systemState;
        this.waitingHomeState = waitingHomeState;
        this.unsetOpePossible = unsetOpePossible;
        this.waitingHomeOpePossible = waitingHomeOpePossible;
    }

    /**
     * 回路リストを取得する
     * @return 回路リスト
     */
    public ArrayList getBlockList() {
        return blockList;
    }

    /**
     * システム状態を取得する。
     * @return システム制御状態
     */
    public int getSystemState() {
        return systemState;
    }

    /**
     * 帰宅セット待ち状態を取得する。
     * @return 帰宅セット待ち状態
     */
    public int getWaitingHomeState() {
        return waitingHomeState;
    }

    /**
     * セット解除操作可否を返す。
     * @return セット解除操作可否
     */
    public boolean isUnsetOpePossible() {
        return unsetOpePossible;
    }

    /**
     * 帰宅セット待ち操作可否を返す。
     * @return 帰宅セット待ち操作可否
     */
    public boolean isWaitingHomeOpePossible() {
        return waitingHomeOpePossible;
    }

    /**
     * セキュリティ回路状態のオブジェクトの文字列表記を返す。
     * @return セキュリティ回路状態の文字列表記
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();

        builder.append("{");
        builder.append("blockList=");
        // A null list prints "blockList=null", and an empty list prints "blockList={}".
        if (blockList != null) {
            builder.append("{");
            Iterator it = blockList.iterator();
            while (it.hasNext()) {
                // Each element is cast to BlockInfo, so any other element type throws
                // ClassCastException here; every entry, including the last, is followed by ", ".
                BlockInfo block = (BlockInfo)it.next();
                builder.append(block.toString() + ", ");
            }
            builder.append("}");
        } else {
            builder.append("null");
        }
        builder.append(", systemState=");
        // Codes 0 to 4 have labels, and any other system state appends nothing after
        // "systemState=".
        switch (systemState) {
            case 0:
                builder.append("INIT");
                break;
            case 1:
                builder.append("IN_HOME");
                break;
            case 2:
                builder.append("OUTING_GUARDCO");
                break;
            case 4:
                builder.append("SUBSET");
                break;
            case 3:
                builder.append("IN_HOME_GUARDCO");
                break;
        }
        builder.append(", waitingHomeState=");
        // Only 0, 1 and 2 are labelled: for example, 2 prints START, while an unknown code leaves
        // the value empty.
        switch (waitingHomeState) {
            case 0:
                builder.append("INIT");
                break;
            case 1:
                builder.append("STOP");
                break;
            case 2:
                builder.append("START");
                break;
        }
        builder.append(", isUnsetOpePossible=" + this.unsetOpePossible);
        builder.append(", isWaitingHomeOpePossible=" + this.waitingHomeOpePossible);
        builder.append("}");

        return builder.toString();
    }

}
