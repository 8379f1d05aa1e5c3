package ads.cmd;

import com.huawei.openalliance.ad.ppskit.db.bean.ContentResource;

import java.util.List;

/**
 * 广告素材缓存接口
 */
public interface ContentResourceStore {

    /**
     * 根据广告位ID获取广告素材缓存
     * @param slotId 广告位ID
     * @return 广告素材缓存
     */
    List<ContentResource> getContentResources(String slotId);

    /**
     * 保存广告素材内容
     * @param slotId 广告位ID
     * @param content 广告素材内容
     */
    void saveContentResource(String slotId, ContentResource content);

    /**
     * 保存广告素材获取状态
     * @param slotId 广告位ID
     * @param status 状态
     */
    void setContentStatus(String slotId, int status);

    /**
     * 保存广告素材获取时间
     * @param slotId 广告位ID
     * @param time 时间
     */
    void setContentTime(String slotId, long time);

    /**
     * 保存广告素材标识
     * @param slotId 广告位ID
     * @param flag 标识
     * @param customData 自定义数据
     */
    void setContentFlag(String slotId, boolean flag, String customData);

    /**
     * 保存广告素材版本号
     * @param slotId 广告位ID
     * @param version 广告素材版本号
     */
    void setContentVersion(String slotId, int version);

    /**
     * 获取广告素材版本号
     * @param slotId 广告位ID
     * @return 广告素材版本号
     */
    int getContentVersion(String slotId);

}
