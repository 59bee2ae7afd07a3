// Stand-in for the Mintegral ads SDK, which no registry here serves: only what this project reads.
package com.mbridge.adapter.custom.mopub;

public class MBridgeCustomAdapterConfiguration {
  // The installed SDK's version.
  public static String SDK_VERSION = "16.8.61";
}
