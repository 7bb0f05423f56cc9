/*
 * Callbacks for HttpPoster; each one is delivered on the main thread.
 */
package com.bravitor.account.net;

public interface HttpResponseHandler {
    void onStart();

    void onSuccess(String result);

    void onFailure(int statusCode);
}
