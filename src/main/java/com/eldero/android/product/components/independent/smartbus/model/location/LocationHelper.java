/*
 * Gets a one-shot device location from the Baidu location client and hands it to the caller.
 * startLocation builds a client configured by configureOption, registers a LocationReceiver and
 * starts it. The receiver updates city, address and coordinates on every fix but goes no further
 * while the city is null or empty. The first fix that has a city is stored in the application's
 * locationInfo map, in the static MyApplication coordinates and in the "mapinfo" preferences, then
 * posted to the handler with what set to messageWhat, and the client is stopped. stopLocation
 * needs startLocation to have run first.
 */
package com.eldero.android.product.components.independent.smartbus.model.location;

import android.app.Activity;
import android.app.Service;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.eldero.android.product.application.MyApplication;

public class LocationHelper {

    //定位客户端
    private LocationClient locationClient;

    /**
     * Mode put into every option built by configureOption; high accuracy is requested on each
     * start.
     */
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;

    /**
     * Default coordinate type, which the constructor always replaces with the caller's value.
     */
    private String coorType = "bd09ll";

    private LocationReceiver listener;

    private String city;

    private String address;

    private LatLng location;

    public String getCity() {
        return city;
    }

    public LatLng getLocation() {
        return location;
    }

    private Handler handler;

    private Activity activity;

    public GeofenceClient geofenceClient;

    public Vibrator vibrator;
    /**
     * Value of msg.what on every result posted to the handler, so the handler can tell location
     * results apart. It is public, static and not final, so changing it changes what later results
     * carry.
     */
    public static int messageWhat = 4444;
    public static int counter = 0;

    /**
     * 构造函数
     *
     * @param activity 当前activity上下文
     * @param handler  用于把定位结果返回到UI主线程
     * @param coorType 坐标类型
     */
    public LocationHelper(Activity activity, Handler handler, String coorType) {
        this.activity = activity;
        this.handler = handler;
        this.coorType = coorType;

    }


    /**
     * Each call builds a new client and listener; the client of an earlier call is stopped first.
     */
    public void startLocation() {
        Log.i("fpp123", "定位请求");
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(activity);
        configureOption();
        listener = new LocationReceiver();
        //注册定位监听
        locationClient.registerLocationListener(listener);
        //可用于地理围栏定位方式示例
        geofenceClient = new GeofenceClient(activity);
        //获取震动服务
        vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        locationClient.start();

    }

    /**
     * 停止定位，页面关闭时调用
     */
    public void stopLocation() {
        locationClient.stop();
    }


    //配置定位模式
    private void configureOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);
        option.setCoorType(coorType);
        // Asks for a fix every 5000 ms, so the client keeps reporting until a fix with a city
        // arrives and the receiver stops it.
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    //定位结果回调监听
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            city = location.getCity();
            Log.i("fpp123", "定位通知1" + location.getCity());
            address = location.getAddrStr();

            // Coordinates and city are updated before the city check, so getLocation can return a
            // position while getCity is still null or empty.
            LocationHelper.this.location = new LatLng(location.getLatitude(), location.getLongitude());
            //城市为空时不通知，继续等待下一次定位结果
            if (location.getCity() == null || "".equals(location.getCity())) {
                return;
            }

            // 保存定位结果：公交查询用城市与坐标，号码查询用经纬度，地图路线用 mapinfo 中的起点
            MyApplication app = (MyApplication) activity.getApplication();
            app.locationInfo.put("city", city);
            app.locationInfo.put("latlng", LocationHelper.this.location);
            MyApplication.latitude = location.getLatitude();
            MyApplication.longitude = location.getLongitude();
            // Coordinates are stored as strings through concatenation, so 39.9 is saved as "39.9";
            // apply writes in the background.
            activity.getSharedPreferences("mapinfo", 0).edit().putString("latitude", "" + location.getLatitude())
                    .putString("longitude", "" + location.getLongitude()).putString("locationName", address).apply();

            Message msg = new Message();
            msg.obj = location;
            msg.what = messageWhat;
            Log.i("fpp123", "定位通知2" + location.getCity());

            handler.sendMessage(msg);

            // Stopping here makes delivery one-shot: a later position needs another call to
            // startLocation.
            locationClient.stop();
        }

    }

}
