// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, not served): the data of an ad's impression.
package com.yandex.mobile.ads.common;

/** An impression of an ad: its raw data (JSON text). */
public interface ImpressionData {
    String getRawData();
}
