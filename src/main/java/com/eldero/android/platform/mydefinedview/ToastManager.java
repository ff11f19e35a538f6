package com.eldero.android.platform.mydefinedview;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short text toasts. Callers use the shared instance or create their own.
 */
public class ToastManager {

    private static ToastManager instance;

    /**
     * Lazy and unsynchronised; it relies on callers staying on the main thread.
     */
    public static ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    public void show(String text, Context context) {
        // Every call makes a new toast, so quick repeated calls queue up.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
