// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): BaseDataConverter.
package ads.cmd;

public abstract class BaseDataConverter {
    public abstract Object convert(String data);
}
