// Stand-in for the Mintegral ads SDK, which no registry here serves: only what this project reads.
package com.mbridge.msdk.interstitialvideo.out;

public interface InterstitialVideoListener {
  void onAdClose(boolean isCompleteView);

  void onAdCloseWithIVReward(boolean isComplete, int rewardAlertStatus);

  void onAdShow();

  void onEndcardShow(String placementId, String unitId);

  void onLoadSuccess(String placementId, String unitId);

  void onShowFail(String error);

  void onVideoAdClicked(String placementId, String unitId);

  void onVideoComplete(String placementId, String unitId);

  void onVideoLoadFail(String error);

  void onVideoLoadSuccess(String placementId, String unitId);
}
