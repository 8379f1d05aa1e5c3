package app.ads;

import android.app.Activity;
import android.os.Handler;

import app.listener.AdListener;
import ads.config.AppSettings;
import app.adnetworks.AppNextAds;
import app.adnetworks.AppLovinAds;
import app.adnetworks.AppPromoHelper;
import app.adnetworks.FacebookAds;
import app.adnetworks.InhouseAds;
import app.adnetworks.LanguageOption;
import app.adnetworks.UnityAds;
import app.adnetworks.VungleAds;
import app.listener.FullScreenAdListener;
import app.data.model.GameProviderItem;

public class AdManager {

    public static AdManager mInstance;

    public static AdManager getInstance() {

        if (mInstance == null) {
            synchronized (AdManager.class) {
                if (mInstance == null) {
                    mInstance = new AdManager();
                }
                return mInstance;
            }
        } else {
            return mInstance;
        }

    }

    public boolean admobFullAdShown = false;
    public boolean facebookPageAdShown = false;


    public void loadBannerHeader(final Activity mActivity, final int position, final AdListener adListener) {


        if (position < AppSettings.bannerHeaderEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.bannerHeaderEntries.get(position);

            String tag = "NewEngine getNewBannerHeader " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;


            switch (gameProviderItemTemp.providerName) {

                case "Startapp_Banner":
                    LanguageOption.getInstance(mActivity).loadBanner(mActivity, gameProviderItemTemp.adId, adListener);

                    break;

                case "Admob_Banner":
                    break;

                case "Inhouse_Banner":
                    new InhouseAds().loadBannerHeader(mActivity, "top_banner", adListener);
                    break;

                case "Applovin_Banner":
                    AppLovinAds.getInstance(mActivity).loadBanner(mActivity, adListener);

                    break;

                case "Unity_Banner":
                    UnityAds.getInstance().loadBanner(mActivity, gameProviderItemTemp.adId, adListener);
                    break;

                case "Facebook_Banner":
                    FacebookAds.getInstance().loadBanner(mActivity, gameProviderItemTemp.adId, adListener);
                    break;

                case "AppNext_Banner":
                    AppNextAds.getInstance(mActivity).loadBanner(mActivity,gameProviderItemTemp.adId,adListener);
                    break;



                default:
                    tag = "NewEngine getNewBannerHeader default" + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;
                    LanguageOption.getInstance(mActivity).loadBanner(mActivity, AppSettings.defaultBannerId, adListener);

                    break;
            }

        }


    }

    public void loadBannerFooter(final Activity mActivity, final int position, final AdListener adListener) {


        if (position < AppSettings.entries2.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.entries2.get(position);

            String tag = "NewEngine getNewBannerFooter " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;


            switch (gameProviderItemTemp.providerName) {

                case "Startapp_Banner":
                    LanguageOption.getInstance(mActivity).loadBanner(mActivity, gameProviderItemTemp.adId, adListener);
                    break;

                case "Admob_Banner":
                    break;

                case "Inhouse_Banner":
                    new InhouseAds().loadBannerFooter(mActivity, "bottom_banner", adListener);
                    break;

                case "Applovin_Banner":
                    AppLovinAds.getInstance(mActivity).loadBanner(mActivity, adListener);
                    break;

                case "Unity_Banner":
                    UnityAds.getInstance().loadBanner(mActivity, gameProviderItemTemp.adId, adListener);
                    break;

                case "Facebook_Banner":
                    FacebookAds.getInstance().loadBanner(mActivity, gameProviderItemTemp.adId, adListener);
                    break;

                case "AppNext_Banner":
                    AppNextAds.getInstance(mActivity).loadBanner(mActivity,gameProviderItemTemp.adId,adListener);
                    break;


                default:
                    tag = "NewEngine getNewBannerFooter default" + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;
                    LanguageOption.getInstance(mActivity).loadBanner(mActivity, AppSettings.defaultBannerId, adListener);

                    break;
            }

        }


    }

