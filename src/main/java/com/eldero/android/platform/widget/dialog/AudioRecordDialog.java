/*
 * Builds a small record dialog in code: one button toggles recording through the recorder's
 * isRecording state, and a timer runnable on a main-thread handler shows the elapsed time. Stop
 * hands the recorded path to the listener after dismissing; cancel stops without calling it. Each
 * path that ends recording removes the timer runnable, and onStop also stops a recording still
 * running when the dialog goes away.
 */
package com.eldero.android.platform.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.platform.widget.record.AudioRecorder;

import java.io.File;
import java.io.IOException;

/**
 * A dialog that records a voice clip: the first tap starts, the second stops and hands the file's
 * path to the listener.
 */
public class AudioRecordDialog extends Dialog implements View.OnClickListener {

    private final AudioRecorder.OnRecordFinishListener listener;
    private final AudioRecorder recorder = new AudioRecorder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView timeText;
    private final Button recordButton;
    private final Button cancelButton;
    /**
     * elapsedRealtime at the moment recording started; it does not move with wall-clock changes,
     * so the shown time stays correct.
     */
    private long startTime;

    private final Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            // 125 seconds elapsed shows "02:05".
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            timeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            // Reposts itself every half second until removeCallbacks, which keeps the shown second
            // at most half a second behind.
            handler.postDelayed(this, 500);
        }
    };

    public AudioRecordDialog(Context context, AudioRecorder.OnRecordFinishListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, e.g. 32 at density 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        timeText = new TextView(context);
        timeText.setTextSize(24);
        timeText.setText("00:00");
        timeText.setGravity(Gravity.CENTER);
        recordButton = new Button(context);
        recordButton.setText("开始录音");
        recordButton.setOnClickListener(this);
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(this);
        root.addView(timeText);
        root.addView(recordButton);
        root.addView(cancelButton);
        setContentView(root);
        // A stray touch outside cannot close the dialog while recording.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Without this the self-posting timer would keep running after the dialog closes.
        handler.removeCallbacks(timeTask);
        if (recorder.isRecording()) {
            recorder.stop();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == recordButton) {
            if (!recorder.isRecording()) {
                // The external cache dir is null when external storage is unavailable, so the
                // internal cache is used instead.
                File dir = getContext().getExternalCacheDir() != null
                        ? getContext().getExternalCacheDir() : getContext().getCacheDir();
                // A millisecond timestamp gives each clip its own file name.
                String path = new File(dir, "record_" + System.currentTimeMillis() + ".amr").getPath();
                try {
                    recorder.start(path);
                } catch (IOException | RuntimeException e) {
                    // On failure stop is called, the timer is not started and the button keeps its
                    // start text, so the next tap tries again.
                    recorder.stop();
                    timeText.setText("录音失败");
                    return;
                }
                // Set only after start succeeded, so the timer counts from the real beginning of
                // recording.
                startTime = SystemClock.elapsedRealtime();
                handler.post(timeTask);
                recordButton.setText("停止录音");
            } else {
                handler.removeCallbacks(timeTask);
                // The listener gets the path that stop returns, after the dialog has closed.
                String path = recorder.stop();
                dismiss();
                if (listener != null) {
                    listener.onRecordFinish(path);
                }
            }
        } else if (v == cancelButton) {
            handler.removeCallbacks(timeTask);
            // Cancel stops and closes without notifying the listener, whether or not recording had
            // begun.
            recorder.stop();
            dismiss();
        }
    }
}
