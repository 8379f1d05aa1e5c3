// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): LanguageOptionAdapter.
package ads.cmd;

public class LanguageOptionAdapter implements AnnotationAdapter {
}
