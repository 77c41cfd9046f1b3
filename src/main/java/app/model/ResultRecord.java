/*
 * Serializable record whose four text fields are fixed in the constructor; the finish date-time
 * and system kbn can also be read as parsed numbers.
 */
package app.model;

import java.io.Serializable;

public class ResultRecord implements Serializable {

    private String finishDateTimeText;
    private String systemKbnText;
    private String tCode;
    private String uCode;

    public ResultRecord(String finishDateTimeText, String systemKbnText, String tCode, String uCode) {
        this.finishDateTimeText = finishDateTimeText;
        this.systemKbnText = systemKbnText;
        this.tCode = tCode;
        this.uCode = uCode;
    }

    public String getUCode() {
        return uCode;
    }

    public String getTCode() {
        return tCode;
    }

    public String getSystemKbnText() {
        return systemKbnText;
    }

    /**
     * Parses on each call, so null or non-decimal text throws NumberFormatException.
     */
    public int getSystemKbn() {
        return Integer.parseInt(systemKbnText);
    }

    public String getFinishDateTimeText() {
        return finishDateTimeText;
    }

    /**
     * Parses as a decimal long on each call and throws NumberFormatException for null or
     * non-numeric text.
     */
    public long getFinishDateTime() {
        return Long.parseLong(finishDateTimeText);
    }
}
