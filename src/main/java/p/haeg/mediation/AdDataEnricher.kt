/*
 * Gives the base enricher two deferred data sources, tag data and HTML data, each read from
 * AdParams, logged, and passed through a lenient Base64 decoder. The providers are function
 * objects, so the base class decides when they run. Each keeps a reference to this enricher so it
 * can reach the private decoder.
 */
package p.haeg.mediation

import android.util.Base64
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.nio.charset.StandardCharsets

class AdDataEnricher(
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseDataEnricher(coroutineDispatcher), DataEnricher {

    override fun enrichData(params: AdParams, dataEnricherCallback: DataEnricherCallback) {
        // Each DataType is paired with its provider, tag first and HTML second, before being
        // handed to the base enrichData.
        val providers = listOf(
            DataType.TAG to TagDataProvider(params, this),
            DataType.HTML to HtmlDataProvider(params, this)
        ).toTypedArray()
        enrichData(params, dataEnricherCallback, providers)
    }

    private fun decodeBase64(input: String?): String? {
        return input?.let {
            // Only nonempty strings that NetworkUtils.isBase64 accepts are decoded. Any other
            // string, including an empty one, comes back unchanged, and null stays null.
            if (input.isNotEmpty() && NetworkUtils.isBase64(input)) {
                try {
                    String(Base64.decode(input, Base64.DEFAULT), StandardCharsets.UTF_8)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                    // If decoding fails, the error is logged and the raw input is returned, so a
                    // bad payload falls back to its original text.
                    input                }
            } else input
        }
    }


    internal class TagDataProvider(
        private val params: AdParams,
        private val enricher: AdDataEnricher
    ) : () -> String? {
        override fun invoke(): String? {
            // The raw value is logged before decoding, so the log shows the encoded form.
            DataLogger.log(params.getTagData())
            return enricher.decodeBase64(params.getTagData())

        }
    }

    internal class HtmlDataProvider(
        private val params: AdParams,
        private val enricher: AdDataEnricher
    ) : () -> String? {
        override fun invoke(): String? {
            DataLogger.log(params.getHtmlData())
            return enricher.decodeBase64(params.getHtmlData())
        }
    }
}
