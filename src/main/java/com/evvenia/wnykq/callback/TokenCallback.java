/*
 * Reports the result of a token request: success carries no data, failure carries a message.
 */
package com.evvenia.wnykq.callback;

public interface TokenCallback {
    void onTokenSuccess();
    void onTokenFailure(String errorMsg);
}
