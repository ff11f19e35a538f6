/*
 * Exposes three @JavascriptInterface methods that let page script in a WebView open native
 * screens. One opens CommentListActivity for the stored title and resource ids with ctype "2". The
 * other two hand AppConfig's video or audio URL to any app that can view it through ACTION_VIEW.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.interaction.comment.activity.CommentListActivity;

/**
 * 暴露给js的java方法，通过js调用android的方法
 */
public class ReportWebBridge {

    private String titleId;
    private String resourceId;
    private Activity activity;
    
    public ReportWebBridge(Activity mactivity,String titleId,String mresourceId){
    	activity=mactivity;
    	this.resourceId=mresourceId;
    	this.titleId=titleId;
    }

    @JavascriptInterface
    public void method(){
        Intent intent = new Intent();
        intent.setClass(activity, CommentListActivity.class);
        intent.putExtra("titleid", titleId);
        intent.putExtra("resourceid", resourceId);
        intent.putExtra("ctype", "2");
        activity.startActivity(intent);
    }

    /**
     * 播放视频
     */
    @JavascriptInterface
    public void method1() {
        Intent it = new Intent();
        it.setAction(Intent.ACTION_VIEW);
        // AppConfig.videoUrl is the value ReportMyListItemClickListener stored for the last tapped
        // report; the mime type is fixed to video/mp4 whatever the URL holds.
        it.setDataAndType(Uri.parse(AppConfig.videoUrl),
                "video/mp4");
        activity.startActivity(it);
    }

    /**
     * 获取音频,并播放
     */
    @JavascriptInterface
    public void method2() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(AppConfig.audioUrl), "audio/MP3");
        activity.startActivity(intent);
    }
}
