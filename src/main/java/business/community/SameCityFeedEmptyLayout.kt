/*
 * Renders the empty state of the same-city feed and picks its content from the integer status of a
 * TokenDataBoxState. The public composable only chooses the branch: status 0 draws a private idle
 * column whose purple button passes taps to onGoRoaming, statuses 1 and 2 hand off to the shared
 * EmptyLayoutBusy, and any other status leaves an empty full-size box. A separate helper checks
 * whether a page identifier names the same-city page.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_emptyBusyText
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.same_city_empty_go_roaming
import and.composeapp.generated.resources.same_city_empty_subtitle
import and.composeapp.generated.resources.same_city_empty_title
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.databox.EmptyLayoutBusy
import library.databox.TokenDataBoxState
import library.databox.rememberEmptyState
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.orientation.rememberOrientationVertical
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * 同城 feed 空态布局:
 * - 状态 0 — 占位图、标题、副标题与「去漫游」紫色按钮;
 * - 状态 1、2 — 复用通用 EmptyLayoutBusy;
 * - 其他状态不显示内容。
 *
 * @param onGoRoaming 点击「去漫游」后的回调。
 */
@Composable
internal fun SameCityFeedEmptyLayout(
    dataBoxState: TokenDataBoxState,
    onGoRoaming: () -> Unit,
) {
    // Built on every composition, though only the 1 and 2 branch reads it. It pairs the same-city
    // title as idle text with the common busy text.
    val emptyDataBoxState = rememberEmptyState(
        emptyIdleText = stringResource(Res.string.same_city_empty_title),
        emptyBusyText = stringResource(Res.string.common_emptyBusyText),
    )
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The when has no else branch, so a status such as 3 or -1 draws nothing inside the box.
        when (dataBoxState.status) {
            0 -> SameCityFeedEmptyIdle(onGoRoaming = onGoRoaming)
            1, 2 ->
                EmptyLayoutBusy(
                    rememberOrientationVertical(),
                    emptyDataBoxState
                )
        }
    }
}

/**
 * Holds no state of its own. Every click goes straight to the caller's onGoRoaming lambda.
 */
@Composable
private fun SameCityFeedEmptyIdle(onGoRoaming: () -> Unit) {
    // The 130 dp top padding shrinks the space the column centres in, so the group sits below the
    // vertical middle rather than exactly at it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 40.dp, end = 40.dp, top = 130.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The null contentDescription marks the placeholder image as decorative, so accessibility
        // services skip it.
        Image(
            modifier = Modifier.size(140.dp),
            painter = painterResource(Res.drawable.empty_place_holder),
            contentDescription = null
        )
        Text(
            text = stringResource(Res.string.same_city_empty_title),
            color = color999,
            fontSize = 14.sp,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(Res.string.same_city_empty_subtitle),
            color = Color(0xFFB8B8B8),
            fontSize = 12.sp,
        )
        Spacer(modifier = Modifier.height(14.dp))
        // The button is a fixed 83 by 28 dp, so a longer translated label may wrap or be clipped.
        // It uses noIndicationClickable, so a tap shows no ripple.
        Box(
            modifier =
                Modifier
                    .width(83.dp)
                    .height(28.dp)
                    .roundCornerShape(
                        color = themeColorPurple,
                        size = 8.dp,
                    )
                    .noIndicationClickable(onClick = onGoRoaming),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(Res.string.same_city_empty_go_roaming),
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * 判断页面标识是否为"同城"页面("SAME_CITY")。
 */
internal fun isSameCityFeedPage(pageIndex: String): Boolean {
    // The match is exact and case-sensitive, so "same_city" or " SAME_CITY" returns false.
    return pageIndex == "SAME_CITY"
}
