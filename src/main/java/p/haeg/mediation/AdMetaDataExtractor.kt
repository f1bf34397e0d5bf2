package p.haeg.mediation

import java.lang.ref.WeakReference

/** A metadata object that extracts its data itself when handed the ad; its payload is that data as text. */
abstract class AdMetaDataExtractor<T> : AbstractAdAdapter2<T>() {

    override fun getPayload(): String = getData()?.toString() ?: ""

    /** Reads the ad of [adReference] (when it still holds one) and gives its payload. */
    open fun getPayload(adReference: WeakReference<Any?>): String {
        @Suppress("UNCHECKED_CAST")
        adReference.get()?.let { populateData(WeakReference(it) as WeakReference<T>) }
        return getPayload()
    }

    /** What the ad's data turned out to be. */
    open fun getFormat(): AdResponseType = getResponseType()
}
