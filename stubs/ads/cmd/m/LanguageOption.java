// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): LanguageOption.
package ads.cmd.m;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LanguageOption {
}
