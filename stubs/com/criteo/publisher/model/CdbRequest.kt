// Stand-in for the Criteo publisher SDK (not served by Maven Central): a bid request to the Criteo bidder.
package com.criteo.publisher.model

class CdbRequest
