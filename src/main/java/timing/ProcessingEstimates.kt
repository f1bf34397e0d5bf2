package timing

/** The wait the processing and import dialogs announce. */
object ProcessingEstimates {
    @JvmStatic
    fun estimatedDuration(): String = "1-5 seconds"
}
