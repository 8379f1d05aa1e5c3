/*
 * Maps each ad slot to ad networks: for a slot and a position, the load, cache and show methods
 * read that entry from the slot's list in AppSettings and call the network wrapper its
 * providerName names, passing the caller's listener through. The private helpers adView, loadInto
 * and runFullAds start a slot at position 0 and, on each onAdFailed, call it again with the next
 * position, so each list acts as an ordered fallback chain. The screen-facing methods at the end
 * check canShowAds before starting a chain. The two public flags are shared by the full-ad cache
 * methods and cleared only by releaseAds.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.app.autocallrecorder.R;

import app.listener.AdListener;
import ads.config.AppSettings;
import app.adnetworks.AppNextAds;
import app.adnetworks.AppLovinAds;
import app.adnetworks.FacebookAds;
import app.adnetworks.InhouseAds;
import app.adnetworks.StartAppAds;
import app.adnetworks.UnityAds;
import app.adnetworks.VungleAds;
import app.listener.FullScreenAdListener;
import app.promo.AppPromoHelper;
import engine.app.ads.model.GameProviderItem;
import app.billing.PurchaseHelper;
import engine.sdk.listener.FullAdsListener;
import engine.sdk.listener.OnCacheFullAdListener;

/**
 * One instance is normally reached through getInstance; its two public flags are the only state it
 * keeps between calls besides adsEnabled, and all provider lists live in AppSettings.
 */
public class AdManager {

    /**
     * Filled lazily by getInstance on first use and then returned on every later call.
     */
    public static AdManager mInstance;

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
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

    /**
     * Set true by the three cache methods when their entry is an Admob full ad, and set back to
     * false only by releaseAds.
     */
    public boolean admobFullAdShown = false;
    /**
     * In the exit and navigation cache methods this guards the Facebook request, so Facebook is
     * cached at most once until releaseAds clears it; the launch cache method sets it and caches
     * regardless.
     */
    public boolean facebookPageAdShown = false;


    /**
     * Handles one step of the header-banner chain: entry position of
     * AppSettings.bannerHeaderEntries picks the network. A position at or past the list's end
     * makes no call, so the listener hears nothing and loadInto's chain ends there; a negative
     * position makes get throw IndexOutOfBoundsException.
     */
    public void loadBannerHeader(final Activity mActivity, final int position, final AdListener adListener) {


        if (position < AppSettings.bannerHeaderEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.bannerHeaderEntries.get(position);

            String tag = "NewEngine getNewBannerHeader " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;


            // A switch on a String compares with equals, so a null providerName throws
            // NullPointerException here before any case is tried.
            switch (gameProviderItemTemp.providerName) {

                case "Startapp_Banner":
                    StartAppAds.getInstance(mActivity).loadBanner(mActivity, gameProviderItemTemp.adId, adListener);

                    break;

                case "Admob_Banner":
                    break;

                case "Inhouse_Banner":
                    // The in-house loader gets the fixed slot key top_banner, not the entry's
                    // adId.
                    new InhouseAds().loadBannerHeader(mActivity, "top_banner", adListener);
                    break;

                case "Applovin_Banner":
                    // AppLovin is called without any ad id from the entry.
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



                // Any providerName not listed above, including names meant for other slots such as
                // Startapp_Native_Medium, falls back to StartApp with AppSettings.defaultBannerId
                // instead of the entry's own adId.
                default:
                    tag = "NewEngine getNewBannerHeader default" + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;
                    StartAppAds.getInstance(mActivity).loadBanner(mActivity, AppSettings.defaultBannerId, adListener);

                    break;
            }

        }


    }

    /**
     * Same dispatch as loadBannerHeader, but over AppSettings.entries2 and with the in-house key
     * bottom_banner; the other cases make identical calls.
     */
    public void loadBannerFooter(final Activity mActivity, final int position, final AdListener adListener) {


        if (position < AppSettings.entries2.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.entries2.get(position);

            String tag = "NewEngine getNewBannerFooter " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;


            switch (gameProviderItemTemp.providerName) {

                case "Startapp_Banner":
                    StartAppAds.getInstance(mActivity).loadBanner(mActivity, gameProviderItemTemp.adId, adListener);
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


                // As in the header method, an unknown name is served by StartApp with
                // AppSettings.defaultBannerId.
                default:
                    tag = "NewEngine getNewBannerFooter default" + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;
                    StartAppAds.getInstance(mActivity).loadBanner(mActivity, AppSettings.defaultBannerId, adListener);

                    break;
            }

        }


    }

