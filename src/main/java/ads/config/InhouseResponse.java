package ads.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The Class InhouseResponse.
 */
public class InhouseResponse {

	/** The status. */
	@SerializedName("status")
	@Expose
	public String status;
	/** The message. */
	@SerializedName("message")
	@Expose
	public String message;

	/** The inhouse response. */
	@SerializedName("inhouseresponse")
	@Expose
	public InhouseAd inhouseResponse;

	/**
	 * Instantiates a new inhouse response.
	 */
	public InhouseResponse() {
		// Keeps inhouseResponse non-null when the key is absent; an explicit JSON null still
		// replaces it.
		this.inhouseResponse = new InhouseAd();
	}

}
