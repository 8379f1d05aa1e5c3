/*
 * Base activity with two helpers: filling a given container with a banner ad, and sharing an audio
 * file through the system chooser.
 */
package com.app.dashboardnew.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.app.autocallrecorder.R;

import app.ads.AdManager;
import ads.config.AppSettings;
import app.promo.AppPromoHelper;

import java.io.File;

public class OtherBaseActivity extends AppCompatActivity {


    public void showAdsBanner(ViewGroup adsContainer) {
        // The container is shown and filled only when ads are enabled and the environment check is
        // false; otherwise it is hidden with GONE.
        if (AppPromoHelper.isAdsEnabled(this) && !AppSettings.isEnvironmentUnsafe(this)) {
            adsContainer.setVisibility(View.VISIBLE);
            View banner = AdManager.getInstance().getBannerView(this);
            adsContainer.addView(banner);
        } else {
            adsContainer.setVisibility(View.GONE);
        }
    }

    public void shareSoundFile(final Context context, File file) {
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT,
                "Download this cool " + context.getString(R.string.app_name) + " app from " + "https://play.google.com/store/apps/details?id=" + context.getPackageName());

        share.setType("audio/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The authority is the package name plus .provider and must match a FileProvider declared
        // in the manifest. The read grant lets the chosen app open the content URI.
        Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(share, "Share Sound File"));
    }
}
