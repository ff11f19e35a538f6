// Stand-in for the UnionPay plugin helper: there is no plugin to install, so it reports that nothing was installed.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
