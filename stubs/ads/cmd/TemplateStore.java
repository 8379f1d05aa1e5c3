// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): TemplateStore.
package ads.cmd;

import java.util.List;
import com.huawei.openalliance.ad.ppskit.db.bean.TemplateRecord;

public interface TemplateStore {
    TemplateRecord queryTemplate(String templateId);

    List<String> queryAllTemplateIds();

    void saveTemplate(TemplateRecord record);
}
