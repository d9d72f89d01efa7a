package business.notification

import business.notification.widget.SystemNotificationContentLayout
import androidx.compose.runtime.Composable
import library.polymer.lazyPolymerModelOf
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_conversation_im_close
import and.composeapp.generated.resources.msg_state_fail_resend
import and.composeapp.generated.resources.notification_system_text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.EmojiManager
import business.community.widget.ClickableText
import business.im.WelbelioClient
import imlib.model.bean.Notification
import library.extension.ColorA
import library.extension.color333
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.polymer.Polymer
import library.request.Result
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.orientation.rememberOrientationVertical
import library.widget.purpleTextColor
import library.widget.replaceMentionStyle
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource


class SystemNotificationPage : RouteScreen() {
    /**
     * Returns the companion constant, so callers can name this route without creating a page.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        val model = lazyPolymerModelOf(tag = null, delayTime = 300L) { SystemNotificationPageModel() }
        SystemNotificationPageContent(model = model)
    }

    companion object {
        const val ROUTE = "systemNotificationPage"
    }
}

@Composable
fun SystemNotificationPageContent(model: SystemNotificationPageModel) {
    Scaffold(
        stringResource(Res.string.notification_system_text),
        contentBackgroundColor = colorBg,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (model.showTip) {
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .wrapContentHeight()
                        .background(color = ColorA(0xFFEFD6))
                ) {
                    Row(
                        modifier = Modifier.align(Alignment.TopCenter)
                            .padding(top = 10.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ResImage(
                            Res.drawable.msg_state_fail_resend,
                            modifier = Modifier.size(15.dp)
                        )
                        Text(
                            text = "达咩防骗小贴士",
                            modifier = Modifier.padding(start = 4.dp),
                            color = darkTextColor,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }

                    ResImage(
                        Res.drawable.ic_conversation_im_close,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 10.dp, end = 16.dp)
                            .size(14.dp)
                            .noIndicationClickable {
                                // Hides the whole tip block for the rest of this model's life.
                                model.showTip = false
                            }
                    )

                    // The top padding of 32dp keeps the tip text below the title row and close
                    // icon, which are stacked in the same Box.
                    ExpandableContentText(
                        contentText = "警惕以下网络诈骗行为：1.素未谋面就让你帮忙管理投资账户 2.外国人找到赌博平台漏洞带你稳赚不赔 3.聊几句就要求去其他三方软件聊天的 4.以各种名义要求借钱、转账、发红包。请广大咩友提高防范意识，谨防“杀猪盘”类网络诈骗，以免造成钱财损失，如遇到上述情况，可点击举报。",
                        fontSize = 12.sp,
                        color = color333,
                        fontWeight = FontWeight.W400,
                        modifier = Modifier
                            .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 8.dp),
                        foldMaxLine = 2,
                    )
                }
            }

            // Pages are 1-based and hold 20 rows: page 1 reads offset 0, page 3 reads offset 40. A
            // full page of 20 signals that more may follow, while a short page ends loading.
            // Without a client the page is empty and loading stops.
            Polymer(
                modifier = Modifier.fillMaxSize(),
                polymerState = model.polymerState,
                orientation = rememberOrientationVertical(verticalArrangement = Arrangement.spacedBy(15.dp)),
                contentPadding = PaddingValues(top = 12.dp),
                onRequest = { page, _ ->
                    val result = WelbelioClient.getOrCreateClient("runOrNull")?.let { client ->
                        client.config.notificationDB.getAllByScene(
                            scene = 0,
                            limit = 20,
                            offset = (page - 1) * 20
                        )
                    } ?: emptyList()
                    Result.createListPage(result, null, result.size >= 20)
                },
                polymeeBuilder = {
                    register(Notification::class) { notification ->
                        SystemNotificationContentLayout(notification)
                    }
                }
            )
        }
    }
}


@Composable
private fun ExpandableContentText(
    contentText: String,
    foldMaxTextSize: Int = 55,//折叠文本大小
    foldMaxLine: Int = 2,//折叠行数（优先）
    fontSize: TextUnit = 15.sp,
    color: Color = color333,
    actionColor: Color = purpleTextColor,
    fontWeight: FontWeight = FontWeight.W400,
    modifier: Modifier = Modifier,
    onActionClick: (isExpanded:Boolean) -> Boolean = { true }
) {
    // Empty text renders nothing.
    if (contentText.isEmpty()) return
    // Saveable, so the expanded state survives recreation, while the derived strings are rebuilt
    // by the effect.
    val isExpanded = rememberSaveable {
        mutableStateOf(false)
    }
    val needExpanded = rememberSaveable {
        mutableStateOf(false)
    }
    // Keyed on Unit, so the fold decision is made once when this enters composition and is not
    // redone for a later contentText. Text whose emoji-aware length exceeds foldMaxTextSize always
    // folds; shorter text folds only when it has at least foldMaxLine newlines, e.g. three lines
    // with foldMaxLine 2.
    LaunchedEffect(Unit) {
        if (EmojiManager.calculateEmojiTextLength(contentText) <= foldMaxTextSize) {
            val lineCount = contentText.trimEnd().count { it == '\n' }
            needExpanded.value = lineCount >= foldMaxLine
        } else {
            needExpanded.value = true
        }
    }
    val content = remember {
        mutableStateOf(AnnotatedString(""))
    }
    val annotatedString = remember { mutableStateOf(AnnotatedString("")) }
    // Rebuilds the displayed text whenever the expand state, the content or the fold decision
    // changes; content and annotatedString only hold this effect's output.
    LaunchedEffect(isExpanded.value, contentText, needExpanded.value) {
        var text = contentText
        if (!isExpanded.value) {
            val lineCount = contentText.trimEnd().count { it == '\n' }
            if (lineCount >= foldMaxLine) {
                // Cut at the newline that reaches the folded line count
                var cutPoint = -1
                var newlineCount = 0
                // Stops on the foldMaxLine-th newline and excludes it: "a\nb\nc" with foldMaxLine
                // 2 gives cutPoint 3 and "a\nb".
                for (index in contentText.indices) {
                    if (contentText[index] == '\n') {
                        newlineCount++
                    }
                    if (newlineCount >= foldMaxLine) {
                        cutPoint = index
                        break
                    }
                }
                if (cutPoint != -1) {
                    text = contentText.substring(0, cutPoint)
                }
            }
        }
        // Folded text passes foldMaxTextSize as splitSize; expanded text passes -1 (no cut) instead.
        content.value = EmojiManager.emojiContent(text, splitSize = if (!isExpanded.value) foldMaxTextSize else -1)
        // Applied after the emoji pass, so mention styling works on the text it returns.
        content.value = content.value.replaceMentionStyle()

        annotatedString.value = buildAnnotatedString {
            append(content.value)
            if (needExpanded.value) {
                // The dots are appended before the annotation is pushed, so only the label below
                // reacts to taps.
                append(if (isExpanded.value) "" else "...")
                // The tag and value must match the lookup in onClick, or the label stops toggling.
                pushStringAnnotation(
                    tag = "ACTION",
                    annotation = "EXPAND"
                )
                withStyle(
                    SpanStyle(
                        color = actionColor,
                        fontSize = fontSize,
                        fontWeight = fontWeight
                    )
                ) {
                    append(if (isExpanded.value) "收起　" else "展开　")
                }
                pop()
            }
        }
    }
    ClickableText(
        text = annotatedString.value,
        modifier = modifier.padding(end = 10.dp),
        style = TextStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = if (isExpanded.value) Int.MAX_VALUE else foldMaxLine,
        inlineContent = EmojiManager.emojiInlineContentMap(),
        onClick = { offset ->
            annotatedString.value.getStringAnnotations(
                tag = "ACTION",
                start = offset,
                end = offset
            ).firstOrNull()
                ?.let { annotation ->
                    if (annotation.item == "EXPAND") {
                        // onActionClick returning false keeps the current state; the default
                        // always allows the toggle.
                        if (onActionClick(isExpanded.value)){
                            isExpanded.value = !isExpanded.value
                        }
                    }
                }
        }
    )
}
