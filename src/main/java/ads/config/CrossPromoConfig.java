package ads.config;

/**
 * The ad config's cross-promotion block, "cp" (AdsConfigResponse).
 */
public class CrossPromoConfig {
}
