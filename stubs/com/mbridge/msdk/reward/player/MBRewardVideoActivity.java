// Stand-in for the Mintegral ads SDK, which no registry here serves: only what this project reads.
package com.mbridge.msdk.reward.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.RewardVideoListener;

import java.util.function.Consumer;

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

  private void click() {
    String unitId = q == null ? null : q.getCampaignUnitId();
    callListener(listener -> listener.onVideoAdClicked(null, unitId),
        listener -> listener.onVideoAdClicked(null, unitId));
  }

  private void close() {
    callListener(listener -> listener.onAdClose(true, null, 0f), listener -> listener.onAdClose(true));
  }

  // Calls the listener that the factory's field a holds at this moment, if there is one.
  private void callListener(Consumer<RewardVideoListener> reward,
      Consumer<InterstitialVideoListener> interstitial) {
    Object factory = l.a.m;
    if (factory instanceof com.mbridge.msdk.video.bt.module.b.a) {
      RewardVideoListener listener = ((com.mbridge.msdk.video.bt.module.b.a) factory).a;
      if (listener != null) {
        reward.accept(listener);
      }
    } else if (factory instanceof com.mbridge.msdk.interstitialvideo.a.a) {
      InterstitialVideoListener listener = ((com.mbridge.msdk.interstitialvideo.a.a) factory).a;
      if (listener != null) {
        interstitial.accept(listener);
      }
    }
  }
}
