package ads.config;

/**
 * One entry of the ad config's "adsresponse" list (AdsConfigResponse).
 */
public class AdResponse {
}
