package business.message.room.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.parseMediator
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomDialog
import platform.util.toast

fun openLuckyBagRulesSheet(model: VoiceRoomIMPageModel) {
    model.ensureLuckyBagRules { rules, jumpUrl ->
        showLuckyBagRulesSheet(rules = rules, jumpUrl = jumpUrl)
    }
}

fun showLuckyBagRulesSheet(
    rules: List<String>,
    jumpUrl: String,
) {
    // Blank rules are dropped; a placeholder line is shown when none remain.
    val displayRules = rules.filter { it.isNotBlank() }.ifEmpty {
        listOf("规则说明即将开放")
    }
    // displayRules is computed before the dialog content, so filtering is not repeated when the
    // content recomposes.
    showBottomDialog { dismiss ->
        val onViewDetailClick = remember(jumpUrl, dismiss) {
            {
                // Trimming makes a whitespace-only URL count as empty. The toast then shows and
                // the sheet stays open.
                val url = jumpUrl.trim()
                if (url.isEmpty()) {
                    toast("活动详情即将开放")
                } else {
                    // The sheet is dismissed before parseMediator handles the URL, and only when
                    // there is a URL to open.
                    dismiss()
                    parseMediator(url)
                }
            }
        }
        LuckyBagRulesSheetContent(
            rules = displayRules,
            onViewDetail = onViewDetailClick,
        )
    }
}

@Composable
private fun LuckyBagRulesSheetContent(
    rules: List<String>,
    onViewDetail: () -> Unit,
) {
    // Orange at the top blends into cream by 28% of the height. From 55% down to the bottom it is
    // plain white.
    val bgBrush = Brush.verticalGradient(
        0f to SheetBgOrange,
        0.28f to SheetBgCream,
        0.55f to SheetBgWhite,
        1f to SheetBgWhite,
    )

    // The background comes before navigationBarsPadding, so the gradient also fills the
    // navigation-bar inset. The 16dp bottom padding is added above that inset.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = bgBrush,
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            )
            .navigationBarsPadding()
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "规则",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            color = TitleColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Numbering is 1-based, so index 0 is shown as "1. rule".
            rules.forEachIndexed { index, rule ->
                Text(
                    text = "${index + 1}. $rule",
                    color = DescColor,
                    fontSize = 13.sp,
                    lineHeight = 20.sp,
                )
            }
        }

        HeightSpace(24.dp)

        // Padding comes before height, background and the click handler. That insets the 40dp pill
        // by 16dp per side, and the side margins do not respond to taps.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(40.dp)
                .background(
                    color = ButtonOrange,
                    shape = RoundedCornerShape(24.dp),
                )
                .noIndicationClickable { onViewDetail() },
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "查看活动详情",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
        }
    }
}

private val SheetBgOrange = Color(0xFFFFE8CD)
private val SheetBgCream = Color(0xFFFFFAF2)
private val SheetBgWhite = Color.White
private val TitleColor = Color(0xFF333333)
private val DescColor = Color(0xFF666666)
private val ButtonOrange = Color(0xFFFFA939)
