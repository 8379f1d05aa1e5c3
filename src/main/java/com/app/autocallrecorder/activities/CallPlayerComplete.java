/*
 * Screen that CallPlayerActivity opens after a recording ends, when ads are enabled. It adds a
 * native banner, shows play-complete ads according to AppSettings.playCompleteAdFlag, and offers
 * replay and remove-ads actions.
 */
package com.app.autocallrecorder.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.autocallrecorder.R;

import app.ads.AdManager;
import ads.config.AppSettings;

public class CallPlayerComplete extends AppCompatActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.playcomplete);

    final LinearLayout adsbanner = (LinearLayout) findViewById(R.id.bannernativeads2);
    adsbanner.addView(AdManager.getInstance().getNativeBannerView(this));
    final TextView playcompleteRemoveads = (TextView) findViewById(R.id.playedremoveads);
    final TextView playcompleteReplay = (TextView) findViewById(R.id.playedreplay);
    // Only the exact string 1 passes true; any other value passes false.
    if (AppSettings.playCompleteAdFlag.equals("1")) {
      AdManager.getInstance().showPlayCompleteAds(this, true);
    } else {
      AdManager.getInstance().showPlayCompleteAds(this, false);
    }

    playcompleteReplay.setOnClickListener(this::onReplayClicked);
    playcompleteRemoveads.setOnClickListener(this::onRemoveAdsClicked);

  }

  /**
   * Returns RESULT_OK, which CallPlayerActivity turns into a restart of playback.
   */
  private void onReplayClicked(final View view) {
    setResult(RESULT_OK);
    finish();
  }

  private void onRemoveAdsClicked(final View view) {
    AdManager.getInstance().openRemoveAds(this);
  }
}
