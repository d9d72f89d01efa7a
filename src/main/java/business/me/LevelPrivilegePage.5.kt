package business.me

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import library.extension.ColorA
import library.extension.background

@Composable
private fun RichLevelExplanation() {
    // The first padding sits outside the gradient as a margin. The second padding, after the
    // background, insets the text 16dp inside it.
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 10.dp)
            .fillMaxWidth()
            .background(
                brush = listOf(
                    ColorA(2696752),
                    ColorA(1513508),
                ),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(16.dp)
    ) {
        Text(
            text = "1、什么是富豪等级？",
            color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium
        )
        Text(
            text = buildAnnotatedString {
                append("富豪等级为用户在")
                withStyle(SpanStyle(color = ColorA(11576319))) {
                    append("全站所有历史消费的体现")
                }
                append("，包括但不限于：")
                withStyle(SpanStyle(color = ColorA(11576319))) {
                    append("派对礼物消费、会员充值、活动消费")
                }
                append("等等，累计消费数额越多，富豪等级越高，累计消费数达到要求后富豪等级会自动升级，")
                append("其中平台赠送的咪币不计入富豪经验值，充值咪币无上限计入富豪经验值。")
            },
            modifier = Modifier.padding(top = 12.dp),
            color = ColorA(14342874), fontSize = 12.sp, fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Maps charm levels 0 through 7 to titles. Any other level, negative or above 7, gives an empty
 * string, so the caller then shows only the small-level number.
 */
fun getCharmTitle(level: Int): String {
    return when (level) {
        0 -> "初识星光"
        1 -> "轻语互动"
        2 -> "人气初绽"
        3 -> "风采渐起"
        4 -> "星耀时刻"
        5 -> "花影独绝"
        6 -> "璀璨巨星"
        7 -> "绝代风华"
        else -> ""
    }
}

/**
 * 魅力等级页面
 */
@Composable
private fun CharmLevel(account: Account?) {
    val charmInfo = account?.charmInfo
    // The inset comes after verticalScroll, so it pads the scrolled content and the last section
    // can scroll clear of the navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(state = rememberScrollState())
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        CharmLevelHeader(charmInfo)

        // With no account or charm info, this falls back to level 0 and small level 1, giving the
        // level-0 title followed by "1".
        Text(
            text = getCharmTitle(account?.charmInfo?.charmLevel ?: 0)
                    + (account?.charmInfo?.charmSmallLevel ?: 1),
            color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium
        )

        CharmLevelProgress(account)

        CharmLevelPrivileges(charmInfo)

        CharmLevelExplanation()
    }
}
