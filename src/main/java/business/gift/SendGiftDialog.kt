package business.gift

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.gift_and_guardian_point
import and.composeapp.generated.resources.mall_integral_i_know
import and.composeapp.generated.resources.send_gift_help_1
import and.composeapp.generated.resources.send_gift_help_10
import and.composeapp.generated.resources.send_gift_help_2
import and.composeapp.generated.resources.send_gift_help_3
import and.composeapp.generated.resources.send_gift_help_4
import and.composeapp.generated.resources.send_gift_help_5
import and.composeapp.generated.resources.send_gift_help_6
import and.composeapp.generated.resources.send_gift_help_7
import and.composeapp.generated.resources.send_gift_help_8
import and.composeapp.generated.resources.send_gift_help_9
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.widget.girlColor
import library.widget.dialog.PreviewAlertDialog
import library.widget.dialog.showAlertDialog
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

const val BAG_FILTER_ALL = 0
const val BAG_FILTER_TOKEN = 1

/**
 * These indices run 0 to 3 without gaps, which the clamp in parseH5GiftTabIndex relies on.
 */
const val MEMBER_GIFT_HOT_TAB_INDEX = 0
const val MEMBER_GIFT_RELATION_TAB_INDEX = 1
const val MEMBER_GIFT_INTERACT_TAB_INDEX = 2
const val MEMBER_GIFT_BAG_TAB_INDEX = 3

fun parseH5GiftTabIndex(raw: String?): Int {
    val value = raw?.trim().orEmpty()
    // A null, empty or blank value opens the bag tab.
    if (value.isEmpty()) return MEMBER_GIFT_BAG_TAB_INDEX
    // Numeric input is clamped rather than rejected, so "7" opens tab 3 and "-1" opens tab 0.
    value.toIntOrNull()?.let { return it.coerceIn(0, 3) }

    // Names match case-insensitively; any unrecognised name also falls back to the bag tab.
    return when (value.lowercase()) {
        "hot", "热门" -> MEMBER_GIFT_HOT_TAB_INDEX
        "relation", "关系" -> MEMBER_GIFT_RELATION_TAB_INDEX
        "interact", "互动", "interaction" -> MEMBER_GIFT_INTERACT_TAB_INDEX
        "bag", "背包", "backpack" -> MEMBER_GIFT_BAG_TAB_INDEX
        else -> MEMBER_GIFT_BAG_TAB_INDEX
    }
}

/** The gift-panel help dialog, for the panel header in the other pieces of this file. */
internal fun showSendGiftHelpDialog() = showHelpDialog()

private fun showHelpDialog() {
    showAlertDialog(
        title = Res.string.gift_and_guardian_point,
        okText = Res.string.mall_integral_i_know,
        content = {
            HelpContent()
        }
    )
}

@Composable
private fun HelpContent() {
    val p1 = stringResource(Res.string.send_gift_help_1)
    val p2 = stringResource(Res.string.send_gift_help_2)
    val p3 = stringResource(Res.string.send_gift_help_3)
    val p4 = stringResource(Res.string.send_gift_help_4)
    val p5 = stringResource(Res.string.send_gift_help_5)
    val p6 = stringResource(Res.string.send_gift_help_6)
    val p7 = stringResource(Res.string.send_gift_help_7)
    val p8 = stringResource(Res.string.send_gift_help_8)
    val p9 = stringResource(Res.string.send_gift_help_9)
    val p10 = stringResource(Res.string.send_gift_help_10)

    // The styled text is rebuilt whenever any of the resource strings changes.
    val txt = remember(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10) {
        buildAnnotatedString {
            append(p1)
            // The even-numbered pieces p2, p4, p6 and p9 are shown in girlColor, and the odd
            // pieces keep the Text color.
            withStyle(SpanStyle(color = girlColor)) { append(p2) }

            append(p3)
            withStyle(SpanStyle(color = girlColor)) { append(p4) }

            append(p5)
            withStyle(SpanStyle(color = girlColor)) { append(p6) }

            // p7 and p8 both stay plain and are joined with no highlight between them.
            append(p7)
            append(p8)
            withStyle(SpanStyle(color = girlColor)) { append(p9) }
            append(p10)
        }
    }

    Text(
        text = txt,
        color = color333,
        fontSize = 15.sp,
        modifier = Modifier
            .padding(top = 24.dp, bottom = 14.dp)
            .padding(horizontal = 9.dp)
    )
}

// ==========================================
// Previews
// ==========================================

@Composable
@Preview
private fun PreviewHelpDialog() {
    PreviewAlertDialog(
        title = "礼物与守护值",
        okText = "我知道了",
    ) {
        HelpContent()
    }
}
