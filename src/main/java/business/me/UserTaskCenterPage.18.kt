package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.task_center_full_attendance_reward_accept
import and.composeapp.generated.resources.task_center_full_attendance_reward_title
import and.composeapp.generated.resources.task_center_gift_blind_box
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.model.FullAttendanceRewardItem
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.themeColorPurple
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import platform.widget.NetImage

/**
 * Weights total 50+25+10+10+5 = 100, so each weight equals its percentage share of the pool's
 * total weight.
 */
private fun defaultFullAttendancePoolItems(): List<FullAttendanceRewardItem> {
    return listOf(
        FullAttendanceRewardItem().apply {
            productName = "咩咩音炮"
            productCode = "chujishiyin"
            giftValue = 5
            weight = 50
        },
        FullAttendanceRewardItem().apply {
            productName = "情书"
            productCode = "qingshu1"
            giftValue = 9
            weight = 25
        },
        FullAttendanceRewardItem().apply {
            productName = "纸飞机"
            productCode = "zhifeiji1"
            giftValue = 10
            weight = 10
        },
        FullAttendanceRewardItem().apply {
            productName = "法杖"
            productCode = "fazhang"
            giftValue = 10
            weight = 10
        },
        FullAttendanceRewardItem().apply {
            productName = "点赞"
            productCode = "dianzan1"
            giftValue = 20
            weight = 5
        }
    )
}

@Composable
private fun FullAttendanceRewardDialogContent(
    rewardName: String?,
    rewardIconUrl: String?,
    rewardIconRes: DrawableResource,
    onAccept: () -> Unit
) {
    // A missing or blank reward name falls back to the blind-box label
    val rewardTitle = if (rewardName.isNullOrBlank()) {
        stringResource(Res.string.task_center_gift_blind_box)
    } else {
        rewardName
    }
    // widthIn comes before fillMaxWidth, so the card fills the available width but never exceeds
    // 300dp. On a 360dp-wide parent it is 300dp wide.
    Column(
        modifier = Modifier
            .widthIn(max = 300.dp)
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colorStops = *arrayOf(
                        0f to Color(0xFFE5DAFF),
                        0.4f to Color.White,
                        1f to Color.White
                    )
                ),
                shape = RoundedCornerShape(24.dp)
            )
            .padding(
                horizontal = 24.dp,
                vertical = 28.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(Res.string.task_center_full_attendance_reward_title),
            color = darkTextColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        HeightSpace(20.dp)
        // A null or blank URL uses the bundled drawable, so an icon is shown whatever the server
        // sends.
        if (!rewardIconUrl.isNullOrBlank()) {
            NetImage(
                url = rewardIconUrl,
                modifier = Modifier.size(120.dp),
                contentScale = ContentScale.Fit
            )
        } else {
            // Both branches use 120dp, so the layout is the same height whichever image is shown.
            ResImage(
                res = rewardIconRes,
                modifier = Modifier.size(120.dp)
            )
        }
        HeightSpace(12.dp)
        // Long reward names are cut to two lines with an ellipsis, which keeps the dialog height
        // bounded.
        Text(
            text = rewardTitle,
            color = darkTextColor,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        HeightSpace(24.dp)
        // The click handler sits before the padding, so the 12dp vertical padding is part of the
        // tappable area, not just the text line.
        Text(
            text = stringResource(Res.string.task_center_full_attendance_reward_accept),
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        listOf(Color(0xFFB18CFF), themeColorPurple)
                    ),
                    shape = RoundedCornerShape(24.dp)
                )
                .noIndicationClickable(onClick = onAccept)
                .padding(vertical = 12.dp),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}
