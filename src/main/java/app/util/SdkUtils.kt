/*
 * Collects small helpers with no shared state: integer-to-name lookups, float arithmetic and
 * hash-combining steps, string and StringBuilder appenders, null checks that throw with an
 * expression in the message, and thin wrappers that forward their arguments to ad, callback,
 * logging and transcription objects in a fixed order.
 */
package app.util

import androidx.media3.common.b_2
import callbacks.CallbackRegistry
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import density.DensityFormat
import index.IndexBinding
import p.haeg.mediation.lh
import p.haeg.mediation.t1_2
import purchases.PurchaseRepository
import streams.StreamSource
import tasks.TranscriptionFlags
import time.TimeFormat

/**
 * Unknown codes, including 0, return the text "null", not a null reference.
 */
fun layoutPassName(state: Int): String = when (state) {
    1 -> "Measuring"
    2 -> "LookaheadMeasuring"
    3 -> "LayingOut"
    4 -> "LookaheadLayingOut"
    5 -> "Idle"
    else -> "null"
}

/**
 * Example: mapRange(5f, 2f, 10f, 1f) is (5 - 2) * 10 + 1 = 31.
 */
fun mapRange(value: Float, fromStart: Float, scale: Float, toStart: Float): Float {
    return (value - fromStart) * scale + toStart
}

/**
 * One step of a multiply-by-prime hash: with acc 1, prime 31 and value 0f (hash 0) the result is
 * 31, and chaining calls folds several fields into one hash.
 */
fun hashFloatCombine(value: Float, acc: Int, prime: Int): Int {
    return (acc + value.hashCode()) * prime
}

fun hashLongCombine(acc: Int, prime: Int, value: Long): Int {
    return (acc + value.hashCode()) * prime
}

fun hashBooleanCombine(acc: Int, prime: Int, value: Boolean): Int {
    return (acc + value.hashCode()) * prime
}

fun requireSdkId(expression: String, sdk: AdSdk): Int {
    // The expression text goes into the exception message, e.g. "sdk.id must not be null".
    val id: Number = sdk.id ?: throw NullPointerException("$expression must not be null")
    return id.toInt()
}

fun requireSdk(params: t1_2, expression: String): AdSdk {
    val sdk: AdSdk = params.j().i() ?: throw NullPointerException("$expression must not be null")
    return sdk
}

/**
 * String concatenation renders the Long in decimal, so ("a", 5, "b") gives "a5b".
 */
fun concatWithLong(prefix: String, value: Long, suffix: String): String =
    prefix + value + suffix

fun concat3(a: String, b: String, c: String): String = a + b + c

/**
 * Mutates the caller's builder and returns its whole contents, not just the appended part.
 */
fun appendFloatAndChar(sb: StringBuilder, value: Float, suffix: Char): String {
    sb.append(value).append(suffix)
    return sb.toString()
}

fun appendLongAndChar(sb: StringBuilder, value: Long, suffix: Char): String {
    sb.append(value).append(suffix)
    return sb.toString()
}

fun appendMapAndChar(sb: StringBuilder, value: Map<*, *>, suffix: Char): String {
    sb.append(value).append(suffix)
    return sb.toString()
}

fun appendBooleanAndChar(sb: StringBuilder, value: Boolean, suffix: Char): String {
    sb.append(value).append(suffix)
    return sb.toString()
}

/**
 * StringBuilder appends a null message as the text "null".
 */
fun appendErrorMessage(t: Throwable, sb: StringBuilder): String {
    sb.append(t.message)
    return sb.toString()
}

/**
 * Example: (3, 7, "[", "..", "]") gives "[3..7]".
 */
fun buildLabeled(first: Int, second: Int, prefix: String, mid: String, suffix: String): StringBuilder =
    StringBuilder(prefix).append(first).append(mid).append(second).append(suffix)

fun appendFormattedFloat(value: Float, sb: StringBuilder, suffix: String) {
    sb.append(DensityFormat.format(value)).append(suffix)
}

fun appendFormattedLong(value: Long, suffix: String, sb: StringBuilder) {
    sb.append(TimeFormat.format(value)).append(suffix)
}

fun appendSandwich(sb: StringBuilder, prefix: String, value: Long, suffix: String) {
    sb.append(prefix).append(value).append(suffix)
}

fun appendAllFour(sb: StringBuilder, a: String, b: String, c: String, d: String) {
    sb.append(a).append(b).append(c).append(d)
}

fun buildWithInt(value: Int, prefix: String, suffix: String): StringBuilder =
    StringBuilder(prefix).append(value).append(suffix)

fun registerAdWithSdk(info: lh, params: Map<*, *>, format: AdFormat, identifier: String, sdk: AdSdk) {
    info.a(params, format)
    info.b(identifier)
    info.a(sdk)
}

fun registerCallback(source: StreamSource, registry: CallbackRegistry) {
    registry.callback(b_2(source))
}

fun logFiveValues(a: Int, b: Int, c: Int, d: Int, e: Int) {
    PurchaseRepository.logValue(a)
    PurchaseRepository.logValue(b)
    PurchaseRepository.logValue(c)
    PurchaseRepository.logValue(d)
    PurchaseRepository.logValue(e)
}

/**
 * Codes other than 1 and 2 map to the text "null".
 */
fun getProtocolName(protocol: Int): String = when (protocol) {
    1 -> "TLS"
    2 -> "PLAINTEXT"
    else -> "null"
}

fun getDirectionName(direction: Int): String = when (direction) {
    1 -> "INBOUND"
    2 -> "OUTBOUND"
    else -> "null"
}

fun applyIndexedBinding(index: Int, flags: TranscriptionFlags, contextHash: Int, bindings: IndexBinding) {
    flags.setIndex(index)
    flags.bindAt(contextHash, bindings)
}

/**
 * Throws ClassCastException for any non-null value, so only null passes.
 */
fun requireNull(value: Any?) {
    if (value != null) throw ClassCastException()
}
