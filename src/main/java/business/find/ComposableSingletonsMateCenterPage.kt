/*
 * Holds the composable lambdas for the mate-center page: a 40dp logo, an empty slot, the
 * empty-task panel and the body text of an alert dialog. That text is one AnnotatedString made of
 * three bold headings, each followed by a plain bullet line.
 */
package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.logo
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.widget.image.ResImage

@Suppress("UNCHECKED_CAST")
internal val mateCenterLogoLambda: @Composable () -> Unit = {
    ResImage(
        res = Res.drawable.logo,
        modifier = Modifier.size(size = 40.dp)
    )
}


// Intentionally empty content.
@Suppress("UNCHECKED_CAST")
internal val mateCenterPlaceholderLambda: @Composable () -> Unit = {

}


/**
 * Wraps EmptyTaskPagePanel so it can be passed as a no-argument composable.
 */
@Suppress("UNCHECKED_CAST")
internal val emptyTaskPanelLambda: @Composable () -> Unit = {
    EmptyTaskPagePanel()
}


/**
 * Left-aligned, full-width 14sp text in color333, built as a single annotated string so that only
 * the headings are bold.
 */
@Suppress("UNCHECKED_CAST")
internal val alertDialogLambda: @Composable ColumnScope.() -> Unit = {
    Text(
        buildAnnotatedString {
            // The first heading has no leading newline, so the text starts without a blank line.
            withStyle(
                style = SpanStyle(fontWeight = FontWeight.Bold)
            ) {
                append("找搭子")
            }

            // Each later piece starts with "\n", which puts every heading and every bullet on its
            // own line.
            append("\n· 找到搭子后，双方将自动成为好友")

            // Second bold heading, styled in its own withStyle block so the bold stops at the end
            // of the heading.
            withStyle(
                style = SpanStyle(fontWeight = FontWeight.Bold)
            ) {
                append("\n任务")
            }

            append("\n· 向对方发布任务并提醒，是搭子之间的日常互动方式哦~")

            // Third bold heading, followed by the last bullet line.
            withStyle(
                style = SpanStyle(fontWeight = FontWeight.Bold)
            ) {
                append("\n监控TA的手机")
            }

            append("\n· 请对方开启权限，即可看到ta的屏幕使用时长，解锁手机次数等信息~")
        },
        modifier = Modifier.fillMaxWidth(),
        color = color333,
        fontSize = 14.sp,
        textAlign = TextAlign.Start
    )
}
