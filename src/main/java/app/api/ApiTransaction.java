/*
 * Bundles one request's client, response and integer result code, and lazily builds the client's
 * result callback a single time.
 */
package app.api;

public class ApiTransaction {

    private BaseApiRequest client;
    private ApiResultCallback result;
    private ApiResponse response;
    private int resultCode = 0;

    /**
     * Synchronized so concurrent callers share one callback: the first call asks the client to
     * parse, and later calls return the cached object and ignore their arguments.
     */
    public synchronized ApiResultCallback execute(ProcessListener listener, String venderCode) {
        if (result == null) {
            result = getClient().parseResult(listener,venderCode);
        }
        return result;
    }

    public BaseApiRequest getClient() {
        return client;
    }

    public ApiResponse getResponse() {
        return response;
    }

    /**
     * A missing response counts as INVALID, so isSuccess is false until setResponse supplies one.
     */
    public String getResponseCode() {
        if (response != null) {
            return response.getResponseCode();
        }
        return "INVALID";
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isSuccess() {
        return !getResponseCode().equals("INVALID");
    }

    /**
     * isSuccess only means some code was parsed, while this additionally requires exactly "0000".
     */
    public boolean isSuccessCode() {
        return getResponseCode().equals("0000");
    }

    public void setClient(BaseApiRequest value) {
        this.client = value;
    }

    public void setResponse(ApiResponse value) {
        this.response = value;
    }

    public void setResultCode(int value) {
        this.resultCode = value;
    }
}
