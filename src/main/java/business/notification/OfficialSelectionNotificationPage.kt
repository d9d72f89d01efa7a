/*
 * Shows official selection notifications as a vertically paged list of activity cards. The route
 * screen only hosts the content composable, which gets its model from lazyPolymerModelOf. Polymer
 * calls onRequest with a page number, reads up to twenty rows from the client's notification
 * database, and renders each Notification with OfficialSelectionItem. A card shows the push time,
 * a text from the first non-blank of several content fields, an image and a call to action.
 * Tapping a card opens http links in a web view with a tracking event and passes other links to
 * parseMediator.
 */
package business.notification

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_message_official
import and.composeapp.generated.resources.notification_official_selection_text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.parseMediator
import business.h5.WebViewPage
import business.im.WelbelioClient
import imlib.model.bean.Notification
import imlib.model.content.notification.ActivityOperationNtyContent
import library.extension.color666
import library.extension.color999
import library.extension.noIndicationClickable
import library.polymer.Polymer
import library.polymer.lazyPolymerModelOf
import library.request.Result
import library.widget.image.ResImage
import library.widget.orientation.rememberOrientationVertical
import library.widget.scaffold.Scaffold
import platform.navigate
import platform.util.currentTimeMillis
import platform.util.thinkingTrackDataParam
import platform.util.time2Date
import platform.widget.NetImage
import org.jetbrains.compose.resources.stringResource


class OfficialSelectionNotificationPage : RouteScreen() {

    override val route = ROUTE

    @Composable
    override fun Content() {
        OfficialSelectionNotificationPageContent()
    }

    companion object {
        const val ROUTE = "officialSelectionNotificationPage"
    }
}

@Composable
fun OfficialSelectionNotificationPageContent(
    model: OfficialSelectionNotificationPageModel = lazyPolymerModelOf(delayTime = 300L) {
        OfficialSelectionNotificationPageModel()
    }
) {
    val strings = Res.string
    Scaffold(
        title = stringResource(strings.notification_official_selection_text),
        contentBackgroundColor = Color(0xffefefef),
    ) {
        Polymer(
            items = model.polymerItems,
            polymerState = model.polymerState,
            modifier = Modifier.fillMaxSize(),
            orientation = rememberOrientationVertical(
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ),
            contentPadding = PaddingValues(start = 10.dp, end = 10.dp, top = 10.dp, bottom = 20.dp),
            onRequest = remember {
                { page, _ ->
                    // 每页 20 条，按页码计算偏移
                    val notifications = WelbelioClient.getOrCreateClient("runOrNull")?.let {
                        // The offset grows by 20 per page: page 1 reads from offset 0 and page 3
                        // from offset 40. If no client is returned, the page is empty.
                        it.config.notificationDB.getAllByScene(13, 20, (page - 1) * 20)
                    } ?: emptyList()
                    // pageMore is true only for a full page of 20 rows. A short or empty page ends
                    // paging, so exactly 20 remaining rows cost one extra empty request.
                    Result.createListPage(notifications, null, pageMore = notifications.size >= 20)
                }
            },
            polymeeBuilder = remember {
                {
                    // Only Notification items have a builder registered here.
                    register(Notification::class) {
                        OfficialSelectionItem(it)
                    }
                }
            }
        )
    }
}

@Composable
internal fun OfficialSelectionItem(data: Notification) {
    // Notifications whose content is not ActivityOperationNtyContent render nothing.
    val content = data.content as? ActivityOperationNtyContent ?: return
    // A pushAt of 1_600_000_000 seconds becomes 1_600_000_000_000 ms. A zero or negative pushAt
    // falls back to the notification's createTime.
    val activityTime = normalizeAsMillis(content.pushAt).takeIf { it > 0L } ?: data.createTime

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = time2Date(activityTime, "yyyy.MM.dd HH:mm"),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = color999,
            fontSize = 12.sp
        )
        // 气泡卡片
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            ResImage(
                res = Res.drawable.ic_message_official,
                modifier = Modifier
                    .padding(top = 2.dp)
                    .size(40.dp)
            )
            // 卡片内容
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White)
                    .padding(horizontal = 10.dp, vertical = 10.dp)
                    .noIndicationClickable {
                        // A blank url makes the tap do nothing. The http prefix check ignores
                        // case, so https links also take the web view branch.
                        content.url.takeIf { it.isNotBlank() }?.also {
                            if(it.startsWith("http", true)) {
                                thinkingTrackDataParam(
                                    setKey = "visit_resident_activity",
                                    param = mapOf(
                                        "current_scene" to "运营通知",
                                        "activity_name" to it,
                                    )
                                )
                                WebViewPage(
                                    url = it,
                                    activityName = "Push推送",
                                ).navigate()
                            } else {
                                parseMediator(it)
                            }
                        }
                    },
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Falls back from content to title to operationName, skipping each one that is
                // null or blank, and finally to a fixed placeholder text.
                Text(
                    text = content.content.takeIf { it.isNullOrBlank().not() }
                        .takeIf { it.isNullOrBlank().not() } ?: content.title
                        .takeIf { it.isNullOrBlank().not() } ?: content.operationName
                        .takeIf { it.isNullOrBlank().not() }
                        ?: "活动文案",
                    color = color666,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // The box keeps its fixed aspect ratio and grey fill even when the image is blank,
                // so the image area keeps its size on every card.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.7697842f)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0xfff7f7f7)),
                    contentAlignment = Alignment.Center
                ) {
                    // 活动图片
                    if (content.image.isNotBlank()) {
                        NetImage(
                            url = content.image,
                            modifier = Modifier
                                .fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
                Text(
                    text = "点击参与活动 >>",
                    color = Color(0xff8e77ff),
                    fontSize = 14.sp,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                )
            }
        }

    }
}


// 秒级时间戳转为毫秒
private fun normalizeAsMillis(value: Long): Long {
    // Values at or above 1_000_000_000_000 are treated as milliseconds already, and smaller
    // positive values are multiplied by 1000. Non-positive input returns 0, which lets the caller
    // fall back to another time.
    if (value <= 0L) {
        return 0L
    }
    return if (value >= 1_000_000_000_000L) value else value * 1000
}

private fun formatRelativeTime(timestamp: Long): String {
    // Zero or negative timestamps give an empty string.
    if (timestamp <= 0L) {
        return ""
    }
    // A timestamp in the future is clamped to a zero difference, so it shows as the "just now"
    // text.
    val diff = (currentTimeMillis() - timestamp).coerceAtLeast(0L)
    val minutes = diff / (60L * 1000L)
    val hours = diff / (60L * 60L * 1000L)
    val days = diff / (24L * 60L * 60L * 1000L)
    // Each unit is rounded down: 90 seconds gives 1 minute, 150 minutes gives 2 hours, and 50
    // hours gives 2 days. The checks run in order, so the first unit still under its limit is
    // used.
    return when {
        minutes < 1L -> "刚刚"
        minutes < 60L -> "${minutes}分钟前"
        hours < 24L -> "${hours}小时前"
        else -> "${days}天前"
    }
}
