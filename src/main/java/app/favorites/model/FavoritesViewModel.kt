/*
 * Exposes the favourite recordings from the app database's tag DAO as a stream of list UI states.
 */
package app.favorites.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.state.DetailErrorState
import app.state.DetailLoadedState
import app.state.ListUiState
import app.state.LoadingState
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/** The favourite recordings, newest first; emits again when favourites or recordings change. */
class FavoritesViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Emits LoadingState first, then one DetailLoadedState per DAO emission. An upstream error
     * becomes a single DetailErrorState that ends the flow. Each collection runs this chain again,
     * including the LoadingState.
     */
    val favorites: Flow<ListUiState> =
        AppDatabase.getInstance(application).tagDao().observeFavorites()
            .map<_, ListUiState> { DetailLoadedState(it) }
            .onStart { emit(LoadingState) }
            .catch { emit(DetailErrorState(it)) }
}
