/*
 * Checks whether a listed version of the ad SDK is present, then installs an activity lifecycle
 * hook that fills currentAd and sends show, click and dismiss reports to this adapter. Each report
 * takes a parameter map from the event tracker, adds the network, SDK version, ad type and guid,
 * stamps a timestamp and tracks a named event. checkSdk must succeed before register does
 * anything. Reports are dropped while currentAd is null, and reportDismiss clears it, which ends
 * one ad's reporting cycle.
 */
package app.ads.mintegral.reward;

import app.ads.sdk.core.AdManager;
import app.ads.sdk.core.config.NetworkConfig;
import app.ads.sdk.core.tracking.EventTracker;
import app.ads.sdk.core.tracking.Logger;
import app.ads.sdk.core.networks.AdEventListener;
import app.ads.sdk.core.networks.AdNetworkBase;
import app.ads.sdk.core.networks.AdType;
import app.ads.sdk.core.util.LogLevel;
import app.ads.sdk.core.util.ReflectUtils;

import android.app.Activity;

import com.mbridge.msdk.out.Campaign;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class MintegralAdapter extends AdNetworkBase implements AdEventListener
{
  /**
   * Ad now on screen. RewardActivityHook sets it when the video activity starts, and reportDismiss
   * clears it. Each report method returns early while it is null.
   */
  public AdInfo currentAd;
  /**
   * Read from the static SDK_VERSION field in checkSdk and sent as ad_sdk with every report.
   */
  public String sdkVersion;
  public NetworkConfig networkConfig;
  public RewardActivityHook activityHook;
  /**
   * Gate for register. It becomes true only when checkSdk finds the version in the config's
   * supported list.
   */
  public boolean sdkSupported = false;

  @Override
  public boolean checkSdk(){
    if(ReflectUtils.isClassPresent("com.mbridge.adapter.custom.mopub.MBridgeCustomAdapterConfiguration")) {
      try {
        Logger.log(LogLevel.INFO, "--------------------------------------------------------------------------------");

        networkConfig = AdManager.getInstance().networkConfigs.getConfig("mintegral");

        Class<?> cls = Class.forName("com.mbridge.adapter.custom.mopub.MBridgeCustomAdapterConfiguration");
        Field f = ReflectUtils.getField(cls, "SDK_VERSION");

        // get(null) reads a static field. The cast expects SDK_VERSION to hold a String.
        sdkVersion = (String)f.get(null);

        // Exact string match, so any version not listed in the config, newer ones included, leaves
        // sdkSupported false and turns register into a no-op.
        if(!networkConfig.supportedVersions.contains(sdkVersion)){
          Logger.log(LogLevel.INFO, "mintegral: sdk version "+sdkVersion+": Warning! Latest supported version:"+networkConfig.getLatestVersion());
          Logger.log(LogLevel.INFO, "--------------------------------------------------------------------------------");
          return false;
        }
        Logger.log(LogLevel.INFO, "mintegral: sdk version "+sdkVersion+": OK!");
        Logger.log(LogLevel.INFO, "--------------------------------------------------------------------------------");
        sdkSupported = true;
        return true;
      }
      catch(ClassNotFoundException | IllegalAccessException e){
      }
    }
    return false;
  }

  @Override
  public void register()
  {
    // Without a passing checkSdk no hook is installed, so this code never sets currentAd and every
    // report returns early.
    if(!sdkSupported) {
      return;
    }

    // The hook holds this adapter so it can set currentAd, call reportShow and pass the adapter to
    // the listener wrappers.
    activityHook = new RewardActivityHook(this);
    AdManager.getInstance().registerActivityCallbacks(activityHook);
  }

  @Override
  public void release()
  {
    // Unhooks the activity lifecycle that register installed, if it did.
    AdManager.getInstance().unregisterActivityCallbacks(activityHook);
  }

  /*
  CALLBACKS
   */
  @Override
  public void onLoadFailed(AdType type, String message){
  }

  @Override
  public void reportShow(){
    if(currentAd==null){
      return;
    }
    EventTracker tracker = AdManager.getInstance().eventTracker;
    HashMap<String, Object> fields = tracker.createParams();
    try {
      addAdParams(fields, currentAd);

      fields.put("revenue_ts", System.currentTimeMillis());

      Activity activity = null;
      // The activity is held weakly and may already be gone. In that case only the base ad fields
      // and timestamp are tracked.
      if(activityHook.activityRef != null && activityHook.activityRef.get() != null){
        activity = activityHook.activityRef.get();
      }

      // Any reflection failure or null result below jumps to the empty catch. The event is still
      // tracked with the fields put before the failure.
      if(activity != null){
        // Reads the activity's field named q as the campaign object. Methods are looked up on
        // Campaign and on that object's runtime class.
        Field mCampaignField = ReflectUtils.getField(activity, "q");
        Object mCampaign = mCampaignField.get(activity);

        Method mPackageName = ReflectUtils.getMethod(Campaign.class, "getPackageName", new Class[0]);
        Method mClickUrl = ReflectUtils.getMethod(mCampaign.getClass(), "getClickURL", new Class[0]);
        Method mCampaignUnitId = ReflectUtils.getMethod(mCampaign.getClass(), "getCampaignUnitId", new Class[0]);
        Method mVideoUrl = ReflectUtils.getMethod(mCampaign.getClass(), "getVideoUrlEncode", new Class[0]);
        Method mCampaignId = ReflectUtils.getMethod(Campaign.class, "getId", new Class[0]);
        Method mIconUrl = ReflectUtils.getMethod(Campaign.class, "getIconUrl", new Class[0]);
        Method mImageUrl = ReflectUtils.getMethod(Campaign.class, "getImageUrl", new Class[0]);

        String packageName = (String) mPackageName.invoke(mCampaign);
        String clickUrl = (String) mClickUrl.invoke(mCampaign);
        String campaignUnitId = (String) mCampaignUnitId.invoke(mCampaign);
        String videoUrl = (String) mVideoUrl.invoke(mCampaign);
        String campaignId = (String) mCampaignId.invoke(mCampaign);
        String iconUrl = (String) mIconUrl.invoke(mCampaign);
        String imageUrl = (String) mImageUrl.invoke(mCampaign);

        // An empty package name falls back to the click URL: "" gives clickUrl, and any other
        // value is used as it is.
        fields.put("target_id", packageName.isEmpty() ? clickUrl : packageName);
        fields.put("placement_id", campaignUnitId);
        fields.put("video_urls", videoUrl);
        fields.put("creative_type", "video");
        fields.put("creative_id", campaignId);

        // Holds the icon URL first, then the image URL.
        ArrayList<String> endCardUrls = new ArrayList<>();
        endCardUrls.add(iconUrl);
        endCardUrls.add(imageUrl);

        fields.put("end_card_urls", endCardUrls);
      }
    }
    catch (Exception e) {
    }
    // Outside the try, so the show event is sent even when the campaign lookup fails.
    tracker.track("onFullScreenAdShow", fields);
  }

  @Override
  public void reportDismiss(){
    if(currentAd==null){
      return;
    }
    EventTracker tracker = AdManager.getInstance().eventTracker;
    HashMap<String, Object> fields = tracker.createParams();
    addAdParams(fields, currentAd);
    fields.put("video_completed_ts", System.currentTimeMillis());

    tracker.track("onAdDismiss", fields);

    // After this, click and dismiss reports do nothing until the hook creates a new AdInfo.
    currentAd = null;
  }

  @Override
  public void reportClick(){
    if(currentAd==null){
      return;
    }
    EventTracker tracker = AdManager.getInstance().eventTracker;
    HashMap<String, Object> fields = tracker.createParams();
    addAdParams(fields, currentAd);
    fields.put("click_ts", System.currentTimeMillis());

    tracker.track("onAdClick", fields);
  }

  /**
   * Base fields shared by all three events. ad.adType must be set, as the hook does, or reading
   * value throws. The guid string is lowercased.
   */
  public final void addAdParams(HashMap<String, Object> fields, AdInfo ad){
    fields.put("publisher_network", "mintegral");
    fields.put("ad_sdk", sdkVersion);
    fields.put("ad_type", ad.adType.value);
    fields.put("ad_guid", ad.guid.toString().toLowerCase());
  }
}
