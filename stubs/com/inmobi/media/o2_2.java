// Stand-in for the InMobi SDK (not served by Maven Central) under the shrunk build's name: an ad wrapper n2_2 is handed.
package com.inmobi.media;

public class o2_2 {
}
