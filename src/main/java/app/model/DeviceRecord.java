/*
 * Serializable value object for one detected abnormality: start, end and update times as longs, a
 * title, message, location, occurrence count, a label string and an enabled flag. Fields start at
 * 0, empty strings and false. Each constructor overwrites only the fields it takes, and the
 * accessors store and return values with no checks.
 */
package app.model;

import java.io.Serializable;

public class DeviceRecord implements Serializable {

    /**
     * 異常検出開始時刻
     */
    private long startTime = 0L;

    /**
     * 異常検出終了時刻
     */
    private long endTime = 0L;

    /**
     * 更新時刻
     */
    private long updateTime = 0L;

    /**
     * 異常のタイトル
     */
    private String title = "";

    /**
     * 異常のメッセージ
     */
    private String message = "";

    /**
     * 異常を検出したデバイス名
     */
    private String location = "";

    /**
     * 異常発生回数
     */
    private int count = 0;

    /**
     * 判定有無
     */
    private boolean enabled = false;

    /**
     * センサー状態(LABEL)
     */
    private String label = "";

    /**
     * 00.生成
     */
    public DeviceRecord() {
    }

    /**
     * 00.生成
     *
     * @param startTime 異常検出開始時刻
     * @param endTime   異常検出終了時刻
     * @param updateTime   更新時刻
     * @param title        異常のタイトル
     * @param message      異常のメッセージ
     * @param location     異常を検出したデバイス名
     * @param count        異常発生回数
     * @param label          センサー状態(LABEL)
     */
    public DeviceRecord(long startTime, long endTime, long updateTime,
                        String title, String message, String location,
                        int count, String label) {

        // Takes every field except enabled, which stays false; null strings passed here replace
        // the empty defaults, so the getters can then return null.
        this.startTime = startTime;
        this.endTime  = endTime;
        this.updateTime   = updateTime;
        this.title     = title;
        this.message   = message;
        this.location  = location;
        // The count is stored as given, and zero or negative values are not rejected.
        this.count     = count;
        this.label = label;
    }

    /**
     * 00.生成
     *
     * @param endTime   異常検出終了時刻
     * @param updateTime   更新時刻
     * @param title        異常のタイトル
     * @param message      異常のメッセージ
     * @param location     異常を検出したデバイス名
     * @param count        異常発生回数
     * @param label          センサー状態(LABEL)
     */
    public DeviceRecord(long endTime, long updateTime,
                        String title, String message, String location,
                        int count, String label) {

        // Same as the eight-argument form but without a start time, so startTime keeps its 0
        // default until setStartTime is called, and enabled also stays false.
        this.endTime  = endTime;
        this.updateTime   = updateTime;
        this.title     = title;
        this.message   = message;
        this.location  = location;
        this.count     = count;
        this.label = label;
    }

    /**
     * 異常検出開始時刻を取得する。
     *
     * @return  異常検出開始時刻
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * 異常検出開始時刻をlongにセットする。
     *
     * @param startTime 異常検出開始時刻
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLocation() {
        return location;
    }

    public String getMessage() {
        return message;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * No constructor takes this flag, so it reads false unless setEnabled was called.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
