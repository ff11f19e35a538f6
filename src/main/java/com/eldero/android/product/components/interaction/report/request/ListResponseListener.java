package com.eldero.android.product.components.interaction.report.request;

import android.os.Bundle;
import android.os.Message;

import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.net.request.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Answers a page of reports (the class list and the my-report list): a JSON array, sent to the
 * owner's handler as 456 with an ArrayList of ReportEntity; a failed request or a reply that does
 * not parse is sent as 0.
 */
class ListResponseListener implements ResponseCallback {

    final ReportRequest owner;

    ListResponseListener(ReportRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Bundle data, int id) {
        Message msg = new Message();
        try {
            // The reply must be a top-level JSON array.
            JSONArray array = new JSONArray(data.getString(NetConstants.KEY_RESULT));
            ArrayList<ReportEntity> list = new ArrayList<ReportEntity>();
            // An empty array gives 456 with an empty list. One bad element fails the whole page as
            // 0.
            for (int i = 0; i < array.length(); i++) {
                list.add(parse(array.getJSONObject(i)));
            }
            msg.what = 456;
            msg.obj = list;
        } catch (JSONException e) {
            e.printStackTrace();
            msg.what = 0;
        }
        owner.handler.sendMessage(msg);
    }

    @Override
    public void onFailure(Bundle data, int id) {
        Message msg = new Message();
        msg.what = 0;
        owner.handler.sendMessage(msg);
    }

    /** One report object; a missing key leaves its field null. */
    static ReportEntity parse(JSONObject obj) {
        ReportEntity entity = new ReportEntity();
        entity.setReportId(get(obj, "reportid"));
        entity.setReportName(get(obj, "reportname"));
        entity.setNickName(get(obj, "nickname"));
        entity.setAvatarUrl(get(obj, "avatar"));
        entity.setPostTime(get(obj, "posttime"));
        entity.setContent(get(obj, "content"));
        entity.setReplyTime(get(obj, "replytime"));
        entity.setReplyContent(get(obj, "replycontent"));
        entity.setVideoUrl(get(obj, "videourl"));
        entity.setAudioUrl(get(obj, "audiourl"));
        entity.setId(get(obj, "id"));
        entity.setSortKey(get(obj, "sortkey"));
        return entity;
    }

    /**
     * isNull is true for a missing key and for JSON null, and both are stored as null. Without it,
     * optString would give "" or "null". Non-string values come as text, e.g. 12 becomes "12".
     */
    private static String get(JSONObject obj, String key) {
        return obj.isNull(key) ? null : obj.optString(key);
    }
}
