/*
 * Invoking it runs the repository's getPrompts and discards the list it returns.
 */
package app.transcribe.prompts

class RefreshPromptsContinuation(private val repository: PromptsRepository) {
    suspend operator fun invoke() {
        repository.getPrompts()
    }
}