    public void loadBannerRectangle(final Activity mActivity, final int position, final AdListener adListener) {

        if (position < AppSettings.bannerRectangleEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.bannerRectangleEntries.get(position);

            String tag = "NewEngine getNewBannerRectangle " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;


            switch (gameProviderItemTemp.providerName) {

                case "Admob_Banner_Rectangle":
                    break;

                case "Vungle_Banner_Rectangle":
                    VungleAds.getInstance().loadBannerRectangle(mActivity, gameProviderItemTemp.adId, adListener);
                    break;

                case "Inhouse_Banner_Rectangle":
                    new InhouseAds().loadBannerRectangle(mActivity, "banner_rectangle", adListener);
                    break;

                case "Facebook_Banner_Rectangle":
                    FacebookAds.getInstance().loadBannerRectangle(mActivity, gameProviderItemTemp.adId, adListener);
                    break;

                case "AppNext_Banner_Rectangle":
                    AppNextAds.getInstance(mActivity).loadBannerRectangle(mActivity, gameProviderItemTemp.adId, adListener);
                    break;

                case "Applovin_Banner_Rectangle":
                    AppLovinAds.getInstance(mActivity).loadBannerRectangle(mActivity, adListener);
                    break;

                default:
                    LanguageOption.getInstance(mActivity).loadBannerRectangle(mActivity, AppSettings.defaultBannerRectangleId, adListener);
                    break;

            }

        }


    }

    public void loadBannerLarge(final Activity mActivity, final int position, final AdListener adListener) {


        if (position < AppSettings.entries3.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.entries3.get(position);

            String tag = "NewEngine getNewBannerLarge " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;


            switch (gameProviderItemTemp.providerName) {

                case "Admob_Banner_Large":
                    break;

                case "Inhouse_Banner_Large":
                    new InhouseAds().loadBannerLarge(mActivity, "banner_large", adListener);
                    break;

                case "Facebook_Banner_Large":
                    FacebookAds.getInstance().loadBannerLarge(mActivity, gameProviderItemTemp.adId, adListener);
                    break;

                case "AppNext_Banner_Large":
                    AppNextAds.getInstance(mActivity).loadBannerLarge(mActivity, gameProviderItemTemp.adId, adListener);
                    break;

                case "Applovin_Banner_Large":
                    AppLovinAds.getInstance(mActivity).loadBannerLarge(mActivity, adListener);
                    break;

                default:
                    LanguageOption.getInstance(mActivity).loadBannerLarge(mActivity, AppSettings.defaultBannerLargeId, adListener);
                    break;
            }

        }


    }

    public void loadNativeMedium(final Activity mActivity, final int position, final AdListener adListener) {


        if (position < AppSettings.nativeMediumEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.nativeMediumEntries.get(position);

            String tag = "NewEngine getNewNativeMedium " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;


            switch (gameProviderItemTemp.providerName) {

                case "Startapp_Native_Medium":
                    LanguageOption.getInstance(mActivity).loadNativeAd(mActivity, gameProviderItemTemp.adId, true, adListener);
                    break;

                case "Applovin_Native_Medium":
                    AppLovinAds.getInstance(mActivity).loadNativeMedium(mActivity, adListener);
                    break;

                case "Inhouse_Medium":
                    new InhouseAds().loadNativeMedium(mActivity, "native_medium", adListener);
                    break;

                case "Admob_Native_Medium":
                    break;

                case "AppNext_Native_Medium":
                    AppNextAds.getInstance(mActivity).loadNativeMedium(mActivity, gameProviderItemTemp.adId, adListener);
                    break;
                case "Facebook_Native_Medium":
                    FacebookAds.getInstance().loadNativeAd(mActivity, false, gameProviderItemTemp.adId, adListener);
                    break;

                default:
                    LanguageOption.getInstance(mActivity).loadNativeAd(mActivity, gameProviderItemTemp.adId, true, adListener);
                    break;
            }

        }


    }

