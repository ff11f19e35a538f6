/*
 * Dispatches messages posted to LeftMenuTwoFragment's handler by their what code. Code 123 carries
 * the menu entry list, which is logged and then applied through refreshList. REQUEST_CODE
 * dismisses the dialog and reloads the index frame. TYPE_INFO carries an InfoListEntity that
 * becomes a content fragment, and any other code only dismisses the progress dialog.
 */
package com.eldero.android.product.application.control.home;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.eldero.android.product.components.FragmentFactory2;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameModel;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

import java.util.ArrayList;

class LeftMenuTwoHandler extends Handler {
    final LeftMenuTwoFragment owner;

    LeftMenuTwoHandler(LeftMenuTwoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 123) {
            // msg.obj becomes loadedItems directly; when it is null or empty, the dialog shown by
            // loadData stays up and the grid is not refreshed.
            owner.loadedItems = (ArrayList<IndexFrameEntity>) msg.obj;
            // Logged before the empty check, so null and empty lists are logged as well.
            Log.i("fpp123", "左侧列表内容" + owner.loadedItems);
            if (owner.loadedItems != null && owner.loadedItems.size() > 0) {
                owner.progressDialog.dismiss();
                owner.refreshList();
            }
        } else if (msg.what == IndexFrameModel.REQUEST_CODE) {
            owner.progressDialog.dismiss();
            /** 请求数据 */
            owner.model.loadIndexFrame();
        } else if (msg.what == InfoListModel.TYPE_INFO) {
            InfoListEntity infoListEntity = new InfoListEntity();
            // The new InfoListEntity is replaced immediately by the posted one, and the fragment
            // is built from that with two empty strings.
            infoListEntity = (InfoListEntity) msg.obj;
             Fragment fragment = FragmentFactory2
                     .createInfoFragment(owner.getActivity(), infoListEntity, "", "");

            // Content is switched only when a fragment was built and the owner is attached to a
            // SlideMenuActivity.
            if (owner.getActivity() != null
                     && owner.getActivity() instanceof SlideMenuActivity) {
                if (fragment != null) {
                        ((SlideMenuActivity) owner.getActivity())
                            .switchContent(fragment);
                }
            }
        } else {
            owner.progressDialog.dismiss();
        }
    }
}
