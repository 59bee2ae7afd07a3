/*
 * Maps the SDK's levels to android.util.Log priorities; INFO is the only level.
 */
package app.ads.sdk.core.util;

import android.util.Log;

public enum LogLevel {
  INFO(Log.INFO);

  // android.util.Log's priority.
  public final int priority;

  LogLevel(int priority) {
    this.priority = priority;
  }
}
