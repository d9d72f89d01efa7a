package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * Step codes in currentGuideInfo run in order from index; an out-of-range index renders nothing.
 */
class EditProfileGuidePage(
    private val currentGuideInfo: List<Int>,
    val index: Int = 0,
    val musicId: String = ""
) : RouteScreen() {

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        EditProfileGuidePageContent(currentGuideInfo, index, musicId)
    }

    companion object {
        const val ROUTE: String = "editProfileGuidePage"
    }
}
