package ads.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class AdsConfigResponse.
 */
public class AdsConfigResponse {

    /**
     * The status.
     */
    @Expose
    @SerializedName("status")
    public String status;
    /**
     * The message.
     */
    @Expose
    @SerializedName("message")
    public String message;
    /**
     * The update key.
     */
    @SerializedName("update_key")
    @Expose
    public String updateKey;
    /**
     * The ads.
     */
    @SerializedName("adsresponse")
    @Expose
    public List<AdResponse> ads;
    /**
     * The game providers.
     */
    @SerializedName("game_providers")
    @Expose
    public List<?> gameProviders;
    /**
     * The game service config.
     */
    @SerializedName("gameservice")
    @Expose
    public GameServiceConfig gameService;
    /**
     * The cross promo config.
     */
    @SerializedName("cp")
    @Expose
    public CrossPromoConfig crossPromo;
    /**
     * The more features.
     */
    @SerializedName("more_feature")
    @Expose
    public List<?> moreFeatures;

    /**
     * Instantiates a new ads config response.
     */
    public AdsConfigResponse() {
        // Gson runs this no-arg constructor before reading fields, so the lists and nested configs
        // stay non-null when the JSON omits their keys. A key sent as explicit JSON null still
        // overwrites the default with null, so these defaults do not guarantee non-null.
        this.ads = new ArrayList<>();
        this.gameProviders = new ArrayList<>();
        this.gameService = new GameServiceConfig();
        this.crossPromo = new CrossPromoConfig();
        this.moreFeatures = new ArrayList<>();
    }

}
