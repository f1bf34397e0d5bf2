package cancellables

/** A suspended caller that can also be cancelled; [resumeWith] takes the value or a failure made by ResultKt.createFailure. */
fun interface CancellableContinuation {
    fun resumeWith(result: Any?)
}
