package com.eldero.android.platform.net;

/**
 * The Bundle key under which RequestSender hands a reply to its ResponseCallback, and the markers
 * it puts there instead of a body when the request fails.
 */
public class NetConstants {

    /** Key of the one String extra: the reply body, or one of the markers below. */
    public static final String KEY_RESULT = "result";

    /** No connection, or the request broke off (onFailure). */
    public static final String ERROR_NET = "error_net";

    /** The server answered with a status other than 200 (onFailure). */
    public static final String ERROR_SERVER = "error_server";
}
