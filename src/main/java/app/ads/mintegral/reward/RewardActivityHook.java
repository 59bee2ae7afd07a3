/*
 * Watches the activity lifecycle for the SDK's reward video activity. Creation stores a weak
 * reference and marks the activity pending. The next start reads the ad factory through a chain of
 * private fields and sorts the ad as rewarded video, interstitial or unknown by the factory's
 * class name. It then gives the adapter a new AdInfo, swaps the factory's listener for a reporting
 * wrapper and reports the show. The pending flag limits this to one start per creation.
 */
package app.ads.mintegral.reward;

import app.ads.sdk.core.lifecycle.ActivityCallbacks;
import app.ads.sdk.core.networks.AdType;
import app.ads.sdk.core.util.ReflectUtils;

import android.app.Activity;
import android.os.Bundle;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.out.RewardVideoListener;
import com.mbridge.msdk.reward.player.MBRewardVideoActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class RewardActivityHook implements ActivityCallbacks {
  public MintegralAdapter adapter;
  public boolean pending;
  /**
   * Weak, so the hook does not keep an ended activity in memory. MintegralAdapter.reportShow reads
   * it.
   */
  public WeakReference<Activity> activityRef;

  public RewardActivityHook(MintegralAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onActivityCreated(Activity activity) {
    if (activity == null) {
      return;
    }
    // Exact class match, so subclasses of the video activity are ignored.
    if (activity.getClass() == MBRewardVideoActivity.class) {
      activityRef = new WeakReference<>(activity);
      pending = true;
    }
  }

  /**
   * @param activity
   * That is where we can access the requested ad data.
   * So we will wrap the Listener in it to hook its call back methods.
   */
  @Override
  public void onActivityStarted(Activity activity) {
    if (activity == null) {
      return;
    }

    // Pending is cleared before the reflective work, so a failure is not retried on a later start.
    if (activity.getClass() == MBRewardVideoActivity.class && pending) {
      pending = false;
      try {
        // The same field chain, l then a then m, is walked again in wrapListener. If any field is
        // missing the empty catch takes over: no AdInfo is made and no show is reported.
        Field presenterField = ReflectUtils.getField(activity, "l");
        Object presenter = presenterField.get(activity);

        Field publicDataField = ReflectUtils.getField(presenter, "a");
        Object publicData = publicDataField.get(presenter);

        Field adFactoryField = ReflectUtils.getField(publicData, "m");
        Object adFactory = adFactoryField.get(publicData);

        // Presence of this indicates what type of ad Factory we have.
        String factoryType = adFactory.getClass().getName();
        final String FACTORY_VIDEO_NAME = "com.mbridge.msdk.video.bt.module.b.a";
        final String FACTORY_INTERSTITIAL_NAME = "com.mbridge.msdk.interstitialvideo.a.a";

        AdType adType;
        // Names are compared exactly. Any other factory gives UNKNOWN, which still creates an
        // AdInfo and reports the show.
        if (factoryType.equals(FACTORY_VIDEO_NAME)) {
          adType = AdType.REWARDED_VIDEO;
        }
        else if (factoryType.equals(FACTORY_INTERSTITIAL_NAME)) {
          adType = AdType.INTERSTITIAL;
        }
        else {
          adType = AdType.UNKNOWN;
        }

        // Create AdInfo to handle ad reports.
        adapter.currentAd = adapter.new AdInfo();
        adapter.currentAd.adType = adType;

        // Get the listener that will be used to trigger the callback and then wrap the listener.
        wrapListener(activity, adType);

        // Report that the ad is shown.
        adapter.reportShow();

      } catch (Exception e) {}
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  @Override
  public void onActivityDestroyed(Activity activity) {}


  public final void wrapListener(Activity activity, AdType adType) {
    try {
      Field presenterField = ReflectUtils.getField(activity, "l");
      Object presenter = presenterField.get(activity);

      Field publicDataField = ReflectUtils.getField(presenter, "a");
      Object publicData = publicDataField.get(presenter);

      Field adFactoryField = ReflectUtils.getField(publicData, "m");
      Object adFactory = adFactoryField.get(publicData);

      // Field a of the factory holds the listener the SDK calls. Writing the wrapper back into it
      // sends later callbacks through the wrapper.
      Field adListenerField = ReflectUtils.getField(adFactory, "a");
      Object adListener = adListenerField.get(adFactory);

      Object newListener;
      if (adType == AdType.INTERSTITIAL) {
        // If the stored listener is not of the matching type, the cast throws into the catch below
        // and the field is left unchanged.
        newListener = new InterstitialListenerWrapper((InterstitialVideoListener)adListener, adapter);
      }
      else if (adType == AdType.REWARDED_VIDEO) {
        newListener = new RewardListenerWrapper((RewardVideoListener)adListener, adapter);
      }
      else {
        // For UNKNOWN the original listener stays, so no click or dismiss is reported and no
        // dismiss clears currentAd for this ad.
        return;
      }
      adListenerField.set(adFactory, newListener);
    }
    catch (Exception e) {
    }
  }
}
