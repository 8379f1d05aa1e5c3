/*
 * One dashboard entry as read by Gson. type chooses between an ad and a tile and sets the tile's
 * click action. addId chooses the ad kind, and imageUrl, clickUrl and pageId feed the tile.
 */
package app.dashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardItem {
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("format")
    public String format;
    @Expose
    @SerializedName("header_text")
    public String headerText;
    @Expose
    @SerializedName("footer_text")
    public String footerText;
    @Expose
    @SerializedName("header_text_color")
    public String headerTextColor;
    @Expose
    @SerializedName("footer_text_color")
    public String footerTextColor;
    @Expose
    @SerializedName("button_text")
    public String buttonText;
    /**
     * The JSON keys are spelled as written here and must match the response exactly, or these
     * fields stay null.
     */
    @Expose
    @SerializedName("btton_color")
    public String buttonColor;
    @Expose
    @SerializedName("btton_text_color")
    public String buttonTextColor;
    /**
     * Left false when the key is absent.
     */
    @Expose
    @SerializedName("is_large")
    public boolean isLarge;
    @Expose
    @SerializedName("layout_bgcolor")
    public String layoutBgColor;
    @Expose
    @SerializedName("pageId")
    public String pageId;
    /**
     * The priority is kept as a string, not a number.
     */
    @Expose
    @SerializedName("priority")
    public String priority;
    @Expose
    @SerializedName("addId")
    public String addId;
    @Expose
    @SerializedName("imageUrl")
    public String imageUrl;
    @Expose
    @SerializedName("clickurl")
    public String clickUrl;
}
