/*
 * Abstract base for reporters that measure how long has passed since an event began and save that
 * duration. reportEvent asks the subclass for the start time via getStartTime, and recordDuration
 * subtracts it from the current time and saves the result under the subclass's getRecordType.
 * onStart and onStop do nothing unless overridden.
 */
package ads.cmd;

import android.content.Context;

import ads.storage.RecordStoreFactory;

import ads.util.DateUtil;

/**
 * 广告事件上报类基类
 */
public abstract class BaseEventReporter implements EventReporter {

    public RecordStore recordStore;

    public Context appContext;

    public BaseEventReporter(Context context) {
        // The application context is kept, not the given one, so the reporter never holds an
        // Activity alive.
        this.appContext = context.getApplicationContext();
        this.recordStore = RecordStoreFactory.create(context);
    }

    @Override
    public void onStart(String contentId) {
    }

    @Override
    public void onStop(String contentId) {
    }

    @Override
    public void reportEvent(String contentId) {
        long startTime = getStartTime(contentId);
        recordDuration(startTime);
    }

    public final void recordDuration(long startTime) {
        long duration = DateUtil.getCurrentTime() - startTime;
        recordStore.saveDuration(duration, getRecordType());
    }

}
