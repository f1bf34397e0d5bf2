package continuations

/** A suspended caller waiting for one value; [resumeWith] takes the value, or a failure made by ResultKt.createFailure. */
fun interface ResumableContinuation {
    fun resumeWith(result: Any?)
}
