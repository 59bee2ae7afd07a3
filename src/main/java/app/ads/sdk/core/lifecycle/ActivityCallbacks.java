/*
 * The lifecycle calls that AdManager hands on to an adapter, with only the activity, except
 * save-state, which also gets outState. There is no stopped call, and created gets no saved-state
 * bundle.
 */
package app.ads.sdk.core.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's activity lifecycle, as AdManager.registerActivityCallbacks hands it on.
 */
public interface ActivityCallbacks {
  void onActivityCreated(Activity activity);

  void onActivityStarted(Activity activity);

  void onActivityResumed(Activity activity);

  void onActivityPaused(Activity activity);

  void onActivitySaveInstanceState(Activity activity, Bundle outState);

  void onActivityDestroyed(Activity activity);
}
