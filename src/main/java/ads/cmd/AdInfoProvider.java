/*
 * Contract for supplying a channel, resolving a landing-page URL from signature inputs, and
 * formatting keyed values.
 */
package ads.cmd;

import android.content.Context;

public interface AdInfoProvider {
    String getChannel();

    String resolveUrl(
            Context context, String landPageUrl, String tpSigOrigin, String tpSigForAdInfo, String sdkType);

    String formatValue(String key, String originValue);
}
