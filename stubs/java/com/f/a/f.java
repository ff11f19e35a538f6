// Stand-in for the obfuscated analytics page-session API (vendor unknown): records the session start, sends nothing.
package com.f.a;

import android.content.Context;
import android.os.SystemClock;

public class f {

    private static long sessionStart;

    /** Called from onResume: a page session starts. */
    public static void b(Context context) {
        sessionStart = SystemClock.elapsedRealtime();
    }

    /** Called from onPause: the page session ends. */
    public static void a(Context context) {
        sessionStart = 0;
    }
}
