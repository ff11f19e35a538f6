// Stand-in for the Baidu location SDK's LocationClient: gives the stand-in data's location (stubs/data/baidu.json,
// "location") to its listeners on the main thread, at start and then every scan span until stopped.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StandInData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            JSONObject data = StandInData.location();
            // Coordinates are passed on exactly as the data file holds them, because coorType and
            // locationMode are ignored here, whereas the SDK returns fixes in the requested
            // coordinate type.
            BDLocation location = new BDLocation(option.isNeedAddress ? data.optString("city", null) : null,
                    option.isNeedAddress ? data.optString("address", null) : null,
                    data.optDouble("latitude"), data.optDouble("longitude"));
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }
}
