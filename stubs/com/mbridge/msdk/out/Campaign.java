// Stand-in for the Mintegral ads SDK, which no registry here serves: only what this project reads.
package com.mbridge.msdk.out;

// One ad's campaign.
public class Campaign {
  private final String id;
  private final String packageName;
  private final String clickURL;
  private final String campaignUnitId;
  private final String videoUrlEncode;
  private final String iconUrl;
  private final String imageUrl;

  public Campaign(String id, String packageName, String clickURL, String campaignUnitId,
      String videoUrlEncode, String iconUrl, String imageUrl) {
    this.id = id;
    this.packageName = packageName;
    this.clickURL = clickURL;
    this.campaignUnitId = campaignUnitId;
    this.videoUrlEncode = videoUrlEncode;
    this.iconUrl = iconUrl;
    this.imageUrl = imageUrl;
  }

  public String getId() {
    return id;
  }

  public String getPackageName() {
    return packageName;
  }

  public String getClickURL() {
    return clickURL;
  }

  public String getCampaignUnitId() {
    return campaignUnitId;
  }

  public String getVideoUrlEncode() {
    return videoUrlEncode;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public String getImageUrl() {
    return imageUrl;
  }
}
