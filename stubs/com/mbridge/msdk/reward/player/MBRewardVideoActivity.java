// Stand-in for the Mintegral ads SDK, which no registry here serves: only what this project reads.
package com.mbridge.msdk.reward.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.RewardVideoListener;

/**
 * Shows one full-screen video ad. The host sets nextCampaign and nextFactory (a rewarded or
 * interstitial video ad factory holding its listener), then starts the activity. A tap on the view
 * is a click; back closes the ad.
 */
public class MBRewardVideoActivity extends Activity {
  public static Campaign nextCampaign;
  public static Object nextFactory;

  // The shown ad's campaign.
  Campaign q;
  // l.a.m is the ad factory.
  Presenter l;

  static class Presenter {
    PublicData a = new PublicData();
  }

  static class PublicData {
    Object m;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    q = nextCampaign;
    l = new Presenter();
    l.a.m = nextFactory;
    View view = new View(this);
    view.setOnClickListener(v -> click());
    setContentView(view);
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onBackPressed() {
    close();
    finish();
  }

  // The listener is read at each call, from the factory's field a.
  private void click() {
    String unitId = q == null ? null : q.getCampaignUnitId();
    Object factory = l.a.m;
    if (factory instanceof com.mbridge.msdk.video.bt.module.b.a) {
      RewardVideoListener listener = ((com.mbridge.msdk.video.bt.module.b.a) factory).a;
      if (listener != null) {
        listener.onVideoAdClicked(null, unitId);
      }
    } else if (factory instanceof com.mbridge.msdk.interstitialvideo.a.a) {
      InterstitialVideoListener listener = ((com.mbridge.msdk.interstitialvideo.a.a) factory).a;
      if (listener != null) {
        listener.onVideoAdClicked(null, unitId);
      }
    }
  }

  private void close() {
    Object factory = l.a.m;
    if (factory instanceof com.mbridge.msdk.video.bt.module.b.a) {
      RewardVideoListener listener = ((com.mbridge.msdk.video.bt.module.b.a) factory).a;
      if (listener != null) {
        listener.onAdClose(true, null, 0f);
      }
    } else if (factory instanceof com.mbridge.msdk.interstitialvideo.a.a) {
      InterstitialVideoListener listener = ((com.mbridge.msdk.interstitialvideo.a.a) factory).a;
      if (listener != null) {
        listener.onAdClose(true);
      }
    }
  }
}
