// Stand-in for the Mintegral ads SDK, which no registry here serves: only what this project reads.
package com.mbridge.msdk.interstitialvideo.a;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;

// The interstitial video ad factory; a holds the app's listener.
public class a {
  public InterstitialVideoListener a;

  public a(InterstitialVideoListener listener) {
    a = listener;
  }
}
