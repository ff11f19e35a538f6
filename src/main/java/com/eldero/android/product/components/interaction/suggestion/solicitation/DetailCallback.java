/*
 * Handles the network reply for one suggestion's detail page. It parses the JSON, renders it to
 * HTML through the presenter, caches non-empty HTML on disk and posts the result to the
 * presenter's handler. The id names the cache file, and position is echoed back in arg1 so the
 * receiver knows which row the HTML belongs to.
 */
package com.eldero.android.product.components.interaction.suggestion.solicitation;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.util.PlatformConfig;
import com.eldero.android.platform.utils.FileNameUtil;
import com.eldero.android.platform.net.request.ResponseCallback;

class DetailCallback implements ResponseCallback {
    final SuggestionPresenter presenter;
    final String id;
    final int position;

    DetailCallback(SuggestionPresenter theItem, String theId, int thePosition) {
        presenter = theItem;
        id = theId;
        position = thePosition;
    }

    @Override
    public void onSuccess(Bundle bundle, int requestCode) {
        String content = "";
        Message msg = new Message();

        SolicitationParser ip = new SolicitationParser(presenter.activity, presenter.database);
        msg.what = SuggestionPresenter.REQUEST_DETAIL;
        content = bundle.getString(NetConstants.KEY_RESULT);
        SolicitationDetail detail = ip.parseDetail(content);
        String html = "";
        if (detail != null) {
            html = presenter.buildDetailHtml(detail);
            // Only non-empty HTML is written, because loadDetail treats an empty cache file like a
            // missing one and would request it again.
            if (!"".equals(html))
                FileNameUtil.writeText(html, PlatformConfig.DATA_CACHE_PATH + "/suggestion", "" + id + ".html");
        }
        // When nothing was rendered, html stays "", but the message is still sent so the handler
        // always hears back for this position.
        msg.obj = html;
        msg.arg1 = position;
        presenter.handler.sendMessage(msg);
    }

    @Override
    public void onFailure(Bundle bundle, int requestCode) {
        String content = bundle.getString(NetConstants.KEY_RESULT);
        if (NetConstants.ERROR_NET.equals(content)) {
            Toast.makeText(presenter.activity, presenter.activity.getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
        } else if (NetConstants.ERROR_SERVER.equals(content)) {
            Toast.makeText(presenter.activity, presenter.activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
        // A failure message carries only MSG_FAILURE, with no position in arg1. The toast appears
        // only for the two known error strings; any other result string shows nothing.
        Message msg = new Message();
        msg.what = com.eldero.android.product.api.AppConfig.MSG_FAILURE;
        presenter.handler.sendMessage(msg);
    }
}
