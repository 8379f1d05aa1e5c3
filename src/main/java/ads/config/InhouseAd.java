package ads.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one in-house ad entry; every field stays null when its key is missing.
 */
public class InhouseAd {

	/** The type. */
	@SerializedName("type")
	@Expose
	public String type;

	/** The click link. */
	@SerializedName("clicklink")
	@Expose
	public String clickLink;

	/** The src. */
	@SerializedName("src")
	@Expose
	public String src;

	/** The camp type. */
	@SerializedName("campType")
	@Expose
	public String campType;

	/** The html. */
	@SerializedName("html")
	@Expose
	public String html;
}
