package com.appharbr.sdk.engine.adnetworks.inappbidding

/** A bid source the publisher runs itself, handed along with the ad it produced. */
interface InAppBidding
