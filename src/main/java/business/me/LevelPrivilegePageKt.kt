package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.number_gray_1
import and.composeapp.generated.resources.number_gray_2
import and.composeapp.generated.resources.number_gray_3
import and.composeapp.generated.resources.number_gray_4
import and.composeapp.generated.resources.number_gray_5
import and.composeapp.generated.resources.number_gray_6
import and.composeapp.generated.resources.number_gray_7
import and.composeapp.generated.resources.number_gray_8
import and.composeapp.generated.resources.number_gray_9
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.Account
import business.model.bean.CharmInfoBean
import library.extension.ColorA
import library.widget.CustomProgressBar
import library.widget.image.ResImage

@Composable
fun CharmLevelHeader(bean: CharmInfoBean?) {
    Box(
        modifier = Modifier.padding(top = 15.dp, bottom = 6.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Without a bean the level icon for level 0 is used.
        ResImage(
            res = getCharmLevelLargeIc(bean?.charmLevel ?: 0),
            modifier = Modifier.size(160.dp),
        )
        // Digit image for the sub level, drawn over the bottom end of the level icon
        val num =
            when (bean?.charmSmallLevel ?: 1) {
                // Without a bean the sub level is 1. Any value outside 1..8, including 0 or
                // negative, shows the 9 digit.
                1 -> Res.drawable.number_gray_1
                2 -> Res.drawable.number_gray_2
                3 -> Res.drawable.number_gray_3
                4 -> Res.drawable.number_gray_4
                5 -> Res.drawable.number_gray_5
                6 -> Res.drawable.number_gray_6
                7 -> Res.drawable.number_gray_7
                8 -> Res.drawable.number_gray_8
                else -> Res.drawable.number_gray_9
            }

        // This is declared after the level icon, so the Box draws it on top.
        ResImage(
            num,
            modifier =
                Modifier
                    .padding(end = 26.dp, bottom = 17.dp)
                    .size(width = 35.dp, height = 70.dp)
                    .align(Alignment.BottomEnd),
        )
    }
}

@Composable
fun CharmLevelProgress(account: Account?) {
    val charm = account?.charm_diamond ?: 0
    // The unlock target is ten times the top level, e.g. 300 gives 3000. It stays null without
    // charm info.
    val totalCharm = account?.charmInfo?.charmTopLevel?.times(10)
    CharmLevelProgressText(charm, totalCharm)

    val bottomLevel = account?.charmInfo?.charmBottomLevel
    // times(1f) turns the difference into a Float, so the division below is not integer division.
    // Example: exp 150, bottom 100, top 300 gives 50f / 200 = 0.25.
    val progress = ((account?.charm_exp ?: 0) - (bottomLevel ?: 0)).times(1f)
    // With no account or charm info this is 1 - 0, so the bar shows 0 rather than dividing by
    // zero. It expects charmTopLevel to be above charmBottomLevel.
    val totalProgress = (account?.charmInfo?.charmTopLevel ?: 1) - (bottomLevel ?: 0)
    CharmLevelProgressBar(progress / totalProgress)
    CharmLevelProgressLabels(bottomLevel, account?.charmInfo?.charmTopLevel ?: 0)
}

@Composable
private fun CharmLevelProgressText(current: Int, total: Int?) {
    val annotatedString =
        buildAnnotatedString {
            append("累计收礼")
            withStyle(SpanStyle(color = 0xfdf19a.ColorA())) {
                append(current.toString())
            }
            append("咪币，距离解锁还差")
            withStyle(SpanStyle(color = 0xfdf19a.ColorA())) {
                // The remaining amount is the target minus the current total. A null target counts
                // as 0.
                append(((total ?: 0) - current).toString())
            }
            append("咪币")
        }

    Text(
        text = annotatedString,
        modifier = Modifier.padding(vertical = 9.dp),
        color = Color.White,
        fontSize = 11.sp,
    )
}

@Composable
private fun CharmLevelProgressBar(progress: Float) {
    CustomProgressBar(
        progress = progress,
        backgroundColor = 0x262730.ColorA(),
        progressColors = listOf(0xfc5876.ColorA(), 0xf7e7a4.ColorA()),
        modifier =
            Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .height(4.dp),
    )
}

@Composable
private fun CharmLevelProgressLabels(
    bottomLevel: Int?,
    topLevel: Int,
) {
    Box(modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp).fillMaxWidth()) {
        Text(
            text = "${bottomLevel ?: 0}",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
        // The right label is one below the top level, e.g. top 300 shows "299".
        Text(
            text = "${topLevel - 1}",
            modifier = Modifier.align(Alignment.CenterEnd),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
