package com.appharbr.sdk.adapter

/** The mediator's listener for one displayed ad, handed to the SDK when the display starts. */
interface AdQualityListener
