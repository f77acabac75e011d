/*
 * Banner entry bound by fastjson whose equality and hashing use only img_url and scheme_url, so
 * two banners with different bid values can still be equal.
 */
package com.cyrimex.android.json.ad;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class BannerJson {

  @JSONField(name="bid")
  public String bid;

  @JSONField(name="img_url")
  public String img_url;

  @JSONField(name="scheme_url")
  public String scheme_url;

  @Override
  public boolean equals(Object obj) {
    // TextUtils.equals treats two nulls as equal, so banners with both fields null compare equal.
    if (obj instanceof BannerJson) {
      BannerJson banner = (BannerJson) obj;
      return TextUtils.equals(img_url, banner.img_url) && TextUtils.equals(scheme_url, banner.scheme_url);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // A null field hashes as 0, which keeps hashCode consistent with equals.
    int result = img_url == null ? 0 : img_url.hashCode();
    result = 31 * result + (scheme_url == null ? 0 : scheme_url.hashCode());
    return result;
  }
}
