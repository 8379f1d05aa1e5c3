/*
 * Gives the ad, exit, campaign and native ad code one place to look up view ids. Every member is a
 * public static final int copied from the generated R.id class when this class initializes, and
 * the class holds no logic or state beyond those values. Code that reads these constants in place
 * of R.id needs only the right-hand side here changed when a layout id is renamed.
 */
package resources.engine.values;

import com.app.autocallrecorder.R;

/** View ids of the ad, exit and campaign screens: the app's R ids under the names those screens use. */
public final class ExitViewIds {
    public static final int toolbar = R.id.toolbar;
    public static final int itemImage = R.id.item_image;
    public static final int adContainer = R.id.ad_container;
    public static final int promptHeader = R.id.prompt_header;
    public static final int promptFooter = R.id.prompt_footer;
    public static final int promptIcon = R.id.prompt_icon;
    public static final int adImage = R.id.ad_image;
    public static final int campaignContainer = R.id.campaign_container;
    public static final int campaignToolbar = R.id.campaign_toolbar;
    public static final int itemActionButton = R.id.item_action_button;
    public static final int itemCard = R.id.item_card;
    public static final int itemHeader = R.id.item_header;
    public static final int itemFooter = R.id.item_footer;
    public static final int widgetImage = R.id.widget_image;
    public static final int widgetLayout = R.id.widget_layout;
    public static final int infoHeader = R.id.info_header;
    public static final int infoFooter = R.id.info_footer;
    public static final int infoClose = R.id.info_close;
    public static final int topAdLayout = R.id.top_ad_layout;
    public static final int bannerAdLayout = R.id.banner_ad_layout;
    // native ad views (app/nativead)
    public static final int downloadNativeView = R.id.native_download_view;
    /**
     * Field names and R names do not always match word for word: this one reads
     * R.id.native_cta_view, so trace a layout by the R name on the right rather than by the field
     * name.
     */
    public static final int callToActionNativeView = R.id.native_cta_view;
    public static final int videoNativeView = R.id.native_video_view;
    public static final int simpleNativeView = R.id.native_simple_view;
    public static final int threeImageNativeView = R.id.native_three_image_view;
    public static final int adTitle = R.id.ad_title;
    public static final int adMedia = R.id.ad_media;
    public static final int adSource = R.id.ad_source;
    public static final int adCallToAction = R.id.ad_call_to_action;
    public static final int appDownloadButton = R.id.app_download_button;
    public static final int adImageFirst = R.id.ad_image_first;
    public static final int adImageSecond = R.id.ad_image_second;
    public static final int adImageThird = R.id.ad_image_third;
}
