package p.haeg.mediation

import java.lang.ref.WeakReference

/**
 * Reads a network's ad data out of its ad: the field [config]'s "data" section names (at most its
 * md levels down), as text (markup or a JSON response); [hasData] once found. The data stays until
 * [destroy].
 */
open class ConfigDataExtractor(
    private val config: AdNetworkConfig?,
    private val dataKind: AdDataKind = AdDataKind.UNKNOWN,
) : AdMetaDataExtractor<Any>() {

    private var data: String? = null

    override fun populateData(adReference: WeakReference<Any>) {
        val ad = adReference.get() ?: return
        val section = config?.data ?: return
        data = ReflectionUtils.findValue(ad, section.key, section.md)?.value?.toString()
    }

    fun hasData(): Boolean = !data.isNullOrBlank()

    override fun getData(): Any? = data

    override fun getDataKind(): AdDataKind = dataKind

    override fun destroy() {
        data = null
    }
}
