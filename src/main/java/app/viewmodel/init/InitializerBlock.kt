package app.viewmodel.init

import androidx.lifecycle.viewmodel.CreationExtras
import app.screen.ScreenViewModel

/** The factory's initializer: kind 9 builds a ScreenViewModel. */
class InitializerBlock(val kind: Int) : (CreationExtras) -> ScreenViewModel {
    override fun invoke(extras: CreationExtras): ScreenViewModel = ScreenViewModel()
}
