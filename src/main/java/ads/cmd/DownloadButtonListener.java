/*
 * Receives an AppDownloadButton when it is bound and again when unbound.
 */
package ads.cmd;

import com.huawei.openalliance.ad.ppskit.views.AppDownloadButton;

public interface DownloadButtonListener {
    void bindButton(AppDownloadButton button);

    void unbindButton(AppDownloadButton button);
}
