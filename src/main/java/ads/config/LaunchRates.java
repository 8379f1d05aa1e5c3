package ads.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The Class LaunchRates.
 */
public class LaunchRates {
	/**
	 * Same four values as LaunchConfig, but read from keys without the "launch_" prefix; absent
	 * keys leave null.
	 */
	public LaunchRates() {
	}

	/** The rate. */
	@SerializedName("rate")
	@Expose
	public String rate;
	/** The full. */
	@SerializedName("full")
	@Expose
	public String full;
	/** The exit. */
	@SerializedName("exit")
	@Expose
	public String exit;

	/** The remove ads. */
	@SerializedName("removeads")
	@Expose
	public String removeAds;

}
