/*
 * Contract for delivering a numeric result code plus arbitrary result objects.
 */
package app.api;

public interface ProcessListener {

    void onProcessComplete(int resultCode, Object[] resultObj);
}
