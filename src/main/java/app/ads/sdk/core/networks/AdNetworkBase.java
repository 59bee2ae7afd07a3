/*
 * Base for network adapters. AdInfo is an inner, non-static class, so each AdInfo needs an adapter
 * instance to be made and keeps a reference to it.
 */
package app.ads.sdk.core.networks;

import java.util.UUID;

/**
 * An ad network adapter that the core starts: checkSdk, then register.
 */
public abstract class AdNetworkBase {
  public abstract boolean checkSdk();

  public abstract void register();

  public abstract void release();

  // One shown ad; guid is set when it is made and is never null.
  public class AdInfo {
    public AdType adType;
    public UUID guid = UUID.randomUUID();
  }
}
