// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): BaseClickReporter.
package ads.cmd;

import android.content.Context;
import java.util.concurrent.Executor;
import com.huawei.openalliance.ad.ppskit.db.bean.EventRecord;

public abstract class BaseClickReporter {
    public final Context context;
    public final EventReporter reporter;

    public BaseClickReporter(Context context, EventReporter reporter) {
        this.context = context;
        this.reporter = reporter;
    }

    public abstract long getLastReportTime();

    public abstract void setLastReportTime(long time);

    public abstract String getReporterName();

    public abstract Class<? extends EventRecord> getRecordClass();

    public abstract Executor getExecutor();
}
