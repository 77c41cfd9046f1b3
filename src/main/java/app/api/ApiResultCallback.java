/*
 * Base for per-request result handlers: subclasses implement the four outcome hooks and report
 * results upward through notifyListener.
 */
package app.api;

public abstract class ApiResultCallback {

    private ProcessListener listener;

    public ApiResultCallback(ProcessListener listener) {
        this.listener = listener;
    }


    public abstract void onSuccessOnPost(ApiTransaction transaction);


    public abstract void onSuccessInBG(ApiTransaction transaction);


    public abstract void onFailureOnPost(ApiTransaction transaction);


    public abstract void onFailureInBG(ApiTransaction transaction);


    /**
     * Drops the notification when the callback was built with a null listener.
     */
    protected void notifyListener(int resultCode, Object[] resultObj) {
        if (listener != null) {
            listener.onProcessComplete(resultCode, resultObj);
        }
    }
}
