/*
 * Kinds of ad. The tests show that a show whose factory is of an unrecognised class is tracked as
 * UNKNOWN.
 */
package app.ads.sdk.core.networks;

public enum AdType {
  REWARDED_VIDEO("rewarded_video"),
  INTERSTITIAL("interstitial"),
  UNKNOWN("unknown");

  // Sent as ad_type.
  public final String value;

  AdType(String value) {
    this.value = value;
  }
}
