/*
 * Catches uncaught exceptions for the whole process, saves each as a crash event file and then
 * passes the exception on. init stores the context and fallback handler and schedules the
 * singleton's install as default handler 5 s later on the main looper, remembering the default it
 * replaces. On a crash, the synchronized uncaughtException builds an EventBody when collection is
 * enabled, writes it through CrashFileApi.INSTANCE, calls the replaced handler once per process,
 * then hands off to the fallback handler or kills the process.
 */
package app.crash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.crash.internal.bean.DeviceInfo;
import com.huawei.agconnect.crash.internal.bean.Event;
import com.huawei.agconnect.crash.internal.bean.EventBody;
import com.huawei.agconnect.crash.internal.bean.HeaderInfo;
import com.huawei.agconnect.crash.internal.bean.StackInfo;
import com.huawei.agconnect.crash.internal.bean.ThreadInfo;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "AGConnectCrashHandler";

    private static CrashHandler instance;
    /**
     * Set while one exception is being collected and cleared only near the end of
     * uncaughtException, so a second exception in that window is not recorded.
     */
    private static final AtomicBoolean handlingFlag = new AtomicBoolean(false);
    /**
     * Never reset, so the replaced default handler is called for the first crash of the process
     * only.
     */
    private static final AtomicBoolean lastHandlerFlag = new AtomicBoolean(false);

    private Context appContext;

    private Thread.UncaughtExceptionHandler lastCrashHandler;

    private Thread.UncaughtExceptionHandler fallbackHandler;

    private EventBody eventBody;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public static CrashHandler peekInstance() {
        return instance;
    }

    public CrashHandler init(Context context, Thread.UncaughtExceptionHandler fallbackHandler) {
        this.appContext = context;
        this.fallbackHandler = fallbackHandler;
        // The replaced handler is forgotten here and recorded again only when the scheduled
        // install runs.
        this.lastCrashHandler = null;

        scheduleHandlerInstall();

        return this;
    }

    private synchronized void recordLastHandler(Thread.UncaughtExceptionHandler handler) {
        Logger.i(TAG, "record last crash handler:" + handler.getClass().getName());
        lastCrashHandler = handler;
    }

    private void buildEvent(Throwable tr) {
        DeviceInfo deviceInfo = new DeviceInfo.Builder(appContext).build();

        Event.Builder builder = new Event.Builder(appContext);
        builder.level(0);
        builder.device(deviceInfo);
        builder.now();
        builder.summary(tr);
        builder.addStack(new StackInfo.Builder(tr).build());
        for (Map.Entry<Thread, StackTraceElement[]> item : Thread.getAllStackTraces().entrySet()) {
            if (item.getValue().length > 0) {
                builder.addThread(new ThreadInfo.Builder(item.getKey()).build());
            }
        }

        Event event = builder.build();

        HeaderInfo headerInfo = new HeaderInfo.Builder(appContext).build();

        // Overwritten on every collected crash; reportEvent writes whatever this holds, so it must
        // run after buildEvent.
        eventBody = new EventBody();
        eventBody.setEvent(event);
        eventBody.setHeader(headerInfo);

    }

    /**
     * Returns true only when collection is on, no other exception is in progress, e is non-null
     * and init has set a context; on true handlingFlag stays set.
     */
    private boolean collectException(Thread t, Throwable e) {
        if (CollectionStatus.getInstance().isCollectionEnabled()) {
            if (handlingFlag.get()) {
                Logger.e(TAG, "is handling exception");
                return false;
            }
            handlingFlag.set(true);
            Logger.e(TAG, "exception catch:" + "'" + e + "'" + " from thread " + t.getName());
            if (e == null) {
                handlingFlag.set(false);
                return false;
            }
            if (appContext == null) {
                handlingFlag.set(false);
                return false;
            }

            buildEvent(e);

            return true;
        } else {
            Logger.i(TAG, "the collection status is off");
            return false;
        }
    }

    private void reportEvent() {
        CrashFileApi store = CrashFileApi.INSTANCE;
        store.writeCrashFile(appContext, eventBody);
    }

    /**
     * After 5 s, registers this handler as the default uncaught exception handler and keeps the previous default.
     */
    private void scheduleHandlerInstall() {
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
                // Nothing is installed when there is no default handler, and a handler whose class
                // has this class's name counts as already installed.
                if (currentHandler == null || CrashHandler.class.getName().equals(currentHandler.getClass().getName())) {
                    Logger.d(TAG, "default handler is AGC Crash Handler, ignore...");
                } else {
                    recordLastHandler(currentHandler);
                    // The installed object is the singleton from peekInstance, not necessarily the
                    // instance init was called on.
                    Thread.setDefaultUncaughtExceptionHandler(CrashHandler.peekInstance());
                }
            }
        }, 5000);
    }

    @Override
    public synchronized void uncaughtException(Thread t, Throwable e) {
        try {
            boolean needWriteToFile = collectException(t,e);
            if (needWriteToFile) {
                reportEvent();
            }

            if (lastCrashHandler != null && !lastHandlerFlag.get()) {
                lastHandlerFlag.set(true);
                Logger.d(TAG, "set last handler handing flag as TRUE");
                lastCrashHandler.uncaughtException(t,e);
            }
        } catch (Throwable throwable) {
            Logger.e(TAG, "An Exception happen when handler uncaught exception");
        }
        Logger.d(TAG, "onHandlerException has done");

        handlingFlag.set(false);

        if(fallbackHandler != null) {
            fallbackHandler.uncaughtException(t, e);
        } else {
            // Without a fallback handler the process ends here.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
