/*
 * How an adapter reports a failed load with its ad type, and an ad's show, dismiss and click.
 */
package app.ads.sdk.core.networks;

/**
 * What an adapter reports of its ads.
 */
public interface AdEventListener {
  void onLoadFailed(AdType type, String message);

  void reportShow();

  void reportDismiss();

  void reportClick();
}
