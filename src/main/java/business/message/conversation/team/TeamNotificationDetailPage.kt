/*
 * Shows a single team notification by id. It takes its data from a view model scoped to this
 * screen and draws one non-clickable item once a usable notification is present.
 */
package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.team_notify_detail
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import imlib.model.content.UnsupportedNotificationContent
import library.extension.colorBg
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen

class TeamNotificationDetailPage(val notificationId: ULong) : RouteScreen() {

    override val route get() = ROUTE

    @Composable
    override fun Content() {
        // The initializer runs only when the owner has no model of this type yet, so the same
        // model is kept across recompositions.
        val model: TeamNotificationDetailPageModel = viewModel {
            TeamNotificationDetailPageModel(notificationId)
        }
        TeamNotificationDetailPageContent(model)
    }

    companion object {
        /**
         * The route string differs from the class name, and it is what navigation results and
         * lookups use.
         */
        internal const val ROUTE = "teamDetailNotificationPage"
    }
}

/** 群通知详情：通知到达（或从本地库读出）之前不显示内容。 */
@Composable
fun TeamNotificationDetailPageContent(model: TeamNotificationDetailPageModel) {
    Scaffold(
        stringResource(Res.string.team_notify_detail),
        contentBackgroundColor = colorBg,
    ) {
        val notification = model.notification
        // The model starts with an UnsupportedNotificationContent placeholder, so nothing is drawn
        // until a real notification is assigned. A real notification whose content is of that type
        // also stays hidden.
        if (notification.content !is UnsupportedNotificationContent) {
            androidx.compose.foundation.layout.Box(Modifier.padding(12.dp)) {
                // No onClick is passed, so the item is not clickable here.
                TeamNotificationItem(notification)
            }
        }
    }
}
