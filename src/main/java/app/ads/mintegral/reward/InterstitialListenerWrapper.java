package app.ads.mintegral.reward;

import app.ads.sdk.core.networks.AdEventListener;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;

/**
 * Forwards every callback to the original listener, which may be null. Close and click are
 * reported to callback first.
 */
public class InterstitialListenerWrapper implements InterstitialVideoListener {
  public InterstitialVideoListener delegate;
  public AdEventListener callback;

  public InterstitialListenerWrapper(InterstitialVideoListener delegate, AdEventListener callback) {
    this.delegate = delegate;
    this.callback = callback;
  }

  // Called when ad is closed
  @Override
  public void onAdClose(boolean b) {
    // Reported before delegating, so the dismiss is tracked even if the delegate throws. callback
    // is never null-checked.
    callback.reportDismiss();
    if (delegate != null) {
      delegate.onAdClose(b);
    }
  }

  /**
   * Forwarded only; no dismiss is reported from this callback.
   */
  @Override
  public void onAdCloseWithIVReward(boolean b, int i) {
    if (delegate != null) {
      delegate.onAdCloseWithIVReward(b, i);
    }
  }

  @Override
  public void onAdShow() {
    if (delegate != null) {
      delegate.onAdShow();
    }
  }

  @Override
  public void onEndcardShow(String s, String s1) {
    if (delegate != null) {
      delegate.onEndcardShow(s, s1);
    }
  }

  @Override
  public void onLoadSuccess(String s, String s1) {
    if (delegate != null) {
      delegate.onLoadSuccess(s, s1);
    }
  }

  @Override
  public void onShowFail(String s) {
    if (delegate != null) {
      delegate.onShowFail(s);
    }
  }

  // Called when ad is clicked.
  @Override
  public void onVideoAdClicked(String s, String s1) {
    // Reported before delegating, so the click counts even if the delegate throws.
    callback.reportClick();
    if (delegate != null) {
      delegate.onVideoAdClicked(s, s1);
    }
  }

  @Override
  public void onVideoComplete(String s, String s1) {
    if (delegate != null) {
      delegate.onVideoComplete(s, s1);
    }
  }

  @Override
  public void onVideoLoadFail(String s) {
    if (delegate != null) {
      delegate.onVideoLoadFail(s);
    }
  }

  @Override
  public void onVideoLoadSuccess(String s, String s1) {
    if (delegate != null) {
      delegate.onVideoLoadSuccess(s, s1);
    }
  }
}
