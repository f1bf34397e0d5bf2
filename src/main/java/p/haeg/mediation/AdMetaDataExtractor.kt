package p.haeg.mediation

/** A metadata object that extracts its data itself when handed the ad; its payload is that data as text. */
abstract class AdMetaDataExtractor<T> : AbstractAdAdapter2<T>() {

    override fun getPayload(): String = getData()?.toString() ?: ""
}
