package resources.engine.values;

import com.app.autocallrecorder.R;

/** Layouts of the ad, exit and campaign screens: the app's R layouts under the names those screens use. */
public final class ExitLayoutIds {
    public static final int dashboardItem = R.layout.dashboard_item;
    public static final int adPrompt = R.layout.ad_prompt;
    public static final int campaignAll = R.layout.campaign_all;
    public static final int campaignImageItem = R.layout.campaign_image_item;
    public static final int campaignTextItem = R.layout.campaign_text_item;
    public static final int campaignWidgetItem = R.layout.campaign_widget_item;
    public static final int fullAdsInfo = R.layout.full_ads_info;
    public static final int exitAdsLayout = R.layout.exit_ads_layout;
    // native ad views (app/nativead)
    public static final int downloadAdLayout = R.layout.native_download_ad;
    public static final int callToActionAdLayout = R.layout.native_call_to_action_ad;
    public static final int videoAdLayout = R.layout.native_video_ad;
    public static final int simpleAdLayout = R.layout.native_simple_ad;
    public static final int threeImageAdLayout = R.layout.native_three_image_ad;
}
