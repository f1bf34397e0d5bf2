package p.haeg.mediation

/** A network's metadata of a served ad: the data it extracted from it (a JSONObject, markup text) and its kind. */
interface AdMetaData<T> : AdData2<Any> {

    override fun getData(): Any? = null

    fun getDataKind(): AdDataKind = AdDataKind.UNKNOWN

    fun getNode(): AdMetaDataNode = AdMetaDataNode(getDataKind(), getData())
}
