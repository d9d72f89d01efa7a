/*
 * Composables for a spending-level panel: a sentence with the amount already spent and the amount
 * still needed, a gradient progress bar, level labels at both ends, and a grid of privilege
 * entries. RichLevelPrivileges holds a fixed list of four entries and lays it out in rows of
 * three. Each slot hands the same RichInfoBean and one entry to RichLevelPrivilegeItem.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.room_send_gift_badge
import and.composeapp.generated.resources.room_send_gift_exclusive_service
import and.composeapp.generated.resources.room_send_gift_more_privilege
import and.composeapp.generated.resources.room_send_gift_special_effect
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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
import business.model.bean.RichInfoBean
import library.extension.ColorA
import library.extension.background
import library.extension.toIntCeil
import library.widget.CustomProgressBar

@Composable
fun RichLevelProgressText(currentRich: Int, totalRich: Int) {
    Text(
        text = buildAnnotatedString {
            append("累计消费")
            // Only the two numbers get the highlight color; the text around them uses the white
            // set on the Text.
            withStyle(SpanStyle(color = ColorA(0xB0A3FF))) {
                append(currentRich.toString())
            }
            append("咩币，距离解锁还差")
            withStyle(SpanStyle(color = ColorA(0xB0A3FF))) {
                // Remaining amount is totalRich minus currentRich, e.g. 1000 and 300 give 700.
                append((totalRich - currentRich).toString())
            }
            append("咩币")
        },
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 9.dp),
        color = Color.White,
        fontSize = 11.sp
    )
}

@Composable
fun RichLevelProgressBar(progress: Float) {
    // The progress value goes to CustomProgressBar unchanged, with a two-color gradient for the
    // filled part.
    CustomProgressBar(
        progress = progress,
        backgroundColor = ColorA(0x262730),
        progressColors = listOf(ColorA(0x8A73D6), ColorA(0x5FAFB9)),
        modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth().height(4.dp)
    )
}

@Composable
fun RichLevelProgressLabels(bottomLevel: Int?, topLevel: Int) {
    Box(modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp).fillMaxWidth()) {
        // A null bottomLevel is shown as 0.
        Text(
            text = (bottomLevel ?: 0).toString(),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        // The right label is one below topLevel, e.g. topLevel 5 shows 4.
        Text(
            modifier = Modifier.align(Alignment.CenterEnd),
            text = (topLevel - 1).toString(),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
fun RichLevelPrivileges(bean: RichInfoBean?) {
    val itemSpace = 30.dp
    val corner = 12.dp
    val insetsHorizontal = 15.dp
    val insetsVertical = 24.dp
    // Each entry is a drawable, a label and an Int pair; the pair is passed to the item as it
    // stands.
    val data = listOf(
        Triple(Res.drawable.room_send_gift_badge, "等级徽章", 0 to 0),
        Triple(Res.drawable.room_send_gift_special_effect, "升级特效", 4 to 1),
        Triple(Res.drawable.room_send_gift_exclusive_service, "专属客服", 5 to 1),
        Triple(Res.drawable.room_send_gift_more_privilege, "更多特权", -1 to -1)
    )
    val gradientColor = listOf(ColorA(0x292630), ColorA(0x171824))
    val itemSize = 3
    // Rows needed: 4 entries over 3 per row is 1.33, rounded up to 2.
    val count = (data.size / itemSize.toFloat()).toIntCeil()
    Column(
        modifier = Modifier
            .padding(horizontal = insetsHorizontal)
            .background(gradientColor, RoundedCornerShape(corner))
            .padding(vertical = insetsVertical),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RichLevelPrivilegesHeader()
        // Each row after the header gets top padding equal to the corner radius, 12dp.
        repeat(count) { index ->
            Row(
                modifier = Modifier.padding(top = corner),
                horizontalArrangement = Arrangement.spacedBy(itemSpace),
                verticalAlignment = Alignment.Top
            ) {
                // Flat index is row times 3 plus column. Row 1 asks for 3, 4 and 5, so only the
                // last entry exists there and slots 4 and 5 receive null.
                repeat(itemSize) { k ->
                    RichLevelPrivilegeItem(bean, data.getOrNull(index * itemSize + k))
                }
            }
        }
    }
}
