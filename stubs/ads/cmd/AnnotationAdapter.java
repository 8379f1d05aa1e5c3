// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AnnotationAdapter.
package ads.cmd;

public interface AnnotationAdapter {
}
