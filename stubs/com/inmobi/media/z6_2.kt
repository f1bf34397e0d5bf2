// Stand-in for the InMobi SDK (not served by Maven Central) under the shrunk build's name: a listener that
// G6_2 is handed (no member of it is called).
package com.inmobi.media

class z6_2
