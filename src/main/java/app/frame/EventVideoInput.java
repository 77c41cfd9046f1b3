/*
 * Carries the event time, device address and media type that EventVideoRequest sends, storing the
 * media type as a two-digit code.
 */
package app.frame;

import app.api.TaskParams;

/**
 * イベント映像リクエスト用のリクエストデータ。
 *
 */
public class EventVideoInput extends TaskParams {

    /**イベント映像時刻*/
    private String eventDateTime;
    /**機器アドレス*/
    private String kikiAddress;
    /**イベント映像種別*/
    private String eventVideoType;

    public String getEventDateTime() {
        return eventDateTime;
    }

    public String getEventVideoType() {
        return eventVideoType;
    }

    public String getKikiAddress() {
        return kikiAddress;
    }

    public void setEventDateTime(String eventDateTime) {
        this.eventDateTime = eventDateTime;
    }

    /**
     * Maps 1 to 01 and 2 to 02. Any other value returns early and keeps the previous code, which
     * is null until a valid value is set.
     */
    public void setEventVideoType(int eventVideoType) {
        String liveOpeType = "";
        switch (eventVideoType) {
            case 1:
                liveOpeType = "01";
                break;
            case 2:
                liveOpeType = "02";
                break;
            default:
                // 1、2以外は変更しない
                return;
        }
        this.eventVideoType = liveOpeType;
    }

    public void setKikiAddress(String kikiAddress) {
        this.kikiAddress = kikiAddress;
    }
}
