// Stand-in for the BeeCloud billing SDK's payment calls: no billing service is behind it, so every payment answers unpaid (FAIL) unless a test calls setNextResultForTest.
package cn.beecloud;

import android.content.Context;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;

import java.util.Map;

public class BCPay {

    private static BCPay instance;
    private static String wechatAppId;
    /** Set only by a test's own call; the next payment answers it once, then payments answer unpaid again. */
    private static String nextResult;

    /** The title and amount (fen) of the last payment asked for. */
    public static String lastTitle;
    public static int lastAmount;

    public static BCPay getInstance(Context context) {
        if (instance == null) {
            instance = new BCPay();
        }
        return instance;
    }

    public static void initWechatPay(Context context, String appId) {
        wechatAppId = appId;
    }

    /**
     * Always true here; the SDK checks the device for WeChat.
     */
    public static boolean isWXAppInstalledAndSupported() {
        return true;
    }

    public static boolean isWXPaySupported() {
        return true;
    }

    /** Test hook: the next payment answers result (e.g. "SUCCESS" or "CANCEL") instead of FAIL. */
    public static synchronized void setNextResultForTest(String result) {
        nextResult = result;
    }

    public void reqAliPaymentAsync(String title, int amountFen, String billNum, Map<String, String> optional,
            BCCallback callback) {
        pay(title, amountFen, callback);
    }

    public void reqWXPaymentAsync(String title, int amountFen, String billNum, Map<String, String> optional,
            BCCallback callback) {
        pay(title, amountFen, callback);
    }

    public void reqUnionPaymentAsync(String title, int amountFen, String billNum, Map<String, String> optional,
            BCCallback callback) {
        pay(title, amountFen, callback);
    }

    private void pay(String title, int amountFen, final BCCallback callback) {
        lastTitle = title;
        lastAmount = amountFen;
        final String result;
        synchronized (BCPay.class) {
            result = nextResult == null ? "FAIL" : nextResult;
            nextResult = null;
        }
        new Thread() {
            @Override
            public void run() {
                if ("FAIL".equals(result)) {
                    callback.done(new BCPayResult(result, "FAIL_NO_BILLING_SERVICE", "no billing service is reachable"));
                } else {
                    callback.done(new BCPayResult(result, "", ""));
                }
            }
        }.start();
    }
}
