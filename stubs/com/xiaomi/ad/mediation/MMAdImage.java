// Stand-in for Xiaomi's ad SDK, which can't be had here: only the members the project calls.
package com.xiaomi.ad.mediation;

public class MMAdImage {
    private final String url;

    public MMAdImage(String url) { this.url = url; }

    public String getUrl() { return url; }
}
