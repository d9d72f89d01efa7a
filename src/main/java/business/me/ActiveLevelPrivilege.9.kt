package business.me

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import library.widget.CustomProgressBar

@Composable
private fun ActiveLevelProgress(account: Account?) {
    // A null account renders level 0, range 0 to 0, and empty progress.
    val level = account?.activeGrowthDisplayLevel() ?: 0
    val activeValue = (account?.active_value ?: 0)
    val currentBottom = account?.activeInfo?.activeBottomLevel ?: 0
    // Without a positive top level, the next level starts one above the bottom level.
    val currentTop = account?.activeInfo?.activeTopLevel?.takeIf { it > 0 } ?: (currentBottom + 1)
    // A value at or above the top shows 0 instead of a negative amount.
    val nextNeedActive = (currentTop - activeValue).coerceAtLeast(0)
    // This is at least 1, so a top equal to or below the bottom cannot cause a division by zero.
    val denominator = (currentTop - currentBottom).coerceAtLeast(1)
    // Worked example: bottom 100, top 200 and value 150 give a progress of 50 / 100 = 0.5. The
    // result is clamped to 0..1 because the value can fall below the bottom or reach past the top.
    val progress = ((activeValue - currentBottom).toFloat() / denominator.toFloat()).coerceIn(0f, 1f)

    Text(
        text = buildAnnotatedString {
            append("目前成长值等级 ")
            withStyle(SpanStyle(color = ColorA(0xB0A3FF))) {
                append(level.toString())
            }
            append(" 级，距离下一级还差 ")
            withStyle(SpanStyle(color = ColorA(0xB0A3FF))) {
                append(nextNeedActive.toString())
            }
            append(" 成长值")
        },
        modifier = Modifier.padding(vertical = 9.dp),
        color = Color.White,
        fontSize = 11.sp
    )
    CustomProgressBar(
        progress = progress,
        backgroundColor = ColorA(0x262730),
        gradient = listOf(ColorA(0x8A73D6), ColorA(0xA078FF)),
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .height(4.dp)
    )
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .fillMaxWidth()
    ) {
        Text(
            text = currentBottom.toString(),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        // The end label is top minus one, so a top of 200 shows 199. With the fallback top, this
        // equals the bottom.
        Text(
            text = (currentTop - 1).toString(),
            modifier = Modifier.align(Alignment.CenterEnd),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
private fun ActiveLevelBenefitsSection(
    selectedLevel: Int,
    benefitItemsByLevel: Map<Int, List<GrowthLevelBenefitItem>>,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        GrowthLevelSectionTitle(
            "等级权益",
            Color.White
        )
        GrowthLevelBenefitsCard(
            selectedLevel = selectedLevel,
            selectorModifier = Modifier.padding(top = 10.dp),
            benefitItemsByLevel = benefitItemsByLevel,
            tabBackground = ColorA(0x292630),
            tabContentColor = Color.White.copy(alpha = 0.55f),
            selectedTabContentColor = Color.White
        )
    }
}
