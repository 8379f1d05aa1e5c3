// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): ChannelStore.
package ads.cmd;

import com.huawei.openalliance.ad.ppskit.beans.metadata.LocalChannelInfo;

public interface ChannelStore {
    boolean saveInstallChannel(String key, LocalChannelInfo info);

    LocalChannelInfo getInstallChannel(String key);
}
