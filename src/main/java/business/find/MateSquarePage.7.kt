package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_mate_vip_tag
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.find.bean.MateSquareItem
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.image.ResImage

@Composable
private fun RecruitmentDeclaration(item: MateSquareItem) {
    Text(
        text = buildAnnotatedString {
            withStyle(SpanStyle(color = lightTextColor, fontSize = 14.sp)) {
                append("招募宣言:")
            }
            withStyle(
                SpanStyle(
                    color = middleTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            ) {
                // A null declaration leaves just the prefix shown.
                append(item.declaration.orEmpty())
            }
        },
        modifier = Modifier.padding(top = 6.dp)
    )
}

@Composable
fun MateLabelTag(labelContent: String?, isCreate: Boolean, checked: Boolean = false, onClick: (() -> Unit)? = null) {
    // A 13dp corner radius on a 26dp-high box rounds the ends into a full pill. Checked only
    // changes the fill; the border color depends on isCreate alone.
    Box(
        Modifier
            .padding(vertical = 6.dp)
            .height(26.dp)
            .border(1.dp, if (isCreate) Color(0xFFFBD45A) else backgroundColor, RoundedCornerShape(13.dp))
            .background(if (checked) Color(0xFFFBD45A) else Color.White, RoundedCornerShape(13.dp))
            .noIndicationClickable {
                // With a null onClick the tag still takes taps but does nothing.
                onClick?.invoke()
            }, contentAlignment = Alignment.TopStart
    ) {
        // The 22dp end padding on creator labels leaves room for the badge: at full 26dp height
        // with a 0.75 aspect ratio it is 19.5dp wide, so it sits inside that padding without
        // covering text.
        Text(
            text = labelContent.orEmpty(),
            Modifier
                .then(if (isCreate) Modifier.padding(start = 16.dp, end = 22.dp) else Modifier.padding(horizontal = 12.dp))
                .align(Alignment.Center),
            fontSize = 13.sp,
            fontWeight = if (isCreate) FontWeight.Medium else FontWeight.Normal,
            color = middleTextColor
        )
        // Creator labels get a VIP badge pinned to the right edge
        if (isCreate) {
            // Crop fills the 19.5x26dp slot even if the drawable's ratio differs.
            ResImage(
                res = Res.drawable.ic_mate_vip_tag, Modifier
                    .fillMaxHeight()
                    .aspectRatio(0.75f)
                    .align(Alignment.CenterEnd), contentScale = ContentScale.Crop
            )
        }

    }
}
