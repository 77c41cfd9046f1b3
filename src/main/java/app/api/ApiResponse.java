/*
 * Holds an HTTP status, text body and raw bytes, and derives an API response code from them once,
 * at construction. The builder collects the fields and build() triggers that derivation, after
 * which getResponseCode returns the cached value. The code is the body's first line when it
 * consists only of digits, and otherwise the sentinel INVALID.
 */
package app.api;

import app.util.Logger;

import android.text.TextUtils;

public class ApiResponse {
    private static final String TAG = "b";

     private final int statusCode;
     private final String body;
     private final byte[] bodyBytes;

     /**
      * Computed once in the constructor and never recalculated.
      */
     private final String responseCode;

    private final boolean respBodyFileOutput;

    public ApiResponse(int statusCode, String body, byte[] bodyBytes, boolean respBodyFileOutput) {
        this.statusCode = statusCode;
        this.body = body;
        this.bodyBytes = bodyBytes;
        this.respBodyFileOutput = respBodyFileOutput;
        responseCode = takeApiResponseCode2();

    }

    /**
     * Takes the text before the first newline, trims it, and accepts it only if it is non-empty
     * and all digits. For example "0000\nrest" yields 0000 and " 12a\n" yields INVALID. Text with
     * no newline must itself be all digits. A newline at position 0 takes the else branch and
     * yields INVALID.
     */
    private String parseResponseCode(final String text) {
        String line;
        String retStr_returnCode;
        int pos = text.indexOf("\n");
        if (pos > 0) {
            line = text.substring(0, pos);
            String retStr = line.trim();
            if (retStr.length() > 0 && TextUtils.isDigitsOnly(retStr)) {
                retStr_returnCode = retStr;
            } else {
                retStr_returnCode = "INVALID";
            }
        } else {
            line = null;
            if (pos == -1 && text.length() > 0 && TextUtils.isDigitsOnly(text)) {
                retStr_returnCode = text;
            } else {
                retStr_returnCode = "INVALID";
            }
        }
        if (retStr_returnCode.equals("INVALID")) {
            Logger.info(TAG, "retrieveRespCode() resp format error. line=" + line + ", first delim index=" + pos);
        }
        return retStr_returnCode;
    }


    /**
     * A non-200 status or a null or empty body gives INVALID unless raw bytes are present. With
     * bytes present the text body is still parsed if it is non-null, and it defaults to 0000 if it
     * is null. For example, status 200 with a null body and bytes present gives 0000.
     */
    private String takeApiResponseCode2() {
        String returnCode;

        if (statusCode != 200 || body == null || body.length() == 0) {
            if (bodyBytes == null) {
                Logger.info(TAG, "takeApiResponseCode() precheck error. mHttpStatusCode=" + statusCode + ", mHttpResponseBody is null?" + (body == null) + ", mHttpResponseBody len=" + (body != null ? body.length() : "na"));
                return "INVALID";
            }
        }

        if (respBodyFileOutput) {
            throw new RuntimeException("not implements respBodyFileOutput");
        } else {
            if (body != null) {

                returnCode = parseResponseCode(body);
            } else {
                returnCode = "0000";
            }

        }

        Logger.info(TAG, "API応答コード = " + returnCode);
        return returnCode;
    }

     public String getResponseCode() {
        return responseCode;
    }


     public String getBody() {
        return body;
    }

     public byte[] getBodyBytes() {
        return bodyBytes;
    }


    public static class ApiResponseBuilder {

        /**
         * -1 marks an unset status, which fails the 200 precheck.
         */
        private int statusCode = -1;
        private String body;
        private byte[] bodyBytes;
        private boolean respBodyFileOutput;


        public ApiResponse build() {
            return new ApiResponse(
                    statusCode,
                    body,
                    bodyBytes,
                    respBodyFileOutput
            );
        }


        public ApiResponseBuilder setBody(String body) {
            this.body = body;
            return this;
        }

        public ApiResponseBuilder setBodyBytes(byte[] bodyBytes) {
            this.bodyBytes = bodyBytes;
            return this;
        }

        public ApiResponseBuilder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public ApiResponseBuilder setRespBodyFileOutput(boolean respBodyFileOutput) {
            this.respBodyFileOutput = respBodyFileOutput;
            return this;
        }
    }

}
