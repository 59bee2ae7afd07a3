/*
 * Starts the ads core from the app's onCreate, so it runs before any activity is created.
 */
package app.ads.example;

import app.ads.sdk.core.AdManager;

import android.app.Application;

/** An app's Application: it starts the ads SDK core. */
public class ExampleApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    AdManager.start(this);
  }
}