    public void loadNativeRectangle(final Activity mActivity, final int position, final AdListener adListener) {


        if (position < AppSettings.nativeMediumEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.nativeMediumEntries.get(position);

            String tag = "NewEngine getNewNativeRectangle " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;


            switch (gameProviderItemTemp.providerName) {

                case "Startapp_Native_Medium":
                    LanguageOption.getInstance(mActivity).loadNativeAd(mActivity, gameProviderItemTemp.adId, true, adListener);
                    break;

                case "Applovin_Native_Medium":
                    AppLovinAds.getInstance(mActivity).loadNativeMedium(mActivity, adListener);
                    break;

                case "Inhouse_Medium":
                    new InhouseAds().loadNativeMedium(mActivity, "native_medium", adListener);
                    break;

                case "Admob_Native_Medium":
                    break;

                case "AppNext_Native_Medium":
                    AppNextAds.getInstance(mActivity).loadNativeMedium(mActivity, gameProviderItemTemp.adId, adListener);
                    break;
                case "Facebook_Native_Medium":
                    FacebookAds.getInstance().loadNativeAd(mActivity, false, gameProviderItemTemp.adId, adListener);
                    break;
                default:
                    LanguageOption.getInstance(mActivity).loadNativeAd(mActivity, gameProviderItemTemp.adId, true, adListener);
                    break;
            }

        }


    }

    public void loadNativeLarge(final Activity mActivity, final int position, final AdListener adListener) {


        if (position < AppSettings.nativeLargeEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.nativeLargeEntries.get(position);

            String tag = "NewEngine getNewNativeLarge " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;


            switch (gameProviderItemTemp.providerName) {

                case "Facebook_Native_Large":
                    FacebookAds.getInstance().loadNativeAd(mActivity, true, gameProviderItemTemp.adId, adListener);
                    break;

                case "Inhouse_Large":
                    new InhouseAds().loadNativeLarge(mActivity, "native_large", adListener);
                    break;

                case "Startapp_Native_Large":
                    LanguageOption.getInstance(mActivity).loadNativeAd(mActivity, gameProviderItemTemp.adId, true, adListener);
                    break;

                case "AppNext_Native_Large":
                    AppNextAds.getInstance(mActivity).loadNativeLarge(mActivity, gameProviderItemTemp.adId, adListener);
                    break;

                case "Admob_Native_Large":
                    break;

                case "Applovin_Native_Large":
                    AppLovinAds.getInstance(mActivity).loadNativeLarge(mActivity, adListener);
                    break;

                default:
                    LanguageOption.getInstance(mActivity).loadNativeAd(mActivity, gameProviderItemTemp.adId, true, adListener);
                    break;
            }

        }


    }

