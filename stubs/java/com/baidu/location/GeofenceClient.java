// Stand-in for the Baidu location SDK's GeofenceClient: created by the code, no fence is ever set.
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {

    public GeofenceClient(Context context) {
    }
}
