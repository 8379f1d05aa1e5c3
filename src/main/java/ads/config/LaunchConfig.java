package ads.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The Class LaunchConfig.
 */
public class LaunchConfig {

	/**
	 * Holds the same four values as LaunchRates but is read from "launch_"-prefixed keys; all
	 * fields stay null when absent.
	 */
	public LaunchConfig() {
	}

	/** The rate. */
	@SerializedName("launch_rate")
	@Expose
	public String rate;
	/** The full. */
	@SerializedName("launch_full")
	@Expose
	public String full;
	/** The exit. */
	@SerializedName("launch_exit")
	@Expose
	public String exit;
	/** The remove ads. */
	@SerializedName("launch_removeads")
	@Expose
	public String removeAds;
}
