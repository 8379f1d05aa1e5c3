/*
 * Records users closing ads for each package and turns that history into a stored time offset.
 * recordClose saves a close record, deletes old records and re-runs the rules. recordDailyClose
 * keeps a per-day close counter in AppStorage. applyReduceRule parses a JSON rule set from the
 * package's getTitle value and counts closes inside each valid rule's window. It then stores
 * currentTime plus the largest qualifying offset through putOffset. Both record methods do their
 * storage work on TaskExecutor.
 */
package ads.cmd;

import android.content.Context;

import com.huawei.openalliance.ad.ppskit.beans.metadata.ReduceDisturbRule;
import com.huawei.openalliance.ad.ppskit.beans.metadata.Rule;
import com.huawei.openalliance.ad.ppskit.db.bean.UserCloseRecord;

import java.util.Date;
import java.util.List;

import ads.storage.AppStorage;
import ads.storage.UserCloseDao;
import ads.util.Base64Utils;
import ads.util.DateUtil;
import ads.util.JsonUtils;
import ads.util.TaskExecutor;

/**
 * 干扰关闭管理器
 */
public class ReduceDisturbManager implements CloseRecordListener {

    public UserCloseStore closeStore;

    public AppConfigStore appStore = null;

    public ReduceDisturbManager(Context context) {
        appStore = AppStorage.getInstance(context);
        closeStore = UserCloseDao.create(context);
    }

    /**
     * 记录用户关闭
     *
     * @param pkgName 包名
     */
    @Override
    public void recordClose(String pkgName) {
        final UserCloseRecord userClose = new UserCloseRecord();
        userClose.A(DateUtil.currentTime());
        userClose.B(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
        userClose.C(pkgName);

        Date startTime = new Date();
        // The deletion cut-off is shiftDate(now, getStartTime value). It is computed on the
        // calling thread, before the task runs.
        final long expireTime = DateUtil.shiftDate(startTime, appStore.getStartTime(pkgName)).getTime();

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The insert comes before applyReduceRule, so the close just recorded is counted
                // when the rules are evaluated.
                closeStore.insert(userClose);
                closeStore.deleteExpired(expireTime);
                applyReduceRule(pkgName);
            }
        });
    }

    /**
     * 记录用户天关闭
     *
     * @param pkgName pkg
     */
    @Override
    public void recordDailyClose(final String pkgName) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String today = DateUtil.formatNow("yyyy-MM-dd");
                // getNetworkType and putNetworkType hold the last day counted here. On a new day
                // the getLimit counter is reset to 0 before it is incremented, so the first close
                // of a day stores 1.
                if (!today.equals(appStore.getNetworkType(pkgName))) {
                    appStore.putNetworkType(pkgName, today);
                    appStore.putLimit(pkgName, 0);
                }
                int count = appStore.getLimit(pkgName);
                count += 1;
                appStore.putLimit(pkgName, count);
            }
        });
    }

    /**
     * 应用降低干扰规则
     *
     * @param pkgName 包名
     */
    public final void applyReduceRule(String pkgName) {
        String config = appStore.getTitle(pkgName);
        if (Base64Utils.isEmpty(config)) {
            return;
        }

        ReduceDisturbRule rule = JsonUtils.parseObject(config, ReduceDisturbRule.class);
        if (rule == null) {
            return;
        }

        final List<Rule> rules = rule.j();
        // A null rule list leaves the stored offset unchanged. An empty list stores currentTime
        // plus zero.
        if (rules == null) {
            return;
        }
        long timeOffset = 0;
        long currentTime = DateUtil.currentTime();
        for (Rule subRule : rules) {
            if (!isRuleMatched(pkgName, subRule)) {
                continue;
            }
            // 计算关闭计数时间起点
            long startTime = DateUtil.shiftDate(new Date(), subRule.a()).getTime();
            List<UserCloseRecord> recordList = closeStore.queryByTime(pkgName, startTime, currentTime);
            int close = recordList.size();
            // A rule counts only when its close total lies within j and k inclusive and its d is
            // at least the current offset. timeOffset therefore ends as the largest qualifying d,
            // whatever the order. For example, d values of 600000 then 3600000 give 3600000, and
            // so does the reverse order.
            if (close < subRule.j() || close > subRule.k() ||
                    timeOffset > subRule.d()) {
                continue;
            }
            timeOffset = subRule.d();
        }
        // The stored value is an absolute time: the chosen offset added to the currentTime taken
        // before the loop.
        appStore.putOffset(pkgName, timeOffset + currentTime);
    }

    /**
     * 判断降低干扰规则是否满足要求
     *
     * @param rule 关闭干扰规则
     * @return 是否满足，是为true，否则返回false
     */
    public final boolean isRuleMatched(String pkgName, Rule rule) {
        if (rule == null) {
            return false;
        }
        // A rule's window a must be at least 1 and no larger than the getStartTime value that
        // recordClose also passes to shiftDate when deleting records.
        if (rule.a() > appStore.getStartTime(pkgName) || rule.a() < 1) {
            return false;
        }

        // Each of j, k and d must be positive; a zero or negative value rejects the rule instead
        // of counting as no limit.
        if (rule.j() <= 0) {
            return false;
        }

        if (rule.k() <= 0) {
            return false;
        }

        if (rule.d() <= 0) {
            return false;
        }
        return true;
    }
}
