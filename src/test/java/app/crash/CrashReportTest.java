/*
 * Checks the crash pipeline end to end. Uncaught Java exceptions are written one file each under
 * .AGConnectCrash, and native crash files are read from .AGConnectNativeCrash. An UploadScheduler
 * pass then sends them to the collector URL stored in the app_config preferences, and files are
 * deleted only once the collector accepts them. The upload helper drives the pass by idling the
 * main looper, and each test stops its LocalCollector in finally.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.agconnect.collector.LocalCollector;
import com.huawei.agconnect.crash.internal.bean.EventBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    /** AppApplication.onCreate installs the handler and schedules an upload; crashes are filed, then uploaded on the next start's pass. */
    @Test
    public void crashesAreFiledThenUploadedOnlyWhenTheCollectorAccepts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler jvmDefault = Thread.getDefaultUncaughtExceptionHandler();
        // Android's runtime always has a default handler; the crash handler installs over it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        LocalCollector collector = new LocalCollector(0);
        try {
            // Runs the start-up upload scheduled by onCreate while the folder is still empty,
            // before any crash is filed.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            File dir = new File(app.getFilesDir(), ".AGConnectCrash");
            crash("first");
            // The handler files each crash as soon as its thread dies, one file per crash.
            assertEquals(1, dir.listFiles().length);
            crash("second");
            Set<String> filed = new HashSet<>();
            for (File f : dir.listFiles()) {
                // Re-serialising each filed event gives the exact strings the collector should
                // later receive.
                filed.add(EventBody.creatByJson(new String(Files.readAllBytes(f.toPath()))).toJsonString());
            }

            app.getSharedPreferences("app_config", 0).edit()
                    .putString("service/analytics/collector_url", "127.0.0.1:1").commit();
            long failAt = System.currentTimeMillis() + 2000;
            // A failed pass never empties the folder, so this wait ends on a 2 s deadline instead.
            upload(() -> System.currentTimeMillis() > failAt);
            // Both files survive the failed upload.
            assertEquals(2, dir.listFiles().length);

            app.getSharedPreferences("app_config", 0).edit()
                    .putString("service/analytics/collector_url", collector.url()).commit();
            upload(() -> dir.listFiles().length == 0);
            // Exactly the filed events arrive; they are compared as sets because the upload order
            // is not fixed.
            assertEquals(filed, new HashSet<>(collector.events()));
            assertEquals(0, dir.listFiles().length);
        } finally {
            collector.stop();
            Thread.setDefaultUncaughtExceptionHandler(jvmDefault);
        }
    }

    /** The sends run after the pass has read every native crash file, so each needs its own event. */
    @Test
    public void eachNativeCrashGoesOutWithItsOwnSummary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalCollector collector = new LocalCollector(0);
        try {
            File dir = new File(app.getFilesDir(), ".AGConnectNativeCrash");
            dir.mkdirs();
            for (String summary : new String[]{"first native", "second native"}) {
                // Each file holds a minimal native event: summary, eventtime and stack.
                Files.write(new File(dir, summary).toPath(),
                        ("{\"summary\":\"" + summary + "\",\"eventtime\":1,\"stack\":\"at lib.so\"}").getBytes());
            }
            app.getSharedPreferences("app_config", 0).edit()
                    .putString("service/analytics/collector_url", collector.url()).commit();
            upload(() -> dir.listFiles().length == 0);
            assertEquals(0, dir.listFiles().length);
            // Both summaries must arrive as separate events; a pass that reused one event for
            // every file would fail here.
            assertTrue(collector.events().stream().anyMatch(event -> event.contains("first native")));
            assertTrue(collector.events().stream().anyMatch(event -> event.contains("second native")));
        } finally {
            collector.stop();
        }
    }

    private static void crash(String message) throws InterruptedException {
        Thread t = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        t.start();
        // join returns only after the thread has died, and by then its uncaught exception has gone
        // through the default handler.
        t.join();
    }

    /** Schedules an upload pass, lets its 5 s delay pass, then runs the main looper until done or 20 s. */
    private static void upload(java.util.function.BooleanSupplier done) throws InterruptedException {
        UploadScheduler.getInstance().scheduleUpload(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
