/*
 * Renders a system notification about an activity ranking reward: a timestamp above a white
 * rounded card holding one line of rich text. The text joins a formatted message, a bold
 * underlined purple action phrase tagged with an "ACTION" annotation, and a trailing view phrase.
 * Tapping the text checks the tapped character offset against that annotation. Only a hit runs a
 * remembered navigation lambda, which picks a destination from the reward's award type.
 */
package business.notification.widget.notificationcontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.notification_active_rank_reward_action_text
import and.composeapp.generated.resources.notification_active_rank_reward_content
import and.composeapp.generated.resources.notification_active_rank_reward_view
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.widget.ClickableText
import business.mall.MyDecorationPage
import business.me.GiftWallPage
import imlib.model.content.notification.ActiveRankAwardContent
import library.extension.color999
import library.widget.darkTextColor
import library.widget.purpleTextColor
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.timeFormatForSystemNotification

@Composable
fun ActiveRankAwardContentLayout(
    content: ActiveRankAwardContent,
    time: Long
) {
    // Build rich text content
    val activityName = content.activeName ?: ""
    // Missing activity or prize names become empty strings, so the format arguments below are
    // never null.
    val ranking = content.rank.toString()
    val prizeName = content.awardName ?: ""

    // The arguments are passed by position: activity name, ranking, then prize name. Their order
    // must match the placeholders in the string resource.
    val contentText = stringResource(
        Res.string.notification_active_rank_reward_content,
        activityName,
        ranking,
        prizeName
    )

    val actionText = stringResource(Res.string.notification_active_rank_reward_action_text)
    val viewText = stringResource(Res.string.notification_active_rank_reward_view)

    val purpleColor = purpleTextColor
    val textColor = darkTextColor

    // The annotated string is rebuilt only when one of the three texts or the purple color
    // changes. The dark text color is applied through the TextStyle instead, so it is not a key
    // here.
    val fullTextAnnotated = remember(contentText, actionText, viewText, purpleColor) {
        buildAnnotatedString {
            append(contentText)
            // Underlined action text - clickable
            pushStringAnnotation(tag = "ACTION", annotation = "CLICK")
            // The "ACTION"/"CLICK" annotation pushed just above covers only the styled action
            // text. That makes it the sole tappable region.
            withStyle(
                SpanStyle(
                    color = purpleColor,
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append(actionText)
            }
            // Closes the annotation before the view text is appended, so taps on the view text
            // find no "ACTION" range.
            pop()
            append(viewText)
        }
    }

    // Determine navigation action
    val navigationAction: () -> Unit = remember(content) {
        {
            // Award type 1 opens the gift wall, and types 2 to 8 open the decoration page at a tab
            // index. For example, type 4 or 5 gives tab 1 and type 8 gives tab 4. Any other value
            // does nothing, because this when has no else branch.
            when (content.awardType) {
                1 -> {
                    navigate(GiftWallPage())
                }
                2, 3 -> {
                    val defaultTabIndex = 0
                    openMyDecorationPage(defaultTabIndex)
                }
                4, 5 -> {
                    val defaultTabIndex = 1
                    openMyDecorationPage(defaultTabIndex)
                }
                6 -> {
                    val defaultTabIndex = 2
                    openMyDecorationPage(defaultTabIndex)
                }
                7 -> {
                    val defaultTabIndex = 3
                    openMyDecorationPage(defaultTabIndex)
                }
                8 -> {
                    val defaultTabIndex = 4
                    openMyDecorationPage(defaultTabIndex)
                }
                // Other types do nothing
            }
        }
    }

    // UI for active rank reward
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Time display
        Text(
            text = timeFormatForSystemNotification(time),
            color = color999,
            fontSize = 12.sp
        )

        // Content area
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // ClickableText reports the tapped character offset. Querying with start and end both
            // equal to that offset returns only annotations whose range contains that character.
            ClickableText(
                text = fullTextAnnotated,
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.TopCenter),
                style = TextStyle(
                    color = textColor,
                    fontSize = 14.sp
                ),
                onClick = { offset: Int ->
                    fullTextAnnotated.getStringAnnotations(tag = "ACTION", start = offset, end = offset)
                        .firstOrNull()?.let {
                            // Checking the annotation's item as well as its tag means only the
                            // "CLICK" value pushed above triggers navigation.
                            if (it.item == "CLICK") {
                                navigationAction()
                            }
                        }
                }
            )
        }
    }
}

/**
 * Shared by award types 2 to 8, which differ only in the tab index handed to MyDecorationPage.
 */
private fun openMyDecorationPage(tabIndex: Int) {
    navigate(MyDecorationPage(tabIndex))
}
