package business.me

import androidx.compose.runtime.Composable
import library.polymer.lazyPolymerModel
import platform.RouteScreen

class UploadMusicPage : RouteScreen() {

    @Composable
    override fun Content() {
        UploadMusic(lazyPolymerModel())
    }

    /**
     * The getter reads the companion constant, so route always equals ROUTE.
     */
    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "uploadMusicPage"
    }
}
