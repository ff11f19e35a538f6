/*
 * Handles replies to set-default and delete requests from ShopPlacemanage, reading the result and
 * message keys of the message Bundle. On success it mirrors the default address into the sale
 * preferences that ShopSubmit reads, shows a toast and reloads the list through loadHandler. On
 * any other result it toasts the returned message instead.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.eldero.android.R;

class PlaceResultHandler extends Handler{
    private final ShopPlacemanage placeManage;

    PlaceResultHandler(ShopPlacemanage placeManage) {
        this.placeManage = placeManage;
    }

    @Override
    public void handleMessage(Message msg) {
        //处理设为默认地址返回结果
        if (msg.what == 222) {
            Bundle b = msg.getData();
            // Only the exact string success counts as success; a missing result is null and falls
            // through to the failure toast.
            placeManage.resultStatus = b.getString("result");//设为默认地址是否成功
            placeManage.resultMessage = b.getString("message");
            if ("success".equals(placeManage.resultStatus)) {
                // Stores the selected place as the new default under the four keys ShopSubmit
                // reads at startup; each put is committed separately.
                placeManage.prefs.edit().putString("defaultname",placeManage. selectedPlace.getName()).commit();
                placeManage.prefs.edit().putString("defaultphones",placeManage. selectedPlace.getPhone()).commit();
                placeManage.prefs.edit().putString("defaultplace",placeManage. selectedPlace.getFullAddress()).commit();
                placeManage.prefs.edit().putString("defaultpostcode",placeManage. selectedPlace.getPostCode()).commit();
                Toast.makeText(placeManage,placeManage.getString(R.string.shop_tishi_defaultsuccess),Toast.LENGTH_SHORT).show();
                placeManage.placeService.loadPlaceList(placeManage.loadHandler, placeManage.userId);
            }else {
                Toast.makeText(placeManage,placeManage. resultMessage, Toast.LENGTH_SHORT).show();
            }
        }
        //处理删除地址返回结果
        if (msg.what == 111) {
            Bundle b = msg.getData();
            placeManage.resultStatus = b.getString("result");
            Log.i("sale_debug", "删除收货地址result" + placeManage.resultStatus);
            placeManage.resultMessage = b.getString("message");
            if ("success".equals(placeManage.resultStatus)) {
                // Blanking defaultname makes ShopSubmit show its tip row instead of an address,
                // because it tests that key against the empty string.
                if (placeManage.clearDefault) {//如果是收货地址里面的默认地址
                    placeManage.prefs.edit().putString("defaultname","").commit();
                    placeManage.prefs.edit().putString("defaultphones","").commit();
                    placeManage.prefs.edit().putString("defaultplace","").commit();
                    placeManage.prefs.edit().putString("defaultpostcode","").commit();
                    placeManage.clearDefault=false;
                }
                // dialogProgress is set by showAddressDialog, so that dialog must have been shown
                // before a delete reply arrives here.
                placeManage.dialogProgress.setVisibility(View.GONE);
                Toast.makeText(placeManage,placeManage.getString(R.string.shop_tishi9), Toast.LENGTH_SHORT).show();
                placeManage.placeService.loadPlaceList(placeManage.loadHandler, placeManage.userId);
            }else {
                Toast.makeText(placeManage,placeManage. resultMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
