/*
 * Plays the audio at the configured URL. start puts a new player in the shared static field and,
 * when a URL is set, prepares it asynchronously and begins playback once preparation ends. Errors
 * while setting the source are printed, and the player stays idle.
 */
package com.eldero.android.product.components.map;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.eldero.android.product.api.AppConfig;

/**
 * 背景音频：播放配置的音频地址，启动页销毁时停止
 */
public class BackgroundPlayer {
    public static MediaPlayer player;
    private final Context context;

    public BackgroundPlayer(Context context) {
        this.context = context;
    }

    public void start() {
        // The player is created even when no URL is set, so the static field is non-null after any
        // call to start. Each call replaces the previous reference.
        player = new MediaPlayer();
        if (AppConfig.audioUrl == null) {
            return;
        }
        try {
            player.setDataSource(context, Uri.parse(AppConfig.audioUrl));
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Returns at once; playback starts only in onPrepared.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
