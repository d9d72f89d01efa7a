package business.me

import androidx.compose.runtime.Composable
import library.extension.OnFirstLaunch
import platform.RouteScreen
import platform.util.baseEventParams
import platform.util.onEvent

class EditProfilePage(val source: String = "") : RouteScreen() {

    companion object {
        const val ROUTE = "editProfilePage"
    }

    override fun getRoute(): String = ROUTE

    @Composable
    override fun Content() {
        // The event is still sent with an empty source when the page is created without one.
        OnFirstLaunch {
            onEvent("open_edit_profile", "进入完善资料页", baseEventParams {
                put("source", source)
            })
        }
        EditProfilePageContent()
    }
}
