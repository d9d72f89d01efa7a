package business.notification

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.RouteScreen
import platform.util.log

class FriendshipNotificationPage(val notifyType: Int = 0) : RouteScreen() {

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        val tag: String? = null
        val delayTime = 300L
        // The factory runs only when no model exists for this screen's owner, so recomposition
        // never relaunches it.
        val model: FriendshipNotificationPageModel = viewModel {
            log("lazyPolymerModelOf lazyPolymerModelOf tag: $tag")
            val polymerModel = FriendshipNotificationPageModel()
            // Launch the model once, after an optional delay
            polymerModel.viewModelScope.launch {
                if (delayTime > 0L) {
                    delay(delayTime)
                }
                polymerModel.onLaunch()
            }
            polymerModel
        }
        // Reassigned on every recomposition; the first assignment happens in this same
        // composition, before the 300 ms delay lets onLaunch start.
        model.type = notifyType
        FriendshipNotificationPageContent(model)
    }

    companion object {
        const val ROUTE = "friendshipNotificationPage"
        const val ROUTE_NEW_MATE = "friendshipNotificationPageNewMate"
    }
}
