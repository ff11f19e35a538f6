/*
 * Turns a two-item chooser into a media Intent started for a result from the given activity, so
 * the outcome arrives in that activity's onActivityResult under one of the request codes below.
 * Any mode other than 3, not only 1, takes the image path.
 */
package com.eldero.android.product.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 选择图片或视频：从相册选取或用相机拍摄，结果回到 activity 的 onActivityResult。
 * mode 1 为图片，3 为视频；拍照的图片写在外部存储根目录的 pic.jpg。
 */
public class MediaPickDialog {

    public static final int REQUEST_PICK_IMAGE = 1;
    public static final int REQUEST_CAPTURE_IMAGE = 2;
    public static final int REQUEST_PICK_VIDEO = 3;
    public static final int REQUEST_CAPTURE_VIDEO = 4;
    public static final int REQUEST_RECORD_AUDIO = 5;

    private Activity activity;
    private int mode;

    public MediaPickDialog(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void show() {
        String[] items = mode == 3 ? new String[] {"从相册选择视频", "录制视频"}
                : new String[] {"从相册选择图片", "拍照"};
        // which is the index of the tapped item; 0 is the gallery item, so any other index means
        // capture.
        new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mode == 3) {
                    pickVideo(which == 0);
                } else {
                    pickImage(which == 0);
                }
            }
        }).setNegativeButton("取消", null).show();
    }

    private void pickImage(boolean fromGallery) {
        if (fromGallery) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the camera writes to this file, so each capture overwrites
            // the previous pic.jpg and the caller reads the file rather than the result Intent's
            // data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "pic.jpg")));
            activity.startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
        }
    }

    private void pickVideo(boolean fromGallery) {
        if (fromGallery) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_VIDEO);
        } else {
            // No output location is set for video, so the recorder saves to its default location
            // and reports it in the result Intent.
            activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_CAPTURE_VIDEO);
        }
    }
}
