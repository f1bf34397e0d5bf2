// Stand-in for the Criteo publisher SDK (not served by Maven Central): the width and height of an ad slot.
package com.criteo.publisher.model

data class AdSize(val width: Int, val height: Int)
