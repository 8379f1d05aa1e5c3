package ads.config;

/**
 * The ad config's "gameservice" block (AdsConfigResponse).
 */
public class GameServiceConfig {
}
