/*
 * createParams gives a new empty map for the caller to fill. track logs at INFO the event name,
 * one space and the map as a JSON object, which is the line form that the tests parse back.
 */
package app.ads.sdk.core.tracking;

import app.ads.sdk.core.util.LogLevel;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Tracks events. No server is named for them, so each is written to the app's log as its name and
 * its fields in JSON.
 */
public class EventTracker {
  public HashMap<String, Object> createParams() {
    return new HashMap<>();
  }

  public void track(String event, HashMap<String, Object> params) {
    Logger.log(LogLevel.INFO, event + " " + new JSONObject(params));
  }
}
