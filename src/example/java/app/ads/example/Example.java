/*
 * Runs one ad show end to end and prints what the app and the core saw. The class-level Config
 * makes Robolectric create ExampleApplication before the test body, so the core and its adapter
 * are already started when the activity is built. The ad activity's inputs are static fields that
 * its onCreate reads, so they are set first. The app listener is a proxy that prints each call it
 * gets. The core's tracked events reach the console only as log lines under Logger.TAG, which
 * ShadowLog keeps.
 */
package app.ads.example;

import app.ads.sdk.core.tracking.Logger;

import android.app.Activity;
import android.view.ViewGroup;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.RewardVideoListener;
import com.mbridge.msdk.reward.player.MBRewardVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;

/**
 * The host's part under Robolectric: ExampleApplication starts the core, the SDK stand-in shows one
 * rewarded video ad that is tapped and closed, and the log lines the core wrote are printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class Example {
  @Test
  public void showOneRewardedVideoAd() {
    // Every RewardVideoListener method is void, so returning null from the handler is enough;
    // printing the name shows which calls still reach the app once the core has put its own
    // listener in front.
    RewardVideoListener appListener = (RewardVideoListener) Proxy.newProxyInstance(
        RewardVideoListener.class.getClassLoader(), new Class<?>[] {RewardVideoListener.class},
        (proxy, method, args) -> {
          System.out.println("app listener: " + method.getName());
          return null;
        });
    // Must come before buildActivity: onCreate copies these statics, so setting them later would
    // leave the shown ad with no campaign or listener.
    MBRewardVideoActivity.nextCampaign = new Campaign("cmp-1001", "com.example.game",
        "https://click.example.com/1001", "unit-42", "https://cdn.example.com/v/1001.mp4",
        "https://cdn.example.com/i/icon.png", "https://cdn.example.com/i/end.png");
    // The rewarded video factory's field a holds the app's listener; the core looks for this
    // factory when the activity is created.
    MBRewardVideoActivity.nextFactory = new com.mbridge.msdk.video.bt.module.b.a(appListener);

    // setup takes the activity through create, start and resume. The content view's only child is
    // the ad view, so one click on it is one ad click, and back then closes the ad.
    Activity ad = Robolectric.buildActivity(MBRewardVideoActivity.class).setup().get();
    ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
    ad.onBackPressed();

    // These are the messages in the order they were logged, including the adapter's SDK version
    // check written at app start.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
      System.out.println(item.msg);
    }
  }
}
