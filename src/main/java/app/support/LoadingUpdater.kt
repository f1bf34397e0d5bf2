package app.support

/** Returns the rating dialog to its stars step when loading starts again. */
class LoadingUpdater(private val viewModel: SupportViewModel) {
    suspend operator fun invoke(loading: Boolean) {
        if (loading) viewModel.update(IdleState)
    }
}
