package business.me.verify

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_menu_del
import and.composeapp.generated.resources.common_menu_report
import and.composeapp.generated.resources.me_verifyposthistory_dont_up
import and.composeapp.generated.resources.verify_report
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.model.StoryTag
import business.report.ReportPage
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.middleTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.navigate

@Composable
private fun DisplayTags(
    scope: RowScope,
    list: SnapshotStateList<StoryTag>
) {
    with(scope) {
        // weight(1f) gives the tags the row's leftover width, so the buttons keep their size.
        LazyRow(modifier = Modifier.weight(1f)) {
            items(list.size) {
                // End padding sits outside the background, spacing the chips 8dp apart.
                Text(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .background(
                            backgroundColor,
                            shape = RoundedCornerShape(14.dp)
                        )
                        .padding(vertical = 6.dp, horizontal = 8.dp),
                    text = list[it].name,
                    color = middleTextColor,
                    fontSize = 12.sp,
                )
            }
        }
    }
}

@Composable
private fun ReportButton(model: VerifyPostPage.Model, type: Int) {
    Column(
        modifier = Modifier.noIndicationClickable {
            // Type 1 reports the story's author, any other type the post's author.
            val page = if (type == 1) {
                // Missing ids fall back to empty strings, so the report page still opens when the
                // story or its item list is absent. The second argument is always empty for
                // stories; only the first item's biz_id is used.
                ReportPage(
                    model.verifyStoryBean?.story?.authorId ?: "",
                    "",
                    bizId = model.verifyStoryBean?.items?.getOrNull(0)?.biz_id ?: "",
                )
            } else {
                // Both ids come from the first item; an empty item list gives empty strings rather
                // than an exception.
                ReportPage(
                    model.verifyPostBean?.items?.getOrNull(0)?.account_id ?: "",
                    model.verifyPostBean?.items?.getOrNull(0)?.feed_id ?: "",
                )
            }
            navigate(page)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ResImage(
            res = Res.drawable.verify_report,
            modifier = Modifier
                .padding(start = 7.5.dp, end = 7.5.dp, bottom = 10.dp)
                .size(22.dp),
        )
        Text(
            text = stringResource(Res.string.common_menu_report),
            color = middleTextColor,
            fontSize = 10.sp,
        )
    }
}

@Composable
private fun RowScope.RejectButton(
    type: Int,
    isRequesting: Boolean,
    onClick: () -> Unit,
) {
    // Type 2 offers deletion, other types offer rejection.
    val text = if (type == 2) {
        stringResource(Res.string.common_menu_del)
    } else {
        stringResource(Res.string.me_verifyposthistory_dont_up)
    }
    // Modifier order matters. The outer padding sits outside the background, leaving a gap between
    // buttons. The inner padding comes after the click handler, so the whole pill is clickable.
    // Alpha comes last, so only the label dims while a request runs. The background is the label's
    // blue at alpha 0x26 (38/255, about 15%).
    Text(
        text = text,
        modifier = Modifier
            .padding(
                horizontal = 7.5.dp,
                vertical = 15.dp,
            )
            .weight(1f)
            .background(Color(0x263662EC), shape = RoundedCornerShape(6.dp))
            .noIndicationClickable {
                onClick()
            }
            .padding(vertical = 13.dp)
            .alpha(if (isRequesting) 0.5f else 1f),
        color = Color(0xFF3662EC),
        textAlign = TextAlign.Center,
    )
}
