package app.favorites

import androidx.fragment.app.Fragment

/** The favourites' detail page; it shares FavoritesViewModel with its parent. */
class FavoriteDetailsFragment : Fragment()
