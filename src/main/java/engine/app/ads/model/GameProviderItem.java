package engine.app.ads.model;

/** One provider of an ad slot's waterfall, as AppSettings lists them. */
public class GameProviderItem {
    public String providerName = "";
    public String adId = "";
    public String extraData = "";
    public String extraValue = "";
}
