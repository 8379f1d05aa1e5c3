/*
 * Gson model of the features object. Each field takes the string stored under its KEY_ name, and
 * an absent key leaves that field null.
 */
package app.dashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeatureConfig {
    @Expose
    @SerializedName("KEY_JUNK")
    public String junk;

    @Expose
    @SerializedName("KEY_STORAGE")
    public String storage;

    @Expose
    @SerializedName("KEY_BATTERY")
    public String battery;

    @Expose
    @SerializedName("KEY_RAM")
    public String ram;

    @Expose
    @SerializedName("KEY_CACHE")
    public String cache;

    @Expose
    @SerializedName("KEY_IMAGEDUPLICATE")
    public String imageDuplicate;

    @Expose
    @SerializedName("KEY_TEMP")
    public String temp;
}