    /**
     * Rectangle slot over AppSettings.bannerRectangleEntries; its case names carry a _Rectangle
     * suffix, so an entry named Startapp_Banner or Facebook_Banner here does not match and reaches
     * the default branch.
     */
    public void loadBannerRectangle(final Activity mActivity, final int position, final AdListener adListener) {

        if (position < AppSettings.bannerRectangleEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.bannerRectangleEntries.get(position);

            String tag = "NewEngine getNewBannerRectangle " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;


            switch (gameProviderItemTemp.providerName) {

                case "Admob_Banner_Rectangle":
                    break;

                case "Vungle_Banner_Rectangle":
                    // Vungle appears only in this banner slot and in the full-ad methods.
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
                    // As in the other banner slots, AppLovin receives no ad id.
                    AppLovinAds.getInstance(mActivity).loadBannerRectangle(mActivity, adListener);
                    break;

                // Example: an entry named Unity_Banner in this list matches no case, so StartApp
                // loads a rectangle with AppSettings.defaultBannerRectangleId.
                default:
                    StartAppAds.getInstance(mActivity).loadBannerRectangle(mActivity, AppSettings.defaultBannerRectangleId, adListener);
                    break;

            }

        }


    }

    /**
     * Large-banner slot over AppSettings.entries3; names need the _Banner_Large suffix to match a
     * network case.
     */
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

