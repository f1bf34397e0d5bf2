// Stand-in for the InMobi SDK (not served by Maven Central) under the shrunk build's name: a request n2_2 is handed.
package com.inmobi.media;

public class i2_2 {
}
