/*
 * Builds a boxed text table of the integrated ad networks and sends it to ErrorLogger as a single
 * message. printDebugInfo sorts the entries by SDK name and writes a header holding stored config
 * values, the block-all debug flag and the API key. It then adds one row per network, with each
 * cell padded by appendCentered. The -1 and -2 that appendCentered passes to appendSpaces offset
 * that helper's count + 1 rule.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import java.util.concurrent.ConcurrentHashMap

internal object AdNetworksDebugger {

    fun printDebugInfo(integratedAdnetworks: ConcurrentHashMap<AdSdk, AdNetworkBase>) {
        // A ConcurrentHashMap has no stable iteration order, so the entries are sorted by AdSdk
        // name first. associate builds an insertion-ordered map, so the sorted order carries
        // through to the printed rows.
        val sortedMap = integratedAdnetworks.entries
            .sortedWith(SdkNameComparator())
            .associate { it.key to it.value }

        val adNetworks: MutableMap<AdSdk, AdNetworkBase> = mutableMapOf()
        adNetworks.putAll(sortedMap)

        val logMessage = StringBuilder()
            .append(" \n                  ")
            .append("\n                         +--------------------------------------------------------------------+")
            .append("\n                         |##########                    ADWARDEN                    ##########|")
            .append("\n                         |##########             AD NETWORKS DEBUGGER               ##########|")
            .append("\n                         |##########             SDK Version - 2.25.0               ##########|")
            .append("\n                         |##########           Config - ${SdkCore.preferences().readString("config_js", "")}, ${SdkCore.preferences().read("config_ts")}           ##########|")
            .append("\n                         |##########       Is Debug With Block All - ${DebugSettings.isDebugWithBlockAll()}          ##########|")
            .append("\n                         |########## API KEY - ${ApiKeyStore.apiKey()} ##########|")
            .append("\n                         +--------------------------------------------------------------------+")
            .append("\n     +--------------------------------------------------------------------------------------------------------+")
            .append("\n     |         NETWORKS        |   Core SDK Version  |      Supported SDK Versions    |        Status         |")
            .append("\n     ----------------------------------------------------------------------------------------------------------")

        adNetworks.entries.forEach { (key, value) ->
            logMessage
                .append("\n     |")
                .appendCentered(key.displayName(), 25)
                .appendCentered(value.sdkVersion, 21)
                .appendCentered(value.adVersionRange, 32)
                .appendCentered(value.status.toString(), 23)
        }

        logMessage.append("\n     +--------------------------------------------------------------------------------------------------------+\n  ")
        ErrorLogger.log(logMessage.toString())
    }

    private fun StringBuilder.appendCentered(text: String, width: Int): StringBuilder {
        // While the text is at least two characters shorter than width, each cell is width + 1
        // characters including the closing bar. For example, width 25 with text of 5 gives padding
        // 10: 10 spaces, the text, 9 spaces, one more space, then "|", 26 in all. An odd
        // difference, such as text of 6 with padding 9, gets its extra space at the check below.
        // Text closer to width or longer only gets " |" after it and widens the row.
        val padding = (width - text.length) / 2
        this.appendSpaces(padding - 1)
        this.append(text)
        this.appendSpaces(padding - 2)
        this.append(" ")
        if ((width - text.length) % 2 != 0) {
            this.append(" ")
        }
        this.append("|")
        return this
    }

    // Appends count + 1 spaces, nothing for a negative count
    private fun StringBuilder.appendSpaces(count: Int): StringBuilder {
        if (count >= 0) {
            repeat(count + 1) { this.append(" ") }
        }
        return this
    }

    /**
     * Orders entries by the key's name through compareValues, so the values play no part in the
     * order.
     */
    internal class SdkNameComparator : Comparator<Map.Entry<AdSdk, AdNetworkBase>> {
        override fun compare(first: Map.Entry<AdSdk, AdNetworkBase>, second: Map.Entry<AdSdk, AdNetworkBase>): Int {
            return compareValues(first.key.name, second.key.name)
        }

    }
}
