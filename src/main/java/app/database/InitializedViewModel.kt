package app.database

import androidx.lifecycle.ViewModel

/** The view model that DatabaseLambda kind 27 creates as a factory initializer. */
class InitializedViewModel : ViewModel()
