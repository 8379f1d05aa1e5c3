package ads.config;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import engine.app.utils.device.DeviceInfoProvider;

/**
 * The Class DeviceInfoRequest.
 */
public class DeviceInfoRequest {

	/**
	 * Instantiates a new device info request.
	 *
	 * @param context the context
	 * @param type the type
	 */
	public DeviceInfoRequest(Context context, String type) {
		// Each value is read once, here, so the request is a snapshot taken at construction time.
		// appId is already set by its field initializer before this body runs. None of these
		// fields carry @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation would
		// serialize none of them.
		this.country = DeviceInfoProvider.getCountry(context);
		this.screen = DeviceInfoProvider.getScreen(context);
		this.launchCount = DeviceInfoProvider.getLaunchCount(context);
		this.version = DeviceInfoProvider.getVersion(context);
		this.osVersion = DeviceInfoProvider.getOsVersion(context);
		this.type = type;
	}

	/** The country. */
	@SerializedName("country")
	public String country;
	/** The screen. */
	@SerializedName("screen")
	public String screen;
	/** The launch count. */
	@SerializedName("launchcount")
	public String launchCount;
	/** The version. */
	@SerializedName("version")
	public String version;
	/** The type. */
	@SerializedName("type")
	public String type;
	/** The os version. */
	@SerializedName("osversion")
	public String osVersion;
	/**
	 * The app id.
	 */
	@SerializedName("app_id")
	public String appId = AppConstants.APP_ID;
}
