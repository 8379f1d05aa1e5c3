package app.nativead;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import resources.engine.values.ColorRes;
import resources.engine.values.DrawableRes;
import resources.engine.values.ExitViewIds;
import resources.engine.values.ExitLayoutIds;

import com.huawei.hms.ads.AppDownloadButton;
import com.huawei.hms.ads.AppDownloadButtonStyle;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;

/**
 * Builders for the HMS native ad layouts. The passed ViewGroup supplies only the Context and is
 * never changed; the caller attaches the returned view.
 */
public class NativeAdViews {
    /**
     * Log tag used by the video lifecycle listener through getTag().
     */
    public static final String TAG = "b";



    /**
     * Fill Native ad in "Download" View
     */
    public static View buildDownloadAdView(NativeAd nativeAd, final ViewGroup adView) {
        // Inflate native individual views using native ad layout.
        View downloadAppView =
                LayoutInflater.from(adView.getContext()).inflate(ExitLayoutIds.downloadAdLayout, null);

        // Initialize NativeView as a unified native ad screen.
        final NativeView nativeView = downloadAppView.findViewById(ExitViewIds.downloadNativeView);

        // Register the native view of the media view.
        nativeView.setTitleView(downloadAppView.findViewById(ExitViewIds.adTitle));
        // Each set*View call must precede the matching get*View call below, which returns what was
        // registered here.
        nativeView.setMediaView((MediaView) downloadAppView.findViewById(ExitViewIds.adMedia));
        nativeView.setAdSourceView(downloadAppView.findViewById(ExitViewIds.adSource));
        nativeView.setCallToActionView(downloadAppView.findViewById(ExitViewIds.adCallToAction));

        // Fill in the native ad title view.
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());

