package ads.cmd;

import com.huawei.openalliance.ad.ppskit.beans.metadata.OaidRecord;

/**
 * OAID记录存取接口
 */
public interface OaidRecordStore {

    /**
     * 获取指定包名的OaidRecord
     * @param pkgName 应用包名
     * @return OaidRecord
     */
    OaidRecord getOaidRecord(String pkgName);

    /**
     * 保存指定包名的OaidRecord
     * @param pkgName 应用包名
     * @param record OaidRecord
     */
    void saveOaidRecord(String pkgName, OaidRecord record);

}
