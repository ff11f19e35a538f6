package com.eldero.android.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.lang.ref.WeakReference;

/**
 * Base of the app's activities. It records the current activity and gives each one a handler
 * whose messages arrive in {@link #handleMessage(Message)}.
 * <p>
 * A subclass annotated with {@link ContentView} gets its layout set and its views injected here,
 * after which the hooks run in this order: initParams, prepareParams, initData, initView,
 * initListener. A subclass without the annotation sets its own content view in onCreate and calls
 * its own setup methods.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Set in both onCreate and onResume, so it holds whichever activity came to the front last.
     */
    public static Activity currentActivity;
    public static Context context;

    public Handler messageHandler;
    public Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        context = this;
        // handler is the same object as messageHandler, so a message sent through either one ends
        // up in handleMessage.
        messageHandler = new MessageHandler(this);
        handler = messageHandler;
        // ViewUtils.inject has to run before the hooks, because initView and initListener use the
        // injected views.
        if (getClass().isAnnotationPresent(ContentView.class)) {
            ViewUtils.inject(this);
            initParams();
            prepareParams();
            initData();
            initView();
            initListener();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from another activity restores the fields that activity overwrote.
        currentActivity = this;
        context = this;
    }

    /**
     * Reads what the activity was started with.
     */
    public void initParams() {
    }

    /**
     * Reads what the activity was started with, after initParams.
     */
    public void prepareParams() {
    }

    /**
     * Sets up data sources and starts loading.
     */
    public void initData() {
    }

    /**
     * Sets up the injected views.
     */
    public void initView() {
    }

    /**
     * Attaches listeners.
     */
    public void initListener() {
    }

    /**
     * Receives the messages sent to messageHandler and handler.
     */
    public void handleMessage(Message msg) {
    }

    public void openActivity(Context from, Intent intent) {
        from.startActivity(intent);
    }

    public void openActivity(Context from, Class<?> activityClass) {
        from.startActivity(new Intent(from, activityClass));
    }

    /**
     * Passes messages on to the activity's handleMessage while the activity is alive.
     */
    public static class MessageHandler extends Handler {

        /**
         * A weak reference keeps pending messages from holding a finished activity. Once the
         * activity is collected, its messages are dropped.
         */
        private final WeakReference<Activity> activityRef;

        public MessageHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            // instanceof is also false when get() returns null.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).handleMessage(msg);
            }
        }
    }
}
