// Stand-in for the InMobi SDK (not served by Maven Central) under the shrunk build's name: a value that
// hd.b hands on (no member of it is called).
package com.inmobi.media

class f5_2
