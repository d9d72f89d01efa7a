/*
 * Draws a notification card for two kinds of content. Each has its own public entry that turns the
 * content into a body string and a tap handler, then passes both to one shared private card. The
 * card stacks an optional bold heading, the formatted time, and a white rounded row holding an
 * icon, the body text and a centred link line. Only the link line reacts to taps. Its handler
 * opens either the ask planet page or a tab of the user's question page chosen from the content
 * type.
 */
package business.notification.widget.notificationcontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.plant_notification_icon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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

import imlib.model.content.notification.QuestPlanetContent
import imlib.model.content.notification.YuanFenSuDaContent

import library.extension.color999
import library.widget.darkTextColor
import library.widget.purpleTextColor
import library.widget.image.ResImage

import platform.navigate
import platform.util.timeFormatForSystemNotification

@Composable
fun YuanFenSuDaContentLayout(
    content: QuestPlanetContent,
    time: Long,
    showTitle: Boolean = false
) {
    val listBody = content.getListBody()
    // Keyed on content, so a new callback is built only when a different content object arrives;
    // otherwise the same lambda survives recomposition.
    val onEnterAskPlanet = remember(content) {
        {
            navigateAskPlanetFromYuanFen(content)
        }
    }
    YuanFenSuDaCard(
        body = listBody,
        time = time,
        showTitle = showTitle,
        onEnterAskPlanet = onEnterAskPlanet
    )
}

@Composable
fun YuanFenSuDaContentLayout(
    content: YuanFenSuDaContent,
    time: Long,
    showTitle: Boolean = false
) {
    val listBody = content.listBody()
    // No key is passed because the target page never depends on the content, so one lambda is kept
    // while this stays in composition.
    val onEnterAskPlanet = remember {
        {
            navigate(AskPlanetPage())
        }
    }
    YuanFenSuDaCard(
        body = listBody,
        time = time,
        showTitle = showTitle,
        onEnterAskPlanet = onEnterAskPlanet
    )
}

@Composable
private fun YuanFenSuDaCard(
    body: String,
    time: Long,
    showTitle: Boolean,
    onEnterAskPlanet: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The heading is off by default and appears only when a caller passes true.
        if (showTitle) {
            Text(
                text = "缘分速递",
                color = darkTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Text(
            text = timeFormatForSystemNotification(time),
            color = color999,
            fontSize = 12.sp
        )
        // Padding before background insets the white box 16dp from each side; the padding after it
        // adds 12dp of space inside the box.
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ResImage(
                res = Res.drawable.plant_notification_icon,
                modifier = Modifier
                    .padding(end = 12.dp)
                    .size(36.dp)
            )
            // weight(1f) gives this column the width left after the 36dp icon and its 12dp gap, so
            // long body text wraps instead of widening the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = body,
                    color = darkTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp
                )
                // This line is the only element wired to the tap handler; taps on the body text or
                // icon do nothing.
                Text(
                    text = "点击进入咩星 >>",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                        .noIndicationClickable(onEnterAskPlanet),
                    color = purpleTextColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

// Types 2 and 3 open tab 0 of the user's question page, type 4 opens tab 1, anything else the ask planet page.
private fun navigateAskPlanetFromYuanFen(content: QuestPlanetContent) {
    // A null question, a null id and an empty id all collapse to null, so the question page never
    // receives an empty string; for example, id "" gives qid null.
    val qid = content.question?.id.orEmpty().takeIf { it.isNotEmpty() }
    // For example, type 4 with id "q1" opens MyAskPlanetQuestionPage("q1", 1), while type 7
    // ignores the id and opens AskPlanetPage.
    when (content.type) {
        2, 3 -> navigate(MyAskPlanetQuestionPage(qid, 0))
        4 -> navigate(MyAskPlanetQuestionPage(qid, 1))
        else -> navigate(AskPlanetPage())
    }
}
