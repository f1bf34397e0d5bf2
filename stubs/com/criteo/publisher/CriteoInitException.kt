// Stand-in for the Criteo publisher SDK (not served by Maven Central): the error of a failed SDK start.
package com.criteo.publisher

class CriteoInitException(message: String) : Exception(message)
