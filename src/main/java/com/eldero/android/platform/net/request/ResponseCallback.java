package com.eldero.android.platform.net.request;

import android.os.Bundle;

/**
 * Answer of a RequestSender request, called on the main thread. The Bundle holds the reply body
 * (onSuccess) or an error marker (onFailure) under NetConstants.KEY_RESULT; requestCode is the
 * code the request was sent with.
 */
public interface ResponseCallback {

    /**
     * RequestSender calls exactly one of these two per request.
     */
    void onSuccess(Bundle data, int requestCode);

    void onFailure(Bundle data, int requestCode);
}
