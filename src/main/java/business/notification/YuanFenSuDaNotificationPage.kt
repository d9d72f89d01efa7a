/*
 * Shows a routed screen that lists notifications as a paged, vertical Polymer list over a light
 * grey background. Each page request reads up to 20 rows from the client's local notification
 * database. Each Notification row goes to YuanFenSuDaItem, which picks the body text by content
 * type and drops rows whose body is blank. The row's time comes from resolveYuanFenDisplayTime,
 * which turns stored seconds or milliseconds into milliseconds and checks them against the device
 * clock. Tapping the link text under the body navigates to an ask-planet page chosen from the
 * content's type.
 */
package business.notification

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.notification_yuanfen_suda_text
import and.composeapp.generated.resources.plant_notification_icon
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.find.AskPlanetPage
import business.find.MyAskPlanetQuestionPage
import business.splash.noIndicationClickable
import imlib.model.bean.Notification
import imlib.model.content.INotificationContent
import imlib.model.content.notification.QuestPlanetContent
import imlib.model.content.notification.YuanFenSuDaContent
import library.extension.color999
import library.polymer.Polymer
import library.polymer.lazyPolymerModelOf
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.orientation.rememberOrientationVertical
import library.widget.purpleTextColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.currentTimeMillis
import platform.util.timeFormatForSystemNotification
import business.im.WelbelioClient
import library.request.Result


/**
 * A RouteScreen whose route is the ROUTE constant and whose content is the list composable below.
 */
class YuanFenSuDaNotificationPage : RouteScreen(){

    @Composable
    override fun Content() {
        YuanFenSuDaNotificationPageContent()
    }
    companion object{
        const val ROUTE = "yuanFenSuDaNotificationPage"
    }
    override val route: String
        get() = ROUTE
}

/**
 * Sets how far a timestamp may lie in the future and still count as plausible: 60 seconds ahead of
 * the device clock.
 */
private const val CLOCK_SKEW_MS = 60_000L

@Composable
fun YuanFenSuDaNotificationPageContent(
    model: YuanFenSuDaNotificationPageModel = lazyPolymerModelOf(tag = null, delayTime = 300L) {
        YuanFenSuDaNotificationPageModel()
    }
) {
    Scaffold(
        title = stringResource(Res.string.notification_yuanfen_suda_text),
        contentBackgroundColor = Color(0xFFEFEFEF),
    ) {
        Polymer(
            items = model.polymerItems,
            modifier = Modifier.fillMaxSize(),
            polymerState = model.polymerState,
            orientation = rememberOrientationVertical(verticalArrangement = Arrangement.spacedBy(14.dp)),
            contentPadding = PaddingValues(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 24.dp),
            onRequest = { page, _ ->
                val pageSize = 20
                val client = WelbelioClient.getOrCreateClient("runOrNull")
                val messages = client?.let {
                    // Pages start at 1, so the offset is (page - 1) * 20: page 1 reads from 0 and
                    // page 3 from 40. If no client is available the result is an empty list, and
                    // the size check then reports no further pages.
                    it.config.notificationDB.getAllByScene(14, pageSize, (page - 1) * pageSize)
                } ?: emptyList()
                // a full page means more data may follow
                Result.createListPage(messages, null, messages.size >= pageSize)
            },
        ) {
            // Only Notification items are registered, and each one is drawn by YuanFenSuDaItem.
            register(Notification::class) { YuanFenSuDaItem(it) }
        }
    }
}

@Composable
fun YuanFenSuDaItem(notification: Notification) {
    // The content must implement INotificationContent, or this cast throws when the row is
    // composed.
    val content = notification.content as INotificationContent
    val displayTime = resolveYuanFenDisplayTime(notification)

    val body = when (content) {
        is QuestPlanetContent -> content.getListBody()
        is YuanFenSuDaContent -> content.listBody()
        else -> ""
    }
    // Unknown content types yield "", so these rows are skipped completely, timestamp included,
    // rather than drawn as empty cards.
    if (body.isBlank()) return

    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = timeFormatForSystemNotification(displayTime),
            fontSize = 12.sp,
            color = color999
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            ResImage(
                res = Res.drawable.plant_notification_icon,
                modifier = Modifier.padding(end = 12.dp).size(36.dp)
            )
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    body,
                    color = darkTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp,
                )
                // QuestPlanetContent chooses its destination from its type. YuanFenSuDaContent
                // always opens the plain AskPlanetPage.
                Text(
                    text = "\u70b9\u51fb\u8fdb\u5165\u54a9\u661f >>",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                        .noIndicationClickable {
                            if (content is QuestPlanetContent) {
                                navigateAskPlanetFromYuanFen(content)
                            } else {
                                navigate(AskPlanetPage())
                            }
                        },
                    color = purpleTextColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

private fun navigateAskPlanetFromYuanFen(content: QuestPlanetContent) {
    // An empty question id becomes null, so the target page receives null instead of "".
    val questionId = content.question?.id?.takeIf { it.isNotEmpty() }
    // Types 2 and 3 open the question page with 0 as the second argument, and type 4 opens it with
    // 1. Every other type falls back to AskPlanetPage.
    when (content.type) {
        2, 3 -> navigate(MyAskPlanetQuestionPage(questionId, 0))
        4 -> navigate(MyAskPlanetQuestionPage(questionId, 1))
        else -> navigate(AskPlanetPage())
    }
}

/**
 * 系统消息列表「时间」优先取落库 createTime，其次取内容中的业务时间；
 * 都不合理时取不晚于本机当前时间的值。
 */
private fun resolveYuanFenDisplayTime(notification: Notification): Long {
    // Reads the clock once, so every plausibility check and clamp below compares against the same
    // instant.
    val now = currentTimeMillis()
    val createTime = normalizeAsMillis(notification.createTime)
    val body = notification.content as INotificationContent
    val fromBody = when (body) {
        is YuanFenSuDaContent ->
            normalizeAsMillis(body.time)

        is QuestPlanetContent -> {
            // Question and answer times are each converted to milliseconds, and a missing one
            // counts as 0. The later of the two wins: for q = 1_700_000_000 seconds and no answer,
            // the result is 1_700_000_000_000.
            val q = body.question?.time?.let { normalizeAsMillis(it.createdAt) } ?: 0L
            val a = body.answer?.time?.let { normalizeAsMillis(it.createdAt) } ?: 0L
            maxOf(q, a)
        }

        else -> 0L
    }
    // A timestamp is plausible when it is positive and no more than CLOCK_SKEW_MS past the
    // captured now.
    fun isPlausible(t: Long): Boolean {
        if (t <= 0L) return false
        // 业务时间可能因时区/上报略晚于本机 now，允许少量未来容差
        return t <= now + CLOCK_SKEW_MS
    }
    if (isPlausible(createTime)) return createTime
    if (isPlausible(fromBody)) return fromBody
    // Neither time passed the check, so the body time is preferred and clamped. For createTime 0
    // and fromBody now + 120_000, the result is now.
    if (fromBody > 0L) return fromBody.coerceAtMost(now)
    if (createTime > 0L) return createTime.coerceAtMost(now)
    // Both times are zero or negative, so 0 is returned.
    return 0L
}

// values below 1e12 are treated as seconds
private fun normalizeAsMillis(timestamp: Long): Long {
    // Zero and negative inputs both become 0, the value the callers above treat as missing.
    if (timestamp <= 0L) return 0L
    // For example, 1_700_000_000 becomes 1_700_000_000_000, while 1_700_000_000_000 is returned
    // unchanged because it is not below the threshold.
    return if (timestamp < 1_000_000_000_000L) timestamp * 1000L else timestamp
}
