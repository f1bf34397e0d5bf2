package apprating

/** The stored answer to the rating dialog ("global_app_rater_raw_value"). */
sealed interface RaterState

/** Never answered: the rules decide. */
data object IdleState : RaterState

/** Rated or sent feedback: never ask again. */
data object NotShowState : RaterState

/** Closed without an answer: ask again once the session threshold is reached. */
data class ShowAgain(val sessionRequestThreshold: Int) : RaterState