    public void loadExitCacheFullPageAd(final Activity mActivity, final int position, final FullScreenAdListener fullScreenAdListener) {
        if (position < AppSettings.exitFullAdEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.exitFullAdEntries.get(position);

            String tag = "NewEngine getNewExitCacheFullPageAd " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;

            switch (gameProviderItemTemp.providerName) {
                case "Admob_FullAds":
                    if (!admobFullAdShown) {
                        admobFullAdShown = true;
                    }
                    break;

                case "Startapp_FullAds":
                    LanguageOption.getInstance(mActivity).cacheFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener, false);
                    break;

                case "Admob_OpenFullAds":
                    if (!admobFullAdShown) {
                        admobFullAdShown = true;
                    }
                    break;

                case "Facebook_Full_Page_Ads":
                    if (!facebookPageAdShown) {
                        facebookPageAdShown = true;
                        FacebookAds.getInstance().cacheFullAd(gameProviderItemTemp.adId, mActivity, fullScreenAdListener, false);
                    }
                    break;

                case "Inhouse_FullAds":
                    if (AppPromoHelper.isNetworkAvailable(mActivity)) {
                        fullScreenAdListener.onAdLoaded();
                    } else {
                        fullScreenAdListener.onAdFailed(AdType.FULL_ADS_INHOUSE, "Internet issue");
                    }
                    break;

                case "Vungle_Full_Ads":
                    VungleAds.getInstance().cacheFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener, false);
                    break;

                case "Applovin_Full_Ads":
                    AppLovinAds.getInstance(mActivity).cacheFullAd(mActivity, fullScreenAdListener, false);
                    break;

                case "Unity_Full_Ads":
                    fullScreenAdListener.onAdFailed(AdType.FULL_ADS_UNITY, "Context issue ,we cache on dashboard");
                    break;

                case "AppNext_Full_Ads":
                    AppNextAds.getInstance(mActivity).cacheFullAd(mActivity,gameProviderItemTemp.adId,fullScreenAdListener, false);
                    break;




                default:
                    LanguageOption.getInstance(mActivity).cacheFullAd(mActivity, AppSettings.defaultFullAdId, fullScreenAdListener, false);
                    break;
            }

        }

    }

    public void loadNavCacheFullPageAd(final Activity mActivity, final int position, final FullScreenAdListener fullScreenAdListener) {
        if (position < AppSettings.navFullAdEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.navFullAdEntries.get(position);

            String tag = "NewEngine getNewNavCacheFullPageAd " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;

            switch (gameProviderItemTemp.providerName) {
                case "Admob_FullAds":
                    if (!admobFullAdShown) {
                        admobFullAdShown = true;
                    }
                    break;

                case "Startapp_FullAds":
                    LanguageOption.getInstance(mActivity).cacheFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener, true);
                    break;

                case "Admob_OpenFullAds":
                    if (!admobFullAdShown) {
                        admobFullAdShown = true;
                    }
                    break;

                case "Facebook_Full_Page_Ads":
                    if (!facebookPageAdShown) {
                        facebookPageAdShown = true;
                        FacebookAds.getInstance().cacheFullAd(gameProviderItemTemp.adId, mActivity, fullScreenAdListener, true);
                    }
                    break;

                case "Vungle_Full_Ads":
                    VungleAds.getInstance().cacheFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener, true);
                    break;

                case "Unity_Full_Ads":
                    UnityAds.getInstance().cacheFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener, true);
                    break;

                case "AppNext_Full_Ads":
                    AppNextAds.getInstance(mActivity).cacheFullAd(mActivity,gameProviderItemTemp.adId,fullScreenAdListener, false);
                    break;

                case "Inhouse_FullAds":
                    if (AppPromoHelper.isNetworkAvailable(mActivity)) {
                        fullScreenAdListener.onAdLoaded();
                    } else {
                        fullScreenAdListener.onAdFailed(AdType.FULL_ADS_INHOUSE, "Internet issue");
                    }
                    break;

                case "Applovin_Full_Ads":
                    AppLovinAds.getInstance(mActivity).cacheFullAd(mActivity, fullScreenAdListener, true);
                    break;

                default:
                    LanguageOption.getInstance(mActivity).cacheFullAd(mActivity, AppSettings.defaultFullAdId, fullScreenAdListener, true);
                    break;
            }

        }

    }

    public void loadLaunchCacheFullPageAd(final Activity mActivity, final int position, final FullScreenAdListener fullScreenAdListener) {
        if (position < AppSettings.launchFullAdEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.launchFullAdEntries.get(position);

            String tag = "NewEngine getNewLaunchCacheFullPageAd " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;

            switch (gameProviderItemTemp.providerName) {
                case "Admob_FullAds":
                    admobFullAdShown = true;
                    break;

                case "Startapp_FullAds":
                    LanguageOption.getInstance(mActivity).cacheFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener, true);
                    break;

                case "Admob_OpenFullAds":
                    admobFullAdShown = true;
                    break;

                case "Facebook_Full_Page_Ads":
                    facebookPageAdShown = true;
                    FacebookAds.getInstance().cacheFullAd(gameProviderItemTemp.adId, mActivity, fullScreenAdListener, true);
                    break;

                case "Vungle_Full_Ads":
                    VungleAds.getInstance().cacheFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener, true);
                    break;

                case "Unity_Full_Ads":
                    fullScreenAdListener.onAdFailed(AdType.FULL_ADS_UNITY, "Context issue ,we cache on dashboard");
                    break;

                case "AppNext_Full_Ads":
                    AppNextAds.getInstance(mActivity).cacheFullAd(mActivity,gameProviderItemTemp.adId,fullScreenAdListener, true);

                    break;

                case "Inhouse_FullAds":
                    if (AppPromoHelper.isNetworkAvailable(mActivity)) {
                        fullScreenAdListener.onAdLoaded();
                    } else {
                        fullScreenAdListener.onAdFailed(AdType.FULL_ADS_INHOUSE, "Internet issue");
                    }
                    break;

                case "Applovin_Full_Ads":
                    AppLovinAds.getInstance(mActivity).cacheFullAd(mActivity, fullScreenAdListener, true);
                    break;

                default:
                    LanguageOption.getInstance(mActivity).cacheFullAd(mActivity, AppSettings.defaultFullAdId, fullScreenAdListener, true);
                    break;
            }

        }

    }

    public void showFullAds(final Activity mActivity, final int position, final FullScreenAdListener fullScreenAdListener) {
        if (position < AppSettings.navFullAdEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.navFullAdEntries.get(position);

            String tag = "NewEngine showFullAds  navigation " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;

            switch (gameProviderItemTemp.providerName) {
                case "Admob_FullAds":
                    break;

                case "Startapp_FullAds":
                    LanguageOption.getInstance(mActivity).showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                    break;

                case "Admob_OpenFullAds":
                    break;

                case "Facebook_Full_Page_Ads":
                    FacebookAds.getInstance().showFullAd(gameProviderItemTemp.adId, mActivity, fullScreenAdListener);
                    break;

                case "Vungle_Full_Ads":
                    VungleAds.getInstance().showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                    break;

                case "Unity_Full_Ads":
                    UnityAds.getInstance().showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                    break;

                case "AppNext_Full_Ads":
                    AppNextAds.getInstance(mActivity).showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                    break;

                case "Inhouse_FullAds":
                    if (AppPromoHelper.isNetworkAvailable(mActivity)) {
                        AppSettings.navInhouseData = gameProviderItemTemp.extraData;
                        AppSettings.navInhouseValue = gameProviderItemTemp.extraValue;
                        new InhouseAds().showFullAd(mActivity, "full_ads", AppSettings.navInhouseData, AppSettings.navInhouseValue, fullScreenAdListener);
                    }
                    break;

                case "Applovin_Full_Ads":
                    AppLovinAds.getInstance(mActivity).showFullAd(mActivity, fullScreenAdListener);
                    break;

                default:
                    LanguageOption.getInstance(mActivity).showFullAd(mActivity, AppSettings.defaultFullAdId, fullScreenAdListener);
                    break;
            }

        }
    }

    public void showForcedFullAds(final Activity mActivity, final int position, final FullScreenAdListener fullScreenAdListener) {

        if (position < AppSettings.navFullAdEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.navFullAdEntries.get(position);

            String tag = "NewEngine showForcedFullAds " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;

            switch (gameProviderItemTemp.providerName) {
                case "Admob_FullAds":
                    break;

                case "Startapp_FullAds":
                    LanguageOption.getInstance(mActivity).showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                    break;

                case "Admob_OpenFullAds":
                    break;

                case "Facebook_Full_Page_Ads":
                    FacebookAds.getInstance().showFullAd(gameProviderItemTemp.adId, mActivity, fullScreenAdListener);
                    break;

                case "Vungle_Full_Ads":
                    VungleAds.getInstance().cacheFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener, true);
                    VungleAds.getInstance().showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                    break;

                case "Inhouse_FullAds":
                    if (AppPromoHelper.isNetworkAvailable(mActivity)) {
                        AppSettings.navInhouseData = gameProviderItemTemp.extraData;
                        AppSettings.navInhouseValue = gameProviderItemTemp.extraValue;
                        new InhouseAds().showFullAd(mActivity, "full_ads", AppSettings.navInhouseData, AppSettings.navInhouseValue, fullScreenAdListener);
                    }
                    break;

                case "Applovin_Full_Ads":
                    AppLovinAds.getInstance(mActivity).cacheFullAd(mActivity, fullScreenAdListener, false);
                    AppLovinAds.getInstance(mActivity).showFullAd(mActivity, fullScreenAdListener);
                    break;

                case "Unity_Full_Ads":
                    UnityAds.getInstance().cacheFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener, true);
                    UnityAds.getInstance().showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                    break;

                case "AppNext_Full_Ads":
                    AppNextAds.getInstance(mActivity).showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                    break;
                default:
                    // fallback ad only once the navigation counter has reached the configured interval
                    if (AppPromoHelper.getNavigationCount(mActivity) >= AppPromoHelper.toInt(AppSettings.navFullAdInterval)) {
                        AppPromoHelper.setNavigationCount(mActivity, 0);
                        LanguageOption.getInstance(mActivity).showFullAd(mActivity, AppSettings.defaultFullAdId, fullScreenAdListener);
                    }
                    break;
            }

        }
    }

    public void showFullAdsOnExit(final Activity mActivity, final int position, final FullScreenAdListener fullScreenAdListener) {
        if (position < AppSettings.exitFullAdEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.exitFullAdEntries.get(position);

            String tag = "NewEngine showFullAdsOnExit " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;

            if (AppPromoHelper.getSessionCount(mActivity) >= AppPromoHelper.toInt(AppSettings.exitFullAdInterval)) {

                switch (gameProviderItemTemp.providerName) {
                    case "Admob_FullAds":
                        break;

                    case "Startapp_FullAds":
                        LanguageOption.getInstance(mActivity).showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                        break;

                    case "Admob_OpenFullAds":
                        break;

                    case "Facebook_Full_Page_Ads":
                        FacebookAds.getInstance().showFullAd(gameProviderItemTemp.adId, mActivity, fullScreenAdListener);
                        break;

                    case "Vungle_Full_Ads":
                        VungleAds.getInstance().showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                        break;

                    case "Unity_Full_Ads":
                        UnityAds.getInstance().showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                        break;

                    case "AppNext_Full_Ads":
                        AppNextAds.getInstance(mActivity).showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                        break;

                    case "Inhouse_FullAds":
                        if (AppPromoHelper.isNetworkAvailable(mActivity)) {
                            AppSettings.exitInhouseData = gameProviderItemTemp.extraData;
                            AppSettings.exitInhouseValue = gameProviderItemTemp.extraValue;
                            new InhouseAds().showFullAd(mActivity, "exit_full_ads", AppSettings.exitInhouseData, AppSettings.exitInhouseValue, fullScreenAdListener);
                        }
                        break;

                    case "Applovin_Full_Ads":
                        AppLovinAds.getInstance(mActivity).showFullAd(mActivity, fullScreenAdListener);
                        break;

                    default:
                        LanguageOption.getInstance(mActivity).showFullAd(mActivity, AppSettings.defaultFullAdId, fullScreenAdListener);
                        break;
                }

            } else {
                fullScreenAdListener.onAdClosed();
            }

        }
    }

    public void showFullAdsOnLaunch(final Activity mActivity, final int position, final FullScreenAdListener fullScreenAdListener) {
        if (position < AppSettings.launchFullAdEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.launchFullAdEntries.get(position);

            String tag = "NewEngine showFullAdsOnLaunch " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;

            if (AppPromoHelper.getSessionCount(mActivity) >= AppPromoHelper.toInt(AppSettings.launchFullAdInterval)) {

                switch (gameProviderItemTemp.providerName) {
                    case "Admob_FullAds":
                        break;

                    case "Startapp_FullAds":
                        LanguageOption.getInstance(mActivity).showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                        break;

                    case "Admob_OpenFullAds":
                        break;

                    case "Facebook_Full_Page_Ads":
                        FacebookAds.getInstance().showFullAd(gameProviderItemTemp.adId, mActivity, fullScreenAdListener);
                        break;

                    case "Vungle_Full_Ads":
                        VungleAds.getInstance().showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                        break;

                    case "Unity_Full_Ads":
                        UnityAds.getInstance().cacheFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener, true);

                        // give the ad time to load before showing it
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UnityAds.getInstance().showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                            }
                        }, 6000);

                        break;

                    case "AppNext_Full_Ads":
                        AppNextAds.getInstance(mActivity).showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                        break;

                    case "Inhouse_FullAds":
                        if (AppPromoHelper.isNetworkAvailable(mActivity)) {
                            AppSettings.launchInhouseData = gameProviderItemTemp.extraData;
                            AppSettings.launchInhouseValue = gameProviderItemTemp.extraValue;
                            new InhouseAds().showFullAd(mActivity, "launch_full_ads", AppSettings.launchInhouseData, AppSettings.launchInhouseValue, fullScreenAdListener);
                        }
                        break;

                    case "Applovin_Full_Ads":
                        AppLovinAds.getInstance(mActivity).showFullAd(mActivity, fullScreenAdListener);
                        break;

                    default:
                        LanguageOption.getInstance(mActivity).showFullAd(mActivity, AppSettings.defaultFullAdId, fullScreenAdListener);
                        break;
                }

            } else {
                fullScreenAdListener.onAdClosed();
            }

        }
    }

    public void initAdSdks(){
        FacebookAds.getInstance().init();
        UnityAds.getInstance().init();
    }






}
