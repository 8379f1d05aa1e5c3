// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): ApiCall.
package ads.cmd;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ApiCall {
}
