// Stand-in for the Mintegral ads SDK, which no registry here serves: only what this project reads.
package com.mbridge.msdk.video.bt.module.b;

import com.mbridge.msdk.out.RewardVideoListener;

// The rewarded video ad factory; a holds the app's listener.
public class a {
  public RewardVideoListener a;

  public a(RewardVideoListener listener) {
    a = listener;
  }
}
