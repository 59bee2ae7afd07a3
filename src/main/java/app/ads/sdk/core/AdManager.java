/*
 * Keeps the core's state in one static instance that start builds: the app, the network configs
 * read from the properties resource and the event tracker. getInstance gives null until start has
 * run. start sets and fills instance before it creates the adapter, so the adapter can already
 * reach a complete core. Lifecycle hooking goes through registerActivityCallbacks, which wraps
 * each ActivityCallbacks in a platform callback and keeps the pair in a map, so that
 * unregisterActivityCallbacks can hand the same wrapper object back to the app.
 */
package app.ads.sdk.core;

import app.ads.mintegral.reward.MintegralAdapter;
import app.ads.sdk.core.config.NetworkConfigs;
import app.ads.sdk.core.lifecycle.ActivityCallbacks;
import app.ads.sdk.core.tracking.EventTracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;

/**
 * The ads SDK core: holds the network configs and the event tracker, and starts the adapters.
 */
public class AdManager {
  /**
   * Replaced on every start call; the earlier instance's map is then no longer reachable from
   * here.
   */
  public static AdManager instance;

  public Application application;
  public NetworkConfigs networkConfigs;
  public EventTracker eventTracker;
  // The wrapper registered with the app for each callbacks, so that it can be unregistered.
  public HashMap<ActivityCallbacks, Application.ActivityLifecycleCallbacks> activityCallbacks = new HashMap<>();

  public static AdManager getInstance() {
    return instance;
  }

  /**
   * The start: an app calls this once from Application.onCreate. The Mintegral adapter hooks the
   * activity lifecycle only when its SDK version passes the check.
   */
  public static void start(Application application) {
    instance = new AdManager();
    instance.application = application;
    // Throws IllegalStateException when the resource can't be read, so start then fails before the
    // adapter runs.
    instance.networkConfigs = NetworkConfigs.load();
    instance.eventTracker = new EventTracker();

    MintegralAdapter adapter = new MintegralAdapter();
    // The result of checkSdk is not used here and register runs either way; the tests show that an
    // unlisted version leaves nothing hooked, so that choice is made inside the adapter.
    adapter.checkSdk();
    adapter.register();
  }

  // Hands the app's activity lifecycle calls on to callbacks.
  public void registerActivityCallbacks(final ActivityCallbacks callbacks) {
    // A new wrapper is made on each call, so registering the same callbacks twice adds two app
    // registrations while the map keeps only the second wrapper.
    Application.ActivityLifecycleCallbacks wrapper = new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        callbacks.onActivityCreated(activity);
      }

      @Override
      public void onActivityStarted(Activity activity) {
        callbacks.onActivityStarted(activity);
      }

      @Override
      public void onActivityResumed(Activity activity) {
        callbacks.onActivityResumed(activity);
      }

      @Override
      public void onActivityPaused(Activity activity) {
        callbacks.onActivityPaused(activity);
      }

      // Not passed on: ActivityCallbacks has no stopped method.
      @Override
      public void onActivityStopped(Activity activity) {}

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        callbacks.onActivitySaveInstanceState(activity, outState);
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        callbacks.onActivityDestroyed(activity);
      }
    };
    activityCallbacks.put(callbacks, wrapper);
    application.registerActivityLifecycleCallbacks(wrapper);
  }

  // Stops handing the lifecycle on to callbacks; callbacks never registered are ignored.
  public void unregisterActivityCallbacks(ActivityCallbacks callbacks) {
    // The map entry is removed at the same time, so a second call for the same callbacks passes
    // null to the app.
    application.unregisterActivityLifecycleCallbacks(activityCallbacks.remove(callbacks));
  }
}
