// Stand-in for the BeeCloud billing SDK's callback: done(result) is called on a worker thread.
package cn.beecloud.async;

public interface BCCallback {

    void done(BCResult result);
}
