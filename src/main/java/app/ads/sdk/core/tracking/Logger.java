/*
 * Writes every message under the single tag AdsSdk, which the tests use to read the SDK's output
 * back.
 */
package app.ads.sdk.core.tracking;

import app.ads.sdk.core.util.LogLevel;

import android.util.Log;

public class Logger {
  public static final String TAG = "AdsSdk";

  public static void log(LogLevel level, String message) {
    Log.println(level.priority, TAG, message);
  }
}
