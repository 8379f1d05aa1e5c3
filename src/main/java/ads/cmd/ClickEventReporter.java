/*
 * Click-event reporter that plugs its record class, name, executor and shared last-report time
 * into BaseClickReporter. The last-report time is a static value shared by every instance, read
 * and written under the class lock, so all click reporters see one throttle clock.
 */
package ads.cmd;

import android.content.Context;

import com.huawei.openalliance.ad.ppskit.db.bean.ClickEventRecord;
import com.huawei.openalliance.ad.ppskit.db.bean.EventRecord;

import ads.util.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 点击事件上报处理类
 */
public class ClickEventReporter extends BaseClickReporter {

    /**
     * Core size 0 and max 1 with an unbounded queue means at most one worker runs tasks in order,
     * and the thread ends after 60 s idle.
     */
    public static final Executor executor = new ThreadPoolExecutor(0, 1, 60,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new NamedThreadFactory("Click-Event"));

    public static long lastReportTime = 0L;

    @Override
    public long getLastReportTime() {
        // Locking on the class object matches setLastReportTime, so reads and writes from
        // different instances and threads stay consistent.
        synchronized (ClickEventReporter.class) {
            return lastReportTime;
        }
    }

    @Override
    public void setLastReportTime(long time) {
        synchronized (ClickEventReporter.class) {
            lastReportTime = time;
        }
    }

    @Override
    public Class<? extends EventRecord> getRecordClass() {
        return ClickEventRecord.class;
    }

    @Override
    public String getReporterName() {
        return "ClickEventReporter";
    }

    @Override
    public Executor getExecutor() {
        return executor;
    }

    public ClickEventReporter(Context context, EventReporter reporter) {
        super(context, reporter);
    }

}
