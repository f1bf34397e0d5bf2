/*
 * Serializable result with a confirmation flag and an optional sender tag.
 */
package com.garlano.transcribeapp.screens.common.dialog

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ConfirmationResult(
    val confirmed: Boolean,
    val senderTag: String?
) : Serializable
