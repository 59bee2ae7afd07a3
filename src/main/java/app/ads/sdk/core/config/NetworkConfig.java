/*
 * Holds one network's supported SDK versions in the order they were listed.
 */
package app.ads.sdk.core.config;

import java.util.List;

/**
 * One network's settings: the SDK versions it supports, oldest first.
 */
public class NetworkConfig {
  public List<String> supportedVersions;

  public NetworkConfig(List<String> supportedVersions) {
    this.supportedVersions = supportedVersions;
  }

  /**
   * Takes the last entry, so for "16.8.60,16.8.61" this gives "16.8.61". An empty list throws
   * IndexOutOfBoundsException.
   */
  public String getLatestVersion() {
    return supportedVersions.get(supportedVersions.size() - 1);
  }
}
