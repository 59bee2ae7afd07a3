/*
 * Reads the properties resource on each load call, and on each getConfig call builds a new
 * NetworkConfig from one network's value. No parsed result is cached.
 */
package app.ads.sdk.core.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

/**
 * The networks' settings, read from networks.properties: each network's supported SDK versions,
 * comma-separated, oldest first.
 */
public class NetworkConfigs {
  public Properties properties = new Properties();

  public static NetworkConfigs load() {
    NetworkConfigs configs = new NetworkConfigs();
    // The name is relative, so it is looked up in this class's package as
    // app/ads/sdk/core/config/networks.properties. If it is absent, in is null, and
    // Properties.load then throws NullPointerException rather than the IllegalStateException
    // below.
    try (InputStream in = NetworkConfigs.class.getResourceAsStream("networks.properties")) {
      configs.properties.load(in);
    } catch (IOException e) {
      throw new IllegalStateException("networks.properties can't be read", e);
    }
    return configs;
  }

  // null when the network is not listed.
  public NetworkConfig getConfig(String network) {
    String versions = properties.getProperty(network);
    // Trimming first and then splitting on commas with any blanks around them turns " 16.8.60 ,
    // 16.8.61 " into [16.8.60, 16.8.61]. An empty value still gives one empty string, so the list
    // is never empty.
    return versions == null ? null : new NetworkConfig(Arrays.asList(versions.trim().split("\\s*,\\s*")));
  }
}