                // Unknown names get a StartApp large banner with AppSettings.defaultBannerLargeId.
                default:
                    StartAppAds.getInstance(mActivity).loadBannerLarge(mActivity, AppSettings.defaultBannerLargeId, adListener);
                    break;
            }

        }


    }

    /**
     * Medium native slot over AppSettings.nativeMediumEntries; both the StartApp case and the
     * default branch call loadNativeAd with the entry's own adId and true, unlike the banner slots
     * whose default uses a default id.
     */
    public void loadNativeMedium(final Activity mActivity, final int position, final AdListener adListener) {


        if (position < AppSettings.nativeMediumEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.nativeMediumEntries.get(position);

            String tag = "NewEngine getNewNativeMedium " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;


            switch (gameProviderItemTemp.providerName) {

                case "Startapp_Native_Medium":
                    StartAppAds.getInstance(mActivity).loadNativeAd(mActivity, gameProviderItemTemp.adId, true, adListener);
                    break;

                case "Applovin_Native_Medium":
                    AppLovinAds.getInstance(mActivity).loadNativeMedium(mActivity, adListener);
                    break;

                case "Inhouse_Medium":
                    // The in-house case matches Inhouse_Medium, without the Native part the other
                    // case names have.
                    new InhouseAds().loadNativeMedium(mActivity, "native_medium", adListener);
                    break;

                case "Admob_Native_Medium":
                    break;

                case "AppNext_Native_Medium":
                    AppNextAds.getInstance(mActivity).loadNativeMedium(mActivity, gameProviderItemTemp.adId, adListener);
                    break;
                case "Facebook_Native_Medium":
                    // Facebook gets false here, while loadNativeLarge passes true for the same
                    // call.
                    FacebookAds.getInstance().loadNativeAd(mActivity, false, gameProviderItemTemp.adId, adListener);
                    break;

                default:
                    StartAppAds.getInstance(mActivity).loadNativeAd(mActivity, gameProviderItemTemp.adId, true, adListener);
                    break;
            }

        }


    }

    /**
     * Reads the same nativeMediumEntries list and makes the same call per case as
     * loadNativeMedium, so for a given position both methods request the same ad.
     */
    public void loadNativeRectangle(final Activity mActivity, final int position, final AdListener adListener) {


        if (position < AppSettings.nativeMediumEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.nativeMediumEntries.get(position);

            String tag = "NewEngine getNewNativeRectangle " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;


            switch (gameProviderItemTemp.providerName) {

                case "Startapp_Native_Medium":
                    StartAppAds.getInstance(mActivity).loadNativeAd(mActivity, gameProviderItemTemp.adId, true, adListener);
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
                    StartAppAds.getInstance(mActivity).loadNativeAd(mActivity, gameProviderItemTemp.adId, true, adListener);
                    break;
            }

        }


    }

    /**
     * Large native slot over AppSettings.nativeLargeEntries; StartApp uses the same loadNativeAd
     * call with true as the medium slot, while Facebook differs by passing true.
     */
    public void loadNativeLarge(final Activity mActivity, final int position, final AdListener adListener) {


        if (position < AppSettings.nativeLargeEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.nativeLargeEntries.get(position);

            String tag = "NewEngine getNewNativeLarge " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;


            switch (gameProviderItemTemp.providerName) {

                // Facebook's boolean is true here and false in the medium slot; it is the only
                // argument that differs between the two.
                case "Facebook_Native_Large":
                    FacebookAds.getInstance().loadNativeAd(mActivity, true, gameProviderItemTemp.adId, adListener);
                    break;

                case "Inhouse_Large":
                    new InhouseAds().loadNativeLarge(mActivity, "native_large", adListener);
                    break;

                case "Startapp_Native_Large":
                    StartAppAds.getInstance(mActivity).loadNativeAd(mActivity, gameProviderItemTemp.adId, true, adListener);
                    break;

                case "AppNext_Native_Large":
                    AppNextAds.getInstance(mActivity).loadNativeLarge(mActivity, gameProviderItemTemp.adId, adListener);
                    break;

                case "Admob_Native_Large":
                    break;

                case "Applovin_Native_Large":
                    AppLovinAds.getInstance(mActivity).loadNativeLarge(mActivity, adListener);
                    break;

                // Unknown names still use the entry's own adId with StartApp, not a default id.
                default:
                    StartAppAds.getInstance(mActivity).loadNativeAd(mActivity, gameProviderItemTemp.adId, true, adListener);
                    break;
            }

        }


    }

    /**
     * Caches, without showing, the exit full ad named by entry position of
     * AppSettings.exitFullAdEntries; most network calls here pass false as the final argument,
     * where the launch cache passes true. A position past the end makes no call.
     */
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
                    // StartApp caches with the entry's adId and false.
                    StartAppAds.getInstance(mActivity).cacheFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener, false);
                    break;

                case "Admob_OpenFullAds":
                    if (!admobFullAdShown) {
                        admobFullAdShown = true;
                    }
                    break;

                // Once the flag is true, from an earlier exit, navigation or launch cache, this
                // case makes no call and the listener is not notified until releaseAds resets it.
                case "Facebook_Full_Page_Ads":
                    if (!facebookPageAdShown) {
                        facebookPageAdShown = true;
                        FacebookAds.getInstance().cacheFullAd(gameProviderItemTemp.adId, mActivity, fullScreenAdListener, false);
                    }
                    break;

                // Nothing is cached for in-house ads; the network check alone decides, and
                // onAdFailed with FULL_ADS_INHOUSE sends runFullAds on to the next entry when
                // offline.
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

                // Unity always reports failure at once on the exit path, so the chain moves
                // straight to the next entry.
                case "Unity_Full_Ads":
                    fullScreenAdListener.onAdFailed(AdType.FULL_ADS_UNITY, "Context issue ,we cache on dashboard");
                    break;

                case "AppNext_Full_Ads":
                    AppNextAds.getInstance(mActivity).cacheFullAd(mActivity,gameProviderItemTemp.adId,fullScreenAdListener, false);
                    break;




                // Unknown names cache StartApp's AppSettings.defaultFullAdId.
                default:
                    StartAppAds.getInstance(mActivity).cacheFullAd(mActivity, AppSettings.defaultFullAdId, fullScreenAdListener, false);
                    break;
            }

        }

    }

    /**
     * Navigation counterpart of loadExitCacheFullPageAd over AppSettings.navFullAdEntries; it
     * passes true as the final argument except for AppNext, which gets false, and it does cache
     * Unity instead of failing.
     */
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
                    StartAppAds.getInstance(mActivity).cacheFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener, true);
                    break;

                case "Admob_OpenFullAds":
                    if (!admobFullAdShown) {
                        admobFullAdShown = true;
                    }
                    break;

                case "Facebook_Full_Page_Ads":
                    // Shares facebookPageAdShown with the exit cache, so whichever of the two runs
                    // first makes the Facebook request.
                    if (!facebookPageAdShown) {
                        facebookPageAdShown = true;
                        FacebookAds.getInstance().cacheFullAd(gameProviderItemTemp.adId, mActivity, fullScreenAdListener, true);
                    }
                    break;

                case "Vungle_Full_Ads":
                    VungleAds.getInstance().cacheFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener, true);
                    break;

                case "Unity_Full_Ads":
                    // Only this navigation cache and showForcedFullAds cache Unity ahead of a
                    // show; the exit and launch caches report failure instead.
                    UnityAds.getInstance().cacheFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener, true);
                    break;

                case "AppNext_Full_Ads":
                    // AppNext is cached with false here, while the other networks in this method
                    // get true.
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
                    StartAppAds.getInstance(mActivity).cacheFullAd(mActivity, AppSettings.defaultFullAdId, fullScreenAdListener, true);
                    break;
            }

        }

    }

    /**
     * Launch counterpart over AppSettings.launchFullAdEntries; unlike the exit and navigation
     * caches it sets the flags without checking them, so Facebook is cached on every launch call.
     */
    public void loadLaunchCacheFullPageAd(final Activity mActivity, final int position, final FullScreenAdListener fullScreenAdListener) {
        if (position < AppSettings.launchFullAdEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.launchFullAdEntries.get(position);

            String tag = "NewEngine getNewLaunchCacheFullPageAd " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;

            switch (gameProviderItemTemp.providerName) {
                case "Admob_FullAds":
                    admobFullAdShown = true;
                    break;

                case "Startapp_FullAds":
                    StartAppAds.getInstance(mActivity).cacheFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener, true);
                    break;

                case "Admob_OpenFullAds":
                    admobFullAdShown = true;
                    break;

                // Setting the flag here makes later exit and navigation cache calls skip Facebook
                // until releaseAds runs.
                case "Facebook_Full_Page_Ads":
                    facebookPageAdShown = true;
                    FacebookAds.getInstance().cacheFullAd(gameProviderItemTemp.adId, mActivity, fullScreenAdListener, true);
                    break;

                case "Vungle_Full_Ads":
                    VungleAds.getInstance().cacheFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener, true);
                    break;

                // Same immediate Unity failure as the exit cache; showFullAdsOnLaunch caches Unity
                // itself before showing.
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

                // Unknown names cache StartApp's AppSettings.defaultFullAdId with true.
                default:
                    StartAppAds.getInstance(mActivity).cacheFullAd(mActivity, AppSettings.defaultFullAdId, fullScreenAdListener, true);
                    break;
            }

        }

    }

    /**
     * Shows the navigation full ad named by entry position of AppSettings.navFullAdEntries; it
     * reads the same list as loadNavCacheFullPageAd, so a show at a position follows a cache at
     * that position. Unlike the load methods, running out of entries is reported as closed, which
     * lets runFullAds end with its onClosed step.
     */
    public void showFullAds(final Activity mActivity, final int position, final FullScreenAdListener fullScreenAdListener) {
        if (position < AppSettings.navFullAdEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.navFullAdEntries.get(position);

            String tag = "NewEngine showFullAds  navigation " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;

            switch (gameProviderItemTemp.providerName) {
                case "Admob_FullAds":
                    break;

                case "Startapp_FullAds":
                    StartAppAds.getInstance(mActivity).showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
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

                // The entry's extra data and value are first stored in AppSettings.navInhouseData
                // and navInhouseValue, then passed to the in-house show under the key full_ads;
                // when offline no call is made.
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

                // Unknown names show StartApp's AppSettings.defaultFullAdId.
                default:
                    StartAppAds.getInstance(mActivity).showFullAd(mActivity, AppSettings.defaultFullAdId, fullScreenAdListener);
                    break;
            }

        } else {
            // no provider left: report closed so the waiting flow goes on
            fullScreenAdListener.onAdClosed();
        }
    }

    /**
     * Same list and mostly the same calls as showFullAds, but Vungle, AppLovin and Unity issue a
     * cache request immediately followed by a show, instead of relying on an earlier navigation
     * cache.
     */
    public void showForcedFullAds(final Activity mActivity, final int position, final FullScreenAdListener fullScreenAdListener) {

        if (position < AppSettings.navFullAdEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.navFullAdEntries.get(position);

            String tag = "NewEngine showForcedFullAds " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;

            switch (gameProviderItemTemp.providerName) {
                case "Admob_FullAds":
                    break;

                case "Startapp_FullAds":
                    StartAppAds.getInstance(mActivity).showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                    break;

                case "Admob_OpenFullAds":
                    break;

                case "Facebook_Full_Page_Ads":
                    FacebookAds.getInstance().showFullAd(gameProviderItemTemp.adId, mActivity, fullScreenAdListener);
                    break;

                case "Vungle_Full_Ads":
                    // Cache and show are called back to back with the same listener, so that
                    // listener may receive events from both requests.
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
                    // AppLovin is cached with false on this path, while the navigation cache
                    // passes true.
                    AppLovinAds.getInstance(mActivity).cacheFullAd(mActivity, fullScreenAdListener, false);
                    AppLovinAds.getInstance(mActivity).showFullAd(mActivity, fullScreenAdListener);
                    break;

                case "Unity_Full_Ads":
                    UnityAds.getInstance().cacheFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener, true);
                    UnityAds.getInstance().showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                    break;

                // AppNext is only shown here, with no cache request first.
                case "AppNext_Full_Ads":
                    AppNextAds.getInstance(mActivity).showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                    break;
                default:
                    // fallback ad whatever the navigation counter; the forced path skips the interval
                    AppPromoHelper.setNavigationCount(mActivity, 0);
                    StartAppAds.getInstance(mActivity).showFullAd(mActivity, AppSettings.defaultFullAdId, fullScreenAdListener);
                    break;
            }

        } else {
            // no provider left: report closed so the waiting flow goes on
            fullScreenAdListener.onAdClosed();
        }
    }

    /**
     * Shows the exit full ad for entry position of AppSettings.exitFullAdEntries, but only once
     * the session count reaches the exit interval; since runFullAds calls this for every fallback
     * position, the gate is checked again at each step.
     */
    public void showFullAdsOnExit(final Activity mActivity, final int position, final FullScreenAdListener fullScreenAdListener) {
        if (position < AppSettings.exitFullAdEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.exitFullAdEntries.get(position);

            String tag = "NewEngine showFullAdsOnExit " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;

            // Example: with exitFullAdInterval "3", a session count of 2 takes the else branch and
            // reports closed, while a count of 3 or more reaches the provider switch.
            if (AppPromoHelper.getSessionCount(mActivity) >= AppPromoHelper.toInt(AppSettings.exitFullAdInterval)) {

                switch (gameProviderItemTemp.providerName) {
                    case "Admob_FullAds":
                        break;

                    case "Startapp_FullAds":
                        StartAppAds.getInstance(mActivity).showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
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
                            // The exit in-house values go into their own AppSettings fields,
                            // separate from the navigation and launch ones, and are shown under
                            // the key exit_full_ads.
                            AppSettings.exitInhouseData = gameProviderItemTemp.extraData;
                            AppSettings.exitInhouseValue = gameProviderItemTemp.extraValue;
                            new InhouseAds().showFullAd(mActivity, "exit_full_ads", AppSettings.exitInhouseData, AppSettings.exitInhouseValue, fullScreenAdListener);
                        }
                        break;

                    case "Applovin_Full_Ads":
                        AppLovinAds.getInstance(mActivity).showFullAd(mActivity, fullScreenAdListener);
                        break;

                    default:
                        StartAppAds.getInstance(mActivity).showFullAd(mActivity, AppSettings.defaultFullAdId, fullScreenAdListener);
                        break;
                }

            } else {
                // Below the interval no network is asked; the closed report lets the waiting flow
                // go on as if an ad had been dismissed.
                fullScreenAdListener.onAdClosed();
            }

        } else {
            // no provider left: report closed so the waiting flow goes on
            fullScreenAdListener.onAdClosed();
        }
    }

    /**
     * Launch counterpart of showFullAdsOnExit over AppSettings.launchFullAdEntries, gated by
     * AppSettings.launchFullAdInterval against the same session count.
     */
    public void showFullAdsOnLaunch(final Activity mActivity, final int position, final FullScreenAdListener fullScreenAdListener) {
        if (position < AppSettings.launchFullAdEntries.size()) {
            GameProviderItem gameProviderItemTemp = AppSettings.launchFullAdEntries.get(position);

            String tag = "NewEngine showFullAdsOnLaunch " + position + " " + gameProviderItemTemp.providerName + " " + gameProviderItemTemp.adId;

            // Example: with launchFullAdInterval "1", the first counted session already meets the
            // gate and an ad is tried.
            if (AppPromoHelper.getSessionCount(mActivity) >= AppPromoHelper.toInt(AppSettings.launchFullAdInterval)) {

                switch (gameProviderItemTemp.providerName) {
                    case "Admob_FullAds":
                        break;

                    case "Startapp_FullAds":
                        StartAppAds.getInstance(mActivity).showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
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
                        // Unity is cached here because the launch cache method reports failure for
                        // Unity instead of caching it.
                        UnityAds.getInstance().cacheFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener, true);

                        // give the ad time to load before showing it
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the Looper of the thread that created the Handler, since
                                // the no-argument constructor binds to the current thread; calling
                                // this from a thread without a Looper throws.
                                UnityAds.getInstance().showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                            }
                        }, 6000);

                        break;

                    case "AppNext_Full_Ads":
                        AppNextAds.getInstance(mActivity).showFullAd(mActivity, gameProviderItemTemp.adId, fullScreenAdListener);
                        break;

                    case "Inhouse_FullAds":
                        if (AppPromoHelper.isNetworkAvailable(mActivity)) {
                            // The launch values are stored in their own AppSettings fields and
                            // shown under the key launch_full_ads; when offline no call is made.
                            AppSettings.launchInhouseData = gameProviderItemTemp.extraData;
                            AppSettings.launchInhouseValue = gameProviderItemTemp.extraValue;
                            new InhouseAds().showFullAd(mActivity, "launch_full_ads", AppSettings.launchInhouseData, AppSettings.launchInhouseValue, fullScreenAdListener);
                        }
                        break;

                    case "Applovin_Full_Ads":
                        AppLovinAds.getInstance(mActivity).showFullAd(mActivity, fullScreenAdListener);
                        break;

                    default:
                        StartAppAds.getInstance(mActivity).showFullAd(mActivity, AppSettings.defaultFullAdId, fullScreenAdListener);
                        break;
                }

            } else {
                // As on exit, a session count under the interval is reported as closed at once.
                fullScreenAdListener.onAdClosed();
            }

        } else {
            // no provider left: report closed so the waiting flow goes on
            fullScreenAdListener.onAdClosed();
        }
    }

    /**
     * Only Facebook and Unity get an explicit init; the other wrappers are reached through
     * getInstance, and StartApp, AppLovin and AppNext get the activity there.
     */
    public void initAdSdks(){
        FacebookAds.getInstance().init();
        UnityAds.getInstance().init();
    }

    // The screens' entry points. Each runs its slot's provider waterfall above: a provider that
    // fails hands on to the next one, and a full-screen flow goes on once the ad closes or none is left.

    interface BannerSlot {
        /**
         * Matches the signature of the banner and native load methods, so they can be passed as
         * method references such as this::loadBannerHeader.
         */
        void load(Activity activity, int position, AdListener adListener);
    }

    interface FullAdSlot {
        /**
         * Matches both the cache methods and the show methods for full ads, so one chain runner
         * serves both.
         */
        void load(Activity activity, int position, FullScreenAdListener fullScreenAdListener);
    }

    /**
     * Read only through isAdsEnabled; canShowAds bases its decision on AppPromoHelper instead.
     */
    private boolean adsEnabled = true;

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public void setAdsEnabled(Activity activity, boolean enabled) {
        adsEnabled = enabled;
    }

    /**
     * Both checks must pass; the flows call this once before starting a chain, not again for each
     * fallback position.
     */
    private boolean canShowAds(Activity activity) {
        return AppPromoHelper.shouldShowAds(activity) && AppPromoHelper.isNetworkConnected(activity);
    }

    /** An ad container that the slot's first provider to fill puts its view into; hidden when no ads show. */
    private View adView(Activity activity, BannerSlot slot) {
        // Each call builds a new container and starts a new request chain, so repeated calls never
        // share a view.
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        if (canShowAds(activity)) {
            // The chain starts at the first entry of the slot's list.
            loadInto(activity, 0, slot, container);
        } else {
            // GONE keeps the empty container from taking any layout space when ads are blocked or
            // the device is offline.
            container.setVisibility(View.GONE);
        }
        return container;
    }

    /**
     * Runs a banner or native chain. Example with entries Facebook then Startapp: Facebook fails,
     * so position 1 loads StartApp; if that fails too, position 2 is past the end, the slot method
     * makes no call, and the container stays empty but visible.
     */
    private void loadInto(final Activity activity, final int position, final BannerSlot slot, final LinearLayout container) {
        slot.load(activity, position, new AdListener() {
            @Override
            public void onAdLoaded(View adView) {
                // Clearing first keeps at most one ad view in the container even if a provider
                // reports loaded more than once.
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onAdFailed(AdType adType, String error) {
                // Each failure recurses with the next position; the recursion ends when a provider
                // loads or the position runs past the list.
                loadInto(activity, position + 1, slot, container);
            }
        });
    }

    /**
     * Full-ad chain runner; onLoaded serves cache flows and onClosed serves show flows, and either
     * may be null. For show slots the out-of-range branch calls onAdClosed, so a fully failing
     * chain still ends in onClosed; for cache slots running past the end calls nothing.
     */
    private void runFullAds(final Activity activity, final int position, final FullAdSlot slot, final Runnable onLoaded, final Runnable onClosed) {
        slot.load(activity, position, new FullScreenAdListener() {
            @Override
            public void onAdLoaded() {
                if (onLoaded != null) onLoaded.run();
            }

            @Override
            public void onAdFailed(AdType adType, String error) {
                // Example: a navigation list of two entries where both fail reaches position 2,
                // where showFullAds reports closed and onClosed runs.
                runFullAds(activity, position + 1, slot, onLoaded, onClosed);
            }

            @Override
            public void onAdClosed() {
                if (onClosed != null) onClosed.run();
            }
        });
    }

    /**
     * When ads cannot show, onClosed runs at once, so follow-up steps such as finishing or opening
     * a screen still happen.
     */
    private void showFull(Activity activity, FullAdSlot slot, Runnable onClosed) {
        if (canShowAds(activity)) {
            runFullAds(activity, 0, slot, null, onClosed);
        } else if (onClosed != null) {
            onClosed.run();
        }
    }

    /**
     * No fallback runs when ads are blocked: onLoaded is simply never called, and no close step is
     * involved since cache flows pass null.
     */
    private void cache(Activity activity, FullAdSlot slot, Runnable onLoaded) {
        if (canShowAds(activity)) {
            runFullAds(activity, 0, slot, onLoaded, null);
        }
    }

    /**
     * Builds from the header-banner list.
     */
    public View createBannerView(Activity activity) {
        return adView(activity, this::loadBannerHeader);
    }

    /**
     * Same as createBannerView; every call returns a new container with its own request.
     */
    public View getBannerView(Activity activity) {
        return createBannerView(activity);
    }

    /**
     * Same as createBannerView.
     */
    public View getBannerAd(Activity activity) {
        return createBannerView(activity);
    }

    /**
     * Uses the banner-rectangle list, not a native list.
     */
    public View getNativeBannerView(Activity activity) {
        return adView(activity, this::loadBannerRectangle);
    }

    /**
     * Builds from nativeMediumEntries; the following four methods return exactly this.
     */
    public View createMediumNativeView(Activity activity) {
        return adView(activity, this::loadNativeMedium);
    }

    public View createNativeView(Activity activity) {
        return createMediumNativeView(activity);
    }

    public View getAdView(Activity activity) {
        return createMediumNativeView(activity);
    }

    public View getNativeMediumView(Activity activity) {
        return createMediumNativeView(activity);
    }

    public View inflateNativeAd(Activity activity) {
        return createMediumNativeView(activity);
    }

    /**
     * Builds from nativeLargeEntries.
     */
    public View createLargeNativeView(Activity activity) {
        return adView(activity, this::loadNativeLarge);
    }

    public View getNativeLargeView(Activity activity) {
        return createLargeNativeView(activity);
    }

    /**
     * Caches from the launch list; onCacheFullAd runs when a provider reports loaded. A null
     * listener throws NullPointerException when the method reference is created, before any ad
     * work starts.
     */
    public void cacheFullAds(Activity activity, OnCacheFullAdListener listener) {
        cache(activity, this::loadLaunchCacheFullPageAd, listener::onCacheFullAd);
    }

    /**
     * Same launch caching as cacheFullAds, with no callback.
     */
    public void prepareAppLaunch(Activity activity) {
        cache(activity, this::loadLaunchCacheFullPageAd, null);
    }

    /**
     * Caches from the navigation list, which showFullAds and showForcedFullAds later read.
     */
    public void preloadAds(Activity activity) {
        cache(activity, this::loadNavCacheFullPageAd, null);
    }

    /**
     * Caches from the exit list ahead of showFullAdsOnExit.
     */
    public void prepareExit(Activity activity) {
        cache(activity, this::loadExitCacheFullPageAd, null);
    }

    /**
     * Clearing both flags lets the next exit or navigation cache request Facebook again.
     */
    public void releaseAds() {
        admobFullAdShown = false;
        facebookPageAdShown = false;
    }

    /** A navigation ad; forced skips the navigation-count interval. */
    public void showFullAds(Activity activity, boolean forced) {
        // The stored navigation count goes up by one on every call, before the ad gate, even when
        // no ad ends up showing; a forced call whose entry falls to the default branch then resets
        // it to 0, so from 4 it goes to 5 and then to 0.
        AppPromoHelper.setNavigationCount(activity, AppPromoHelper.getNavigationCount(activity) + 1);
        showFull(activity, forced ? this::showForcedFullAds : this::showFullAds, null);
    }

    /**
     * Unforced navigation ad with no follow-up.
     */
    public void showFullAds(Activity activity) {
        showFullAds(activity, false);
    }

    /**
     * Same as showFullAds(activity, forced), including the count increment.
     */
    public void showAd(Activity activity, boolean forced) {
        showFullAds(activity, forced);
    }

    /**
     * Same as showFullAds(activity, forced).
     */
    public void showFullScreenAd(Activity activity, boolean forced) {
        showFullAds(activity, forced);
    }

    /**
     * Same as showFullAds(activity, forced).
     */
    public void showPlayCompleteAds(Activity activity, boolean forced) {
        showFullAds(activity, forced);
    }

    /**
     * Unforced, like showFullAds(activity).
     */
    public void showInterstitialAd(Activity activity) {
        showFullAds(activity, false);
    }

    /** Every "upgrade" and "remove ads" offer of the app comes here: it opens the purchase screen. */
    public void showNavigationAd(Activity activity) {
        // No ad is requested and the navigation count is left as it is.
        showRemoveAds(activity);
    }

    /**
     * Counts a navigation and shows an unforced ad.
     */
    public void showNotificationAd(Activity activity) {
        showFullAds(activity, false);
    }

    /**
     * Same as showNotificationAd.
     */
    public void handleNotificationOpen(Activity activity) {
        showFullAds(activity, false);
    }

    public void showFullAdOnExit(Activity activity, boolean forced) {
        // Runs the exit chain with no follow-up; the forced flag plays no part in the call.
        showFull(activity, this::showFullAdsOnExit, null);
    }

    public void showLaunchFullAds(Activity activity, FullAdsListener listener) {
        // The listener's onFullAdsClosed runs after the ad closes, when the list is used up, when
        // the session gate is not met, or at once when ads are blocked; a null listener throws
        // NullPointerException here.
        showFull(activity, this::showFullAdsOnLaunch, listener::onFullAdsClosed);
    }

    public void showExitFullAds(Activity activity, FullAdsListener listener) {
        // Exit counterpart of showLaunchFullAds with the same close cases.
        showFull(activity, this::showFullAdsOnExit, listener::onFullAdsClosed);
    }

    public void showNavigationFullAds(Activity activity, boolean forced, FullAdsListener listener) {
        // Unlike showFullAds(activity, forced), this does not increase the navigation count.
        showFull(activity, forced ? this::showForcedFullAds : this::showFullAds, listener::onFullAdsClosed);
    }

    /** Shows a navigation ad, then opens the screen with the one extra. */
    public void showFullAdsThenOpen(final Activity activity, final Class<?> screen, final String key, final String value) {
        // The screen opens in every close case, including blocked ads, and the navigation count is
        // not increased on this path.
        showFull(activity, this::showFullAds, () -> activity.startActivity(new Intent(activity, screen).putExtra(key, value)));
    }

    /** Leaves the app: the activity and every one below it in the task finish. */
    public void handleExit(Activity activity) {
        activity.finishAffinity();
    }

    /** The exit ad, then the activity finishes. */
    public void handleBackPress(Activity activity) {
        // finish runs after the exit ad closes, or at once when ads are blocked or the session
        // gate is not met.
        showFull(activity, this::showFullAdsOnExit, activity::finish);
    }

    public void showRemoveAds(Activity activity) {
        // A new PurchaseHelper is made on each call and started with true and the activity.
        new PurchaseHelper().startPurchase(true, activity);
    }

    /**
     * Same as showRemoveAds.
     */
    public void openRemoveAds(Activity activity) {
        showRemoveAds(activity);
    }

    /**
     * Shows a dialog with the app name as title and the version name filled into the about_version
     * string; no ad is involved.
     */
    public void showAboutAd(Activity activity) {
        String version = "";
        try {
            // If the package cannot be found, the exception is printed, version stays empty, and
            // the dialog still shows.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The OK button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
