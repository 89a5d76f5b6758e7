package com.tallenex.customerconnectsdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * Speed Test Data Model Class.
 */
public class SpeedTestData {

  /**
   * Gson uses these keys as the JSON names, so renaming a field keeps the serialized form. The
   * fields default to 0.0, but the constructor and setters still accept null.
   */
  @SerializedName("ping")
  private Double ping = 0.0;

  @SerializedName("downloadSpeed")
  private Double downloadSpeed = 0.0;

  @SerializedName("uploadSpeed")
  private Double uploadSpeed = 0.0;

  public SpeedTestData() {

  }

  public SpeedTestData(Double ping, Double downloadSpeed, Double uploadSpeed) {
    this.ping = ping;
    this.downloadSpeed = downloadSpeed;
    this.uploadSpeed = uploadSpeed;
  }

  public Double getDownloadSpeed() {
    return downloadSpeed;
  }

  public Double getPing() {
    return ping;
  }

  public Double getUploadSpeed() {
    return uploadSpeed;
  }

  public void setDownloadSpeed(Double downloadSpeed) {
    this.downloadSpeed = downloadSpeed;
  }

  public void setPing(Double ping) {
    this.ping = ping;
  }

  public void setUploadSpeed(Double uploadSpeed) {
    this.uploadSpeed = uploadSpeed;
  }

  @Override
  public String toString() {
    return "SpeedTestData{" +
        "ping=" + ping +
        ", downloadSpeed=" + downloadSpeed +
        ", uploadSpeed=" + uploadSpeed +
        '}';
  }
}
