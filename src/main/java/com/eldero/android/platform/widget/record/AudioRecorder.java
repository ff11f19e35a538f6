/*
 * Drives one MediaRecorder at a time: start sets microphone input, AMR narrow-band format and
 * encoder in the order MediaRecorder requires, then writes to the given path; stop ends and
 * releases it and returns that path. A non-null recorder field is what marks recording in
 * progress.
 */
package com.eldero.android.platform.widget.record;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records the microphone into an AMR file through MediaRecorder.
 */
public class AudioRecorder {

    public interface OnRecordFinishListener {
        void onRecordFinish(String path);
    }

    private MediaRecorder recorder;
    private String path;

    public void start(String path) throws IOException {
        this.path = path;
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(path);
        recorder.prepare();
        recorder.start();
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /** Stops and returns the file's path. */
    public String stop() {
        if (recorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when nothing usable was recorded;
                // catching it lets the recorder still be released.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        return path;
    }
}
