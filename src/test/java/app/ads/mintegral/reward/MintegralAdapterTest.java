/*
 * Tests the Mintegral adapter through the app's log alone. Each test gets a new
 * ExampleApplication, so AdManager.start and the adapter's version check and lifecycle hook have
 * already run before the body starts. An ad is shown by setting MBRewardVideoActivity's statics
 * and building the activity, and is then tapped or closed through its view and back. Listener
 * proxies record the names of the calls that reach the app. The tracked events are read back from
 * lines under Logger.TAG: the event name, then a space and a JSON object.
 */
package app.ads.mintegral.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.ads.example.ExampleApplication;
import app.ads.sdk.core.AdManager;
import app.ads.sdk.core.tracking.Logger;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.mbridge.adapter.custom.mopub.MBridgeCustomAdapterConfiguration;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.RewardVideoListener;
import com.mbridge.msdk.reward.player.MBRewardVideoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

// The app starts the core from ExampleApplication; ads are shown by the SDK stand-in.
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class MintegralAdapterTest {
  /**
   * Each field maps to an event field checked below: id gives creative_id, package name gives
   * target_id, unit id gives placement_id, video URL gives video_urls, and icon and image give
   * end_card_urls.
   */
  static final Campaign CAMPAIGN = new Campaign("cmp-1", "com.example.game", "https://click/1",
      "unit-1", "https://video/1.mp4", "https://icon/1.png", "https://image/1.png");

  /**
   * JUnit makes a new test instance for each test method, so this list starts empty in every test.
   */
  final List<String> listenerCalls = new ArrayList<>();

  <T> T listener(Class<T> type) {
    // Every listener method here is void, so returning null is enough; only the method name is
    // recorded, not the arguments.
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> {
          listenerCalls.add(method.getName());
          return null;
        }));
  }

  /**
   * The statics must be set before buildActivity, because onCreate reads them. setup then runs
   * create, start and resume, which is when the core's lifecycle hook sees the ad activity.
   */
  static ActivityController<MBRewardVideoActivity> show(Object factory, Campaign campaign) {
    MBRewardVideoActivity.nextCampaign = campaign;
    MBRewardVideoActivity.nextFactory = factory;
    return Robolectric.buildActivity(MBRewardVideoActivity.class).setup();
  }

  /**
   * The content view's only child is the ad view, whose click listener counts as an ad click.
   */
  static void tap(Activity activity) {
    ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
  }

  /**
   * Includes plain lines such as the version check as well as tracked events, in the order they
   * were logged.
   */
  static List<String> logs() {
    List<String> lines = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
      lines.add(item.msg);
    }
    return lines;
  }

  // The tracked events, each its name, a space and its fields in JSON, in order.
  static List<String> tracked() {
    List<String> lines = new ArrayList<>();
    for (String line : logs()) {
      // A version line such as "mintegral: sdk version 16.8.61: OK!" has no " {". A tracked line
      // always has one, even with no fields: "name {}".
      if (line.contains(" {")) {
        lines.add(line);
      }
    }
    return lines;
  }

  static List<String> events() {
    List<String> names = new ArrayList<>();
    for (String line : tracked()) {
      // "onAdClick {...}" gives "onAdClick".
      names.add(line.substring(0, line.indexOf(' ')));
    }
    return names;
  }

  static JSONObject event(int index) throws Exception {
    String line = tracked().get(index);
    // The index follows tracked order, so event(0) is always the first event, the show.
    return new JSONObject(line.substring(line.indexOf(' ') + 1));
  }

  @Test
  public void startChecksTheSdkVersionAndHooksTheLifecycle() {
    // Logged while ExampleApplication started the core, before this body ran; the version is the
    // SDK_VERSION constant.
    assertTrue(logs().contains("mintegral: sdk version 16.8.61: OK!"));
    // A second adapter, released after it hooks the lifecycle, reports nothing.
    MintegralAdapter released = new MintegralAdapter();
    released.checkSdk();
    released.register();
    released.release();
    // The factory holds no listener, yet the show is still tracked. A single show event proves
    // that the released adapter's hook is gone and only the app's adapter reported.
    show(new com.mbridge.msdk.video.bt.module.b.a(null), CAMPAIGN);
    assertEquals(List.of("onFullScreenAdShow"), events());
  }

  @Test
  public void rewardedVideoAdTracksShowEveryClickAndOneDismiss() throws Exception {
    com.mbridge.msdk.video.bt.module.b.a factory =
        new com.mbridge.msdk.video.bt.module.b.a(listener(RewardVideoListener.class));
    MBRewardVideoActivity activity = show(factory, CAMPAIGN).get();
    tap(activity);
    tap(activity);
    // The activity never calls onAdShow, so the show event below comes from the lifecycle hook,
    // not from the listener.
    activity.onBackPressed();

    // By the time the activity was created, the adapter had replaced the factory's listener with
    // its wrapper, and the calls below still pass through it to the app.
    assertTrue(factory.a instanceof RewardListenerWrapper);
    assertEquals(List.of("onVideoAdClicked", "onVideoAdClicked", "onAdClose"), listenerCalls);
    // Each tap adds an onAdClick event, and the single close adds one onAdDismiss.
    assertEquals(List.of("onFullScreenAdShow", "onAdClick", "onAdClick", "onAdDismiss"), events());
    JSONObject show = event(0);
    assertEquals("mintegral", show.getString("publisher_network"));
    // Taken from MBridgeCustomAdapterConfiguration.SDK_VERSION.
    assertEquals("16.8.61", show.getString("ad_sdk"));
    assertEquals("rewarded_video", show.getString("ad_type"));
    assertTrue(show.getLong("revenue_ts") > 0);
    assertEquals("com.example.game", show.getString("target_id"));
    assertEquals("unit-1", show.getString("placement_id"));
    // A plain string holding the campaign's one video URL, not an array.
    assertEquals("https://video/1.mp4", show.getString("video_urls"));
    assertEquals("video", show.getString("creative_type"));
    assertEquals("cmp-1", show.getString("creative_id"));
    // Icon first, then image. Android's org.json writes every slash as \/.
    assertEquals("[\"https:\\/\\/icon\\/1.png\",\"https:\\/\\/image\\/1.png\"]",
        show.getJSONArray("end_card_urls").toString());
    String guid = show.getString("ad_guid");
    assertEquals(guid.toLowerCase(), guid);
    // Events 1 to 3 are the two clicks and the dismiss; all of them carry the show's guid, which
    // ties them to one ad.
    for (int i = 1; i < 4; i++) {
      assertEquals(guid, event(i).getString("ad_guid"));
    }
    assertTrue(event(1).getLong("click_ts") > 0);
    // Set on the dismiss even though the activity plays no video.
    assertTrue(event(3).getLong("video_completed_ts") > 0);
  }

  @Test
  public void interstitialVideoAdIsWrappedAndTracked() throws Exception {
    com.mbridge.msdk.interstitialvideo.a.a factory =
        new com.mbridge.msdk.interstitialvideo.a.a(listener(InterstitialVideoListener.class));
    MBRewardVideoActivity activity = show(factory, CAMPAIGN).get();
    tap(activity);
    // The activity never calls onAdCloseWithIVReward, so the test calls the wrapper directly. The
    // call reaches the app but adds no event.
    factory.a.onAdCloseWithIVReward(true, 1);
    activity.onBackPressed();

    assertTrue(factory.a instanceof InterstitialListenerWrapper);
    assertEquals("interstitial", event(0).getString("ad_type"));
    assertEquals(List.of("onVideoAdClicked", "onAdCloseWithIVReward", "onAdClose"), listenerCalls);
    // Two kinds of close together give only one onAdDismiss.
    assertEquals(List.of("onFullScreenAdShow", "onAdClick", "onAdDismiss"), events());
  }

  @Test
  @Config(application = Application.class)
  public void unlistedSdkVersionWarnsAndHooksNothing() {
    String installed = MBridgeCustomAdapterConfiguration.SDK_VERSION;
    // Set before start reads it, and restored in finally so that later tests see the usual version
    // even if start throws.
    MBridgeCustomAdapterConfiguration.SDK_VERSION = "9.9.9";
    try {
      AdManager.start(RuntimeEnvironment.getApplication());
    } finally {
      MBridgeCustomAdapterConfiguration.SDK_VERSION = installed;
    }
    RewardVideoListener appListener = listener(RewardVideoListener.class);
    com.mbridge.msdk.video.bt.module.b.a factory = new com.mbridge.msdk.video.bt.module.b.a(appListener);
    show(factory, CAMPAIGN);

    // The latest supported version named here is the last entry of the network's configured list.
    assertTrue(logs().contains("mintegral: sdk version 9.9.9: Warning! Latest supported version:16.8.61"));
    // The factory still holds the app's own listener, so the app's calls were never intercepted.
    assertSame(appListener, factory.a);
    assertEquals(List.of(), events());
  }

  @Test
  public void otherActivitiesAndRestartsReportNothingNew() {
    // A plain Activity going through the whole setup adds nothing; the hook reacts only to the ad
    // activity.
    Robolectric.buildActivity(Activity.class).setup();
    assertEquals(List.of(), events());

    // restart runs onRestart and onStart on the same activity, yet the show is still counted only
    // once.
    show(new com.mbridge.msdk.video.bt.module.b.a(null), CAMPAIGN).pause().stop().restart();
    assertEquals(List.of("onFullScreenAdShow"), events());
  }

  // Another factory class: its listener field is left alone.
  static class OtherFactory {
    RewardVideoListener a;
  }

  @Test
  public void unknownFactoryReportsShowOnlyAndKeepsTheListener() throws Exception {
    OtherFactory factory = new OtherFactory();
    factory.a = listener(RewardVideoListener.class);
    RewardVideoListener appListener = factory.a;
    // MBRewardVideoActivity calls no listener for a factory of this class, so listenerCalls stays
    // empty here.
    show(factory, CAMPAIGN);

    assertSame(appListener, factory.a);
    assertEquals(List.of("onFullScreenAdShow"), events());
    // The show is still tracked, but with type unknown and without touching the factory's field.
    assertEquals("unknown", event(0).getString("ad_type"));
  }

  @Test
  public void emptyPackageNameGivesTheClickUrlAsTarget() throws Exception {
    // An empty package name makes target_id fall back to the click URL.
    show(new com.mbridge.msdk.video.bt.module.b.a(null), new Campaign("cmp-2", "",
        "https://click/2", "unit-2", "https://video/2.mp4", null, null));

    assertEquals("https://click/2", event(0).getString("target_id"));
    // Null icon and image keep both slots as JSON nulls, so the array always has two entries.
    assertEquals("[null,null]", event(0).getJSONArray("end_card_urls").toString());
  }

  @Test
  public void afterTheCloseNothingMoreIsReported() {
    com.mbridge.msdk.video.bt.module.b.a factory =
        new com.mbridge.msdk.video.bt.module.b.a(listener(RewardVideoListener.class));
    MBRewardVideoActivity activity = show(factory, CAMPAIGN).get();
    activity.onBackPressed();
    activity.onBackPressed();
    // The view still exists after finish, so this tap still reaches the app's listener.
    tap(activity);

    assertEquals(List.of("onAdClose", "onAdClose", "onVideoAdClicked"), listenerCalls);
    // After the first close, neither the second close nor the late tap adds an event.
    assertEquals(List.of("onFullScreenAdShow", "onAdDismiss"), events());
  }

  @Test
  public void brokenFieldChainReportsNothing() {
    // With no factory in the activity's presenter data, not even the show is tracked, unlike
    // OtherFactory, whose show is still counted.
    show(null, CAMPAIGN);
    assertEquals(List.of(), events());
  }
}
