package com.eldero.android;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.eldero.android.product.application.control.receiver.NetworkStateService;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Shared by the tests: the stub server over data the test writes, and waiting on the main looper. */
public class Harness {

    /** Signs the app's package as an installed app is signed (the splash reads the signature). */
    public static void signPackage() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Installs one fixed signature so code that reads the package's signatures finds a
        // non-empty array.
        info.signatures = new Signature[]{new Signature("0123456789abcdef")};
    }

    /** Robolectric creates no service on bindService: hand the list screens a running NetworkStateService, as the system would. */
    public static NetworkStateService bindNetworkService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // setupService runs onCreate; the binder from onBind is what any bindService call for this
        // component then receives.
        NetworkStateService service = Robolectric.setupService(NetworkStateService.class);
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NetworkStateService.class),
                service.onBind(null));
        return service;
    }

    /** Starts the stub server over a new folder holding the given NAME, JSON pairs. */
    public static StubServer server(String... nameAndJson) throws IOException {
        File dir = Files.createTempDirectory("stubdata").toFile();
        // Arguments must come in NAME, JSON pairs; an odd count fails on the last name with
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < nameAndJson.length; i += 2) {
            write(dir, nameAndJson[i], nameAndJson[i + 1]);
        }
        // server() also signs the package and binds the network service, so tests that use it need
        // no separate setup.
        signPackage();
        bindNetworkService();
        return StubServer.start(dir);
    }

    public static void write(File dir, String name, String json) throws IOException {
        // Each pair becomes NAME.json; a repeated name overwrites the earlier file.
        Files.write(new File(dir, name + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Opens an index-frame entry of type 1 as the home menu does: WrapFragmentActivity with from=home. */
    public static WrapFragmentActivity openMenuEntry(String id, String coltype, String commontype, String hudongtype) {
        IndexFrameEntity entry = new IndexFrameEntity();
        entry.setId(id);
        entry.setName("menu " + id);
        entry.setType("1");
        entry.setColtype(coltype);
        entry.setCommontype(commontype);
        entry.setHudongType(hudongtype);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapFragmentActivity.class)
                .putExtra("from", "home").putExtra("baseFrameEntity", entry);
        WrapFragmentActivity activity = Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
        // Runs what setup posted to the main looper before the caller looks at the activity.
        ShadowLooper.shadowMainLooper().idle();
        return activity;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, checked only after the condition fails, so a condition
        // already true returns without idling the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The sleep gives worker threads time to post their replies; idle then runs those
            // callbacks on the main looper.
            Thread.sleep(20);
            ShadowLooper.shadowMainLooper().idle();
        }
    }

    /** Lets worker threads answer and the main looper run what they posted. */
    public static void settle() throws Exception {
        // A fixed wait of about 300 ms, ten rounds of 30 ms plus an idle, with no condition;
        // slower work is not covered.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.shadowMainLooper().idle();
        }
    }
}
