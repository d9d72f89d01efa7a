/*
 * Lists team notifications in a paged list whose pages come from loadNotificationPage. Each row is
 * drawn by TeamNotificationItem and opens the detail page on tap. A shared list state is created
 * here, handed to the list, and told to refresh once on first launch, which starts the first load.
 * The detail page reuses TeamNotificationItem without a click handler.
 */
package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.notification_team_text
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import imlib.model.bean.Notification
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.OnFirstLaunch
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.polymer.Polymer
import library.polymer.layout.ListLayout
import library.polymer.rememberPolymerState
import library.widget.orientation.rememberOrientationVertical
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.RouteScreen
import platform.navigate
import platform.util.time2Date
import platform.widget.CircleNetImage

/**
 * Has no arguments; the list loads everything it needs itself.
 */
class TeamNotificationPage() : RouteScreen() {
    override val route get() = ROUTE

    @Composable
    override fun Content() {
        TeamNotificationPageContent()
    }

    companion object {
        internal const val ROUTE = "teamNotificationPage"
    }
}

/** 群通知列表：本地通知库里 scene 4 的通知，每页 20 条（loadNotificationPage）；点一条看详情。 */
@Composable
fun TeamNotificationPageContent() {
    // The same state object drives the list and receives the first-launch refresh call below.
    val state = rememberPolymerState()
    Scaffold(
        stringResource(Res.string.notification_team_text),
        contentBackgroundColor = colorBg,
    ) {
        Polymer(
            modifier = Modifier.fillMaxSize(),
            polymerState = state,
            orientation = rememberOrientationVertical(verticalArrangement = Arrangement.spacedBy(10.dp)),
            contentPadding = PaddingValues(12.dp),
            onRequest = { page, extra -> loadNotificationPage(page, extra) ?: Unit },
            layout = { ListLayout() },
            polymeeBuilder = {
                register(Notification::class) { notification ->
                    TeamNotificationItem(notification) {
                        // Only the id is passed, so the detail page fetches the notification again
                        // through its own model.
                        navigate(TeamNotificationDetailPage(notification.id))
                    }
                }
            }
        )
    }
    // Without this refresh call the list would start empty, because nothing else triggers the
    // first request.
    OnFirstLaunch { state.startRefreshing() }
}

/** 一条群通知：缩略图、名称、摘要与时间。 */
@Composable
internal fun TeamNotificationItem(notification: Notification, onClick: (() -> Unit)? = null) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .roundCornerShape(androidx.compose.ui.graphics.Color.White, 4.dp)
            .then(if (onClick != null) Modifier.noIndicationClickable(onClick = onClick) else Modifier)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircleNetImage(notification.thumbnail, 40.dp)
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // The name is kept to one line with an ellipsis, while the summary below has no line
            // limit.
            Text(notification.name, color = color333, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(notification.summary, color = color333, fontSize = 13.sp)
            // notifyTime is converted to display text by time2Date.
            Text(time2Date(notification.notifyTime), color = color999, fontSize = 11.sp)
        }
    }
}
