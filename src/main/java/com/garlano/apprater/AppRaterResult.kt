/*
 * Bundles a star rating with its AppRaterState into one Java-serializable value.
 */
package com.garlano.apprater

import androidx.annotation.Keep
import java.io.Serializable

@Keep
public data class AppRaterResult(
    val starRating: Int,
    val state: AppRaterState
) : Serializable
