/*
 * A content filter that accepts every content item, named ForceFilter with priority 99.
 */
package ads.cmd;

import android.content.Context;

import com.huawei.openalliance.ad.ppskit.beans.metadata.Content;

public class ForceContentFilter extends ContentFilter {
    public ForceContentFilter(Context context) {
        super(context);
    }

    @Override
    public int getPriority() {
        return 99;
    }

    @Override
    public String getFilterName() {
        return "ForceFilter";
    }

    @Override
    public boolean accept(Content content) {
        // No check is made, so this filter never rejects content.
        return true;
    }
}
