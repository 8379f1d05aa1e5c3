// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): Converter.
package ads.cmd;

public abstract class Converter<T> {
    public abstract String contentType();

    public abstract String stringify(T obj);
}
