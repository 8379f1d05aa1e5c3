// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): ContentFilter.
package ads.cmd;

import android.content.Context;
import com.huawei.openalliance.ad.ppskit.beans.metadata.Content;

public abstract class ContentFilter {
    public final Context context;

    public ContentFilter(Context context) {
        this.context = context;
    }

    public abstract int getPriority();

    public abstract String getFilterName();

    public abstract boolean accept(Content content);
}
