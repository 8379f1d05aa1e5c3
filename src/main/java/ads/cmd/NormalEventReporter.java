/*
 * Supplies BaseClickReporter with what it needs to report EventRecord entries: a reporter name,
 * the record type, a shared last-report time and a worker executor.
 */
package ads.cmd;

import android.content.Context;

import com.huawei.openalliance.ad.ppskit.db.bean.EventRecord;

import ads.util.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NormalEventReporter extends BaseClickReporter {
    /**
     * With core size 0, maximum 1 and an unbounded queue, tasks run one at a time in submission
     * order, and the lone thread exits after 60 idle seconds.
     */
    public static final Executor executor =
            new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(), new NamedThreadFactory("Normal-Event"));
    /**
     * Static, so every instance shares it. Reads and writes lock on the class object, and the
     * value stays 0 until it is first set.
     */
    public static long lastTime = 0L;

    public NormalEventReporter(Context ctx, EventReporter reporter) {
        super(ctx, reporter);
    }

    @Override
    public String getReporterName() {
        return "NormalEventReporter";
    }

    @Override
    public Class<? extends EventRecord> getRecordClass() {
        return EventRecord.class;
    }

    @Override
    public long getLastReportTime() {
        synchronized (NormalEventReporter.class) {
            return lastTime;
        }
    }

    @Override
    public void setLastReportTime(long time) {
        synchronized (NormalEventReporter.class) {
            lastTime = time;
        }
    }

    @Override
    public Executor getExecutor() {
        return executor;
    }
}