        // Fill in the Native ad in the MediaView.
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Fill in the native ad Source View.
        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }

        // INVISIBLE rather than GONE keeps the source view's space, so the layout does not shift
        // when an ad has no source.
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        // CallToAction
        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Associated Native Ad view to NativeView.
        nativeView.setNativeAd(nativeAd);

        // The button is looked up inside nativeView, so the layout must place it under the native
        // view.
        final AppDownloadButton downloadButton = nativeView.findViewById(ExitViewIds.appDownloadButton);
        // A new style object is built from the adView Context for every view built here.
        downloadButton.setAppDownloadButtonStyle(new DownloadButtonStyle(adView.getContext()));

        // Register app download button.
        if (nativeView.register(downloadButton)) {
            // Registered: show the download button and refresh its app status.
            downloadButton.setVisibility(View.VISIBLE);
            // The status is refreshed only after a successful register.
            downloadButton.refreshAppStatus();

            // Hide the call to action view, the download button replaces it.
            nativeView.getCallToActionView().setVisibility(View.GONE);
        } else {
            // Not registered: hide the download button and show the call to action view instead.
            downloadButton.setVisibility(View.GONE);

            // Exactly one of download button and call-to-action view is shown. On this path the
            // call-to-action view is shown even when the ad has no call-to-action text, keeping
            // the layout's text.
            nativeView.getCallToActionView().setVisibility(View.VISIBLE);
        }

        // The NativeView found in the layout is returned, not the inflated root.
        return nativeView;
    }


    /**
     * Fill Native ad in "Call to action" View
     */
    public static View buildCallToActionOnlyView(NativeAd nativeAd, final ViewGroup adView) {
        // Inflate the native ad layout.
        View callToActionOnlyView =
                LayoutInflater.from(adView.getContext()).inflate(ExitLayoutIds.callToActionAdLayout, null);

        // Initialize the NativeView that is a unified native ad view.
        final NativeView nativeView = callToActionOnlyView.findViewById(ExitViewIds.callToActionNativeView);

        // Register the native view of the media view.
        nativeView.setMediaView((MediaView) callToActionOnlyView.findViewById(ExitViewIds.adMedia));

        // Register the native view of the ad button.
        nativeView.setCallToActionView(callToActionOnlyView.findViewById(ExitViewIds.adCallToAction));

        // Fill in the Native ad in the MediaView.
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Fill in the Native ad action button view.
        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Show the action button only if the ad has a call to action.
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);


        // Associated Native Ad view to NativeView.
        nativeView.setNativeAd(nativeAd);

        // This view registers no title or ad source view, only media and call to action.
        return nativeView;
    }


    /**
     * Get AppDownloadButton Style (Defined by program) for Download Native Ad View
     */
    public static class DownloadButtonStyle extends AppDownloadButtonStyle {

        /**
         * Only normal text colour, normal background and processing text colour are replaced;
         * other states keep the superclass style. Resources are read from the given Context at
         * construction.
         */
        public DownloadButtonStyle(Context context) {
            super(context);
            normalStyle.setTextColor(context.getResources().getColor(ColorRes.downloadButtonNormalText));
            normalStyle.setBackground(context.getResources().getDrawable(DrawableRes.downloadButtonNormalBackground));
            processingStyle.setTextColor(context.getResources().getColor(ColorRes.downloadButtonProcessingText));
        }

    }

    /**
     * Builds the video layout. Same fill order as the download view, plus an optional video
     * lifecycle listener.
     */
    public static View buildVideoAdView(NativeAd nativeAd, final ViewGroup adView) {
        // Inflate native video individual views using native video layout.
        View videoAdView =
                LayoutInflater.from(adView.getContext()).inflate(ExitLayoutIds.videoAdLayout, null);

        // Initialize NativeView as a unified native ad screen.
        final NativeView nativeView = videoAdView.findViewById(ExitViewIds.videoNativeView);

        // Register the native view of your video media asset.
        nativeView.setTitleView(videoAdView.findViewById(ExitViewIds.adTitle));
        nativeView.setMediaView((MediaView) videoAdView.findViewById(ExitViewIds.adMedia));
        nativeView.setAdSourceView(videoAdView.findViewById(ExitViewIds.adSource));
        nativeView.setCallToActionView(videoAdView.findViewById(ExitViewIds.adCallToAction));

        // Fill in the native ad title view.
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());

        // Fill in the native ad video playing component.
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Fill in the advertiser view of the native ad.
        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }

        // Hidden but keeps its space when the ad has no source.
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        // CallToAction
        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // INVISIBLE keeps the button's space when the ad has no call-to-action text.
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        // Set the synthetic operation component of the audio/video native ad.
        VideoOperator videoOperator = nativeAd.getVideoOperator();

        // Check whether there is a video asset in advertisements.
        if (videoOperator.hasVideo()) {

            // Set audio/video playing lifecycle event listener.
            videoOperator.setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {

                // Set only when the ad has a video asset. All three callbacks only log.
                @Override
                public void onVideoEnd() {
                    Log.i(getTag(), "NativeAd video play end.");
                }

                @Override
                public void onVideoPlay() {
                    Log.i(getTag(), "NativeAd video playing.");
                }

                @Override
                public void onVideoStart() {
                    Log.i(getTag(), "NativeAd video play start.");
                }
            });
        }

        // Associated native ad with the native view.
        nativeView.setNativeAd(nativeAd);

        // Return native view.
        return nativeView;
    }


    /**
     * Always returns the constant TAG.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * Fill Native ad in "Simple" View (Image, Description and Call to action)
     */
    public static View buildSimpleAdView(NativeAd nativeAd, final ViewGroup adView) {
        // Inflate native individual view using native ad layout.
        View integratedView =
                LayoutInflater.from(adView.getContext()).inflate(ExitLayoutIds.simpleAdLayout, null);

        // Initialize NativeView as a unified native ad screen.
        final NativeView nativeView = integratedView.findViewById(ExitViewIds.simpleNativeView);

        // Register the media view of your native ad.
        nativeView.setTitleView(integratedView.findViewById(ExitViewIds.adTitle));
        nativeView.setMediaView((MediaView) integratedView.findViewById(ExitViewIds.adMedia));
        nativeView.setAdSourceView(integratedView.findViewById(ExitViewIds.adSource));
        nativeView.setCallToActionView(integratedView.findViewById(ExitViewIds.adCallToAction));

        // Fill in the native ad title view.
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());

        // Fill in the native ad in the MediaView.
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Fill in the native ad Source View.
        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }

        // INVISIBLE keeps the source view's space when the ad has no source.
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        // CallToAction
        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // INVISIBLE keeps the button's space when the ad has no call-to-action text.
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        // Associated Native Ad view to NativeView.
        nativeView.setNativeAd(nativeAd);

        return nativeView;
    }

    /**
     * Fill Native ad in "Three Image Ad" View. Images List, Call to action and Description
     */
    public static View buildThreeImageAdView(NativeAd nativeAd, final ViewGroup adView) {
        // Inflate native individual view using native ad layout.
        View integratedView =
                LayoutInflater.from(adView.getContext()).inflate(ExitLayoutIds.threeImageAdLayout, null);

        // Initialize NativeView as a unified native ad screen.
        final NativeView nativeView = integratedView.findViewById(ExitViewIds.threeImageNativeView);

        // Register the title, ad source and call to action views.
        nativeView.setTitleView(integratedView.findViewById(ExitViewIds.adTitle));
        // This layout registers no media view; the three images are set directly on plain
        // ImageViews.
        nativeView.setAdSourceView(integratedView.findViewById(ExitViewIds.adSource));
        nativeView.setCallToActionView(integratedView.findViewById(ExitViewIds.adCallToAction));

        // Register a native ad image component.
        final ImageView nativeFirst = integratedView.findViewById(ExitViewIds.adImageFirst);
        // All three ImageViews must exist in the three-image layout, or the calls below fail.
        final ImageView nativeSecond = integratedView.findViewById(ExitViewIds.adImageSecond);
        final ImageView nativeThird = integratedView.findViewById(ExitViewIds.adImageThird);

        // Fill in the native ad title view.
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());

        // Fill in the ad source view of the native ad.
        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }

        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        // CallToAction
        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        // Three images
        // Check whether the native ad has at least three images.
        if (nativeAd.getImages() != null && nativeAd.getImages().size() >= 3) {
            // Runs only with at least three images; further images are ignored. With fewer, or a
            // null list, the ImageViews keep their layout content.
            nativeFirst.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
            nativeSecond.setImageDrawable(nativeAd.getImages().get(1).getDrawable());
            nativeThird.setImageDrawable(nativeAd.getImages().get(2).getDrawable());
        }

        // Associated Native Ad view to NativeView.
        nativeView.setNativeAd(nativeAd);

        // The ad is attached even when no images were set.
        return nativeView;
    }
}
