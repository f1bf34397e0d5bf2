// Stand-in for the InMobi SDK (not served by Maven Central): an ad asset that a click opens.
package com.inmobi.media

class D7_2
