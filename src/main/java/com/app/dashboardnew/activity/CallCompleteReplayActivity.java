/*
 * Screen shown once call playback has finished, offering replay, a purchase and a remove-ads
 * action, each logging an analytics event. Replay sets RESULT_OK before closing, so the caller can
 * tell it apart from back or up. Those two finish without setting a result and so report
 * RESULT_CANCELED. The remove-ads card is shown only while shouldShowAds is true, and a banner ad
 * is loaded into adsbanner.
 */
package com.app.dashboardnew.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.BaseActivity;

import app.analytics.AnalyticsKt;
import app.ads.AdManager;
import app.billing.PurchaseHelper;

public class CallCompleteReplayActivity extends BaseActivity  implements View.OnClickListener
{
    public Toolbar toolbar;

    /**
     * Needs setContentView to have run, since every view here is looked up by id.
     */
    public final void setupViews()
    {
        RelativeLayout replay = findViewById(R.id.iv_card_1);
        RelativeLayout purchase = findViewById(R.id.iv_card_3);
        RelativeLayout removeAds = findViewById(R.id.iv_card_6);
        if(shouldShowAds())
        {
            removeAds.setVisibility(View.VISIBLE);
        }
        else
        {
            removeAds.setVisibility(View.GONE);
        }
        replay.setOnClickListener(v -> onReplayClick(v));
        removeAds.setOnClickListener(v -> onRemoveAdsClick(v));
        purchase.setOnClickListener(v -> onPurchaseClick(v));
        LinearLayout ad_layout = (LinearLayout) findViewById(R.id.adsbanner);
        loadAdInto(ad_layout);
    }

    private void onReplayClick(View v)
    {
        // The result is set before finish so that it reaches the caller.
        setResult(Activity.RESULT_OK);
        AnalyticsKt.logEventWithKey(v.getContext(),"Recording_Fragments","AN_Call_Player_Complete_Replay");
        finish();
    }

    private void onRemoveAdsClick(View v)
    {
        AnalyticsKt.logEventWithKey(v.getContext(),"Recording_Fragments","AN_Call_Player_Complete_RemoveADs");
        // AdManager is reached through its shared instance, and this activity is passed in as the
        // host for the remove-ads flow.
        AdManager.getInstance().showRemoveAds(this);
    }

    private void onPurchaseClick(View v)
    {
        AnalyticsKt.logEventWithKey(v.getContext(),"Recording_Fragments","AN_Call_Player_Complete_RemoveADs");
        new PurchaseHelper().startPurchase(true, this);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
    public void onClick(View view)
    {
        int id = view.getId();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_replay_recording);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.playback_recording));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setupViews();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * default is written first, but matching is by value, so home still reaches its own case,
     * finishes and returns true. Every other item goes to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
        default:
            return super.onOptionsItemSelected(item);

        case android.R.id.home:
            finish();
            break;
        }
        return true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
