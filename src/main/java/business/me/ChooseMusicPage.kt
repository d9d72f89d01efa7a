package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

class ChooseMusicPage(private val musicId: String, private val roomId: String? = null) :
    RouteScreen() {

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // roomId is optional and reaches EditMusicPageContent as null when omitted.
        EditMusicPageContent(null, 0, musicId, roomId)
    }

    companion object {
        const val ROUTE = "chooseMusicPage"
    }
}
