package p.haeg.mediation

import java.util.concurrent.CancellationException

/** Cancels a time limit's wait because the ad's activity paused; the limit resumes with it. */
class TimeLimitPausedException : CancellationException("time limit paused")
