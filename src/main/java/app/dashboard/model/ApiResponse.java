/*
 * Gson model of the dashboard response. The list and features fields start non-null, so an absent
 * key leaves them empty rather than null.
 */
package app.dashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ApiResponse {


    @SerializedName("isStatic")
    public String staticFlag;

    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("response")
    public List<DashboardItem> responseItems = new ArrayList<>();
    @Expose
    @SerializedName("icons")
    public List<?> icons = new ArrayList<>();
    @Expose
    @SerializedName("pageconfig")
    public List<?> pageConfig = new ArrayList<>();
    @Expose
    @SerializedName("features")
    public FeatureConfig features = new FeatureConfig();
}
