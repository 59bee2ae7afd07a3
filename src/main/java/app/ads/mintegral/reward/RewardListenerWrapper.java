/*
 * Wraps the SDK's rewarded video listener the same way as the interstitial wrapper. Close and
 * click are reported to the AdEventListener and then forwarded, and every other callback is only
 * forwarded. Each forwarding step skips a null delegate.
 */
package app.ads.mintegral.reward;

import app.ads.sdk.core.networks.AdEventListener;

import com.mbridge.msdk.out.RewardVideoListener;

public class RewardListenerWrapper implements RewardVideoListener {
  /**
   * Original rewarded listener. It may be null, and every method checks it.
   */
  public RewardVideoListener delegate;
  public AdEventListener callback;

  public RewardListenerWrapper(RewardVideoListener delegate, AdEventListener callback) {
    this.delegate = delegate;
    this.callback = callback;
  }

  // Called when ad is closed
  @Override
  public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
    // The reward name and amount go to the delegate unchanged. The dismiss report does not include
    // them.
    callback.reportDismiss();
    if (delegate != null) {
      delegate.onAdClose(isCompleteView, rewardName, rewardAmount);
    }
  }

  @Override
  public void onAdShow() {
    if (delegate != null) {
      delegate.onAdShow();
    }
  }

  @Override
  public void onEndcardShow(String placementId, String unitId) {
    if (delegate != null) {
      delegate.onEndcardShow(placementId, unitId);
    }
  }

  @Override
  public void onLoadSuccess(String placementId, String unitId) {
    if (delegate != null) {
      delegate.onLoadSuccess(placementId, unitId);
    }
  }

  @Override
  public void onShowFail(String error) {
    if (delegate != null) {
      delegate.onShowFail(error);
    }
  }

  // Called when ad is clicked.
  @Override
  public void onVideoAdClicked(String placementId, String unitId) {
    // Reported before forwarding, as in onAdClose.
    callback.reportClick();
    if (delegate != null) {
      delegate.onVideoAdClicked(placementId, unitId);
    }
  }

  @Override
  public void onVideoComplete(String placementId, String unitId) {
    if (delegate != null) {
      delegate.onVideoComplete(placementId, unitId);
    }
  }

  @Override
  public void onVideoLoadFail(String error) {
    if (delegate != null) {
      delegate.onVideoLoadFail(error);
    }
  }

  @Override
  public void onVideoLoadSuccess(String placementId, String unitId) {
    if (delegate != null) {
      delegate.onVideoLoadSuccess(placementId, unitId);
    }
  }
}
