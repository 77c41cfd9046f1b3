/*
 * Holds the parts of an API request or response as mutable fields: a byte payload, title and
 * message strings, and integer settings and codes, each set through its own setter. Only payload,
 * limit, errorCode, statusCode and sortOrder have getters in this class.
 */
package app.frame;

/**
 * APIリクエスト・レスポンスデータの保存オブジェクト。
 *
 */
public class ApiRequestData {

    /**
     * Starts as a zero-length array, so getPayload returns a non-null array until setPayload is
     * given null.
     */
    private byte[] payload = new byte[0]; // リクエスト or レスポンスのDATA部
    private String title = ""; // リクエスト or レスポンスのTITLE部
    private String message = ""; // リクエスト or レスポンスのMESSAGE部

    /**
     * Every integer field starts at 0 until its setter runs.
     */
    private int retryCount = 0; // リトライ回数
    private int timeoutSec = 0; // タイムアウト秒数

    private int pageSize = 0; // ページサイズ
    private int pageNo = 0; // ページ番号
    private int sortOrder = 0; // ソート順
    private int errorCode = 0; // エラーコード
    private int statusCode = 0; // ステータスコード
    private int limit = 0;

    public byte[] getPayload() {
        return payload;
    }

    public int getLimit() {
        return limit;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Keeps the caller's array reference without copying, so later writes to that array show
     * through getPayload.
     */
    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimeoutSec(int timeoutSec) {
        this.timeoutSec = timeoutSec;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
