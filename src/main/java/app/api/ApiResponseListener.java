/*
 * Callbacks a request reports through, split into success or failure and into post or background
 * variants, each receiving the transaction and vendor code.
 */
package app.api;

public interface ApiResponseListener {

    void onSuccessOnPost(ApiTransaction transaction, String venderCode);


    void onSuccessInBG(ApiTransaction transaction, String venderCode);


    void onFailureOnPost(ApiTransaction transaction, String venderCode);


    void onFailureInBG(ApiTransaction transaction, String venderCode);
}
