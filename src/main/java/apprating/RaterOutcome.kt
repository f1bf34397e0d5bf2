package apprating

/** An answer to the rating dialog, stored as its raw value and read back by AppRater as a RaterState. */
sealed interface RaterOutcome {
    fun rawValue(): String
}

/** Closed without answering: ask again after [threshold] sessions. */
data class RaterRating(val threshold: Int) : RaterOutcome {
    override fun rawValue(): String = "showAgain_$threshold"
}

/** Went to the store or answered the feedback question: do not ask again. */
data object RaterDismissed : RaterOutcome {
    override fun rawValue(): String = "notShow"
}
