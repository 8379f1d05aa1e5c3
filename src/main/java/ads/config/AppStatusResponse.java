/*
 * Gson maps the JSON keys status, message and app_status onto these three String fields; a missing
 * key leaves its field null.
 */
package ads.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppStatusResponse {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("app_status")
    @Expose
    public String appStatus;
}
