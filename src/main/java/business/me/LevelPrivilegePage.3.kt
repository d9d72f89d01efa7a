package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.charm_level_large_1
import and.composeapp.generated.resources.charm_level_large_2
import and.composeapp.generated.resources.charm_level_large_3
import and.composeapp.generated.resources.charm_level_large_4
import and.composeapp.generated.resources.charm_level_large_5
import and.composeapp.generated.resources.charm_level_large_6
import and.composeapp.generated.resources.charm_level_large_7
import and.composeapp.generated.resources.charm_level_large_8
import and.composeapp.generated.resources.number_gray_1
import and.composeapp.generated.resources.number_gray_2
import and.composeapp.generated.resources.number_gray_3
import and.composeapp.generated.resources.number_gray_4
import and.composeapp.generated.resources.number_gray_5
import and.composeapp.generated.resources.number_gray_6
import and.composeapp.generated.resources.number_gray_7
import and.composeapp.generated.resources.number_gray_8
import and.composeapp.generated.resources.number_gray_9
import and.composeapp.generated.resources.rich_level_large_1
import and.composeapp.generated.resources.rich_level_large_2
import and.composeapp.generated.resources.rich_level_large_3
import and.composeapp.generated.resources.rich_level_large_4
import and.composeapp.generated.resources.rich_level_large_5
import and.composeapp.generated.resources.rich_level_large_6
import and.composeapp.generated.resources.rich_level_large_7
import and.composeapp.generated.resources.rich_level_large_8
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.Account
import business.model.bean.RichInfoBean
import library.widget.image.ResImage

/**
 * Only levels 0..7 have a title; any other value gives an empty string.
 */
fun getRichTitle(level: Int): String {
    return when(level) {
        0 -> "潜力新秀"
        1 -> "金石初现"
        2 -> "铂金启程"
        3 -> "钻石锋芒"
        4 -> "寰宇之资"
        5 -> "豪冠九洲"
        6 -> "巅峰权富"
        7 -> "无量尊豪"
        else -> ""
    }
}

/**
 * Levels are zero-based but drawables are one-based, so level 0 maps to image 1. Level 7 and
 * above, and negative levels, fall through to image 8.
 */
fun getRichLevelLargeIc(level: Int) = when(level) {
    0 -> Res.drawable.rich_level_large_1
    1 -> Res.drawable.rich_level_large_2
    2 -> Res.drawable.rich_level_large_3
    3 -> Res.drawable.rich_level_large_4
    4 -> Res.drawable.rich_level_large_5
    5 -> Res.drawable.rich_level_large_6
    6 -> Res.drawable.rich_level_large_7
    else -> Res.drawable.rich_level_large_8
}

fun getCharmLevelLargeIc(level: Int) = when(level) {
    0 -> Res.drawable.charm_level_large_1
    1 -> Res.drawable.charm_level_large_2
    2 -> Res.drawable.charm_level_large_3
    3 -> Res.drawable.charm_level_large_4
    4 -> Res.drawable.charm_level_large_5
    5 -> Res.drawable.charm_level_large_6
    6 -> Res.drawable.charm_level_large_7
    else -> Res.drawable.charm_level_large_8
}

/**
 * With a null account every child falls back to level 0 and small level 1.
 */
@Composable
private fun RichLevel(account: Account?) {
    val richInfo = account?.richInfo
    val richLevel = richInfo?.richLevel ?: 0
    // The small level is appended as a number, so large level 2 with small level 3 shows that
    // level's name followed by "3". Levels outside 0..7 leave only the number.
    val levelTitle = getRichTitle(richLevel) + (richInfo?.richSmallLevel ?: 1)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RichLevelHeader(richInfo)
        Text(
            text = levelTitle,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
        RichLevelProgress(account)
        RichLevelPrivileges(richInfo)
        RichLevelExplanation()
    }
}

@Composable
private fun RichLevelHeader(bean: RichInfoBean?) {
    Box(
        modifier = Modifier.padding(top = 15.dp, bottom = 6.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        ResImage(
            res = getRichLevelLargeIc(bean?.richLevel ?: 0),
            modifier = Modifier.size(160.dp)
        )
        // Drawn after the badge so the digit sits over its bottom-right corner, overriding the
        // box's TopStart alignment.
        ResImage(
            res = when(bean?.richSmallLevel ?: 1) {
                1 -> Res.drawable.number_gray_1
                2 -> Res.drawable.number_gray_2
                3 -> Res.drawable.number_gray_3
                4 -> Res.drawable.number_gray_4
                5 -> Res.drawable.number_gray_5
                6 -> Res.drawable.number_gray_6
                7 -> Res.drawable.number_gray_7
                8 -> Res.drawable.number_gray_8
                else -> Res.drawable.number_gray_9
            },
            modifier = Modifier
                .padding(end = 26.dp, bottom = 17.dp)
                .size(
                    width = 35.dp,
                    height = 70.dp,
                )
                .align(Alignment.BottomEnd)
        )
    }
}

@Composable
private fun RichLevelProgress(account: Account?) {
    val richInfo = account?.richInfo
    // The displayed experience target is richTopLevel times 10, so a top of 200 shows 2000.
    RichLevelProgressText(
        diamond = account?.rich_diamond ?: 0,
        exp = (richInfo?.richTopLevel ?: 0) * 10
    )
    // A missing bottom counts as 0 both here and in the ratio, while a missing top counts as 1 in
    // the ratio but 0 in the labels.
    val bottom = richInfo?.richBottomLevel
    // Share of experience gained between the current level's lower and upper thresholds
    RichLevelProgressBar(((account?.rich_exp ?: 0) - (bottom ?: 0))
            * 1f / ((richInfo?.richTopLevel ?: 1) - (bottom ?: 0)))
    RichLevelProgressLabels(
        bottom = bottom,
        top = richInfo?.richTopLevel ?: 0
    )
}
