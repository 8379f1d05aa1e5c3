/*
 * Event reporter settings that give a maximum record count of 60 and read each named duration from
 * AppStorage through the app context.
 */
package ads.cmd;

import android.content.Context;

import ads.storage.AppStorage;

public class ReporterConfig extends BaseEventReporter {
    public ReporterConfig(Context ctx) {
        super(ctx);
    }

    @Override
    public int getMaxRecordCount() {
        return 60;
    }

    @Override
    public long getRecordDuration(String name) {
        return AppStorage.getInstance(appContext).getDuration(name);
    }
}
