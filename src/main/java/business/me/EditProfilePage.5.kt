package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.lightTextColor

// A single editable row with left text, right text and an optional arrow,
// followed by a divider.
@Composable
fun Item(
    leftText: String,
    rightText: String?,
    canEdit: Boolean = true,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(vertical = 15.dp)
            .fillMaxWidth()
            .noIndicationClickable {
                // canEdit only hides the arrow; the row still calls onClick either way.
                onClick()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = leftText,
            modifier = Modifier.padding(end = 67.dp),
            color = Color(0xff333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Taking the leftover width inside the inner row keeps the arrow at full size, so long
            // text is cut to one line with an ellipsis. A null value shows as empty text.
            Text(
                text = rightText ?: "",
                modifier = Modifier.weight(1f),
                color = lightTextColor,
                fontSize = 14.sp,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            if (canEdit) {
                // Padding is applied after size, so it eats into the 16dp box: the arrow draws in
                // 16 - 8 = 8dp of width by 16dp of height, and Crop fills that narrower area.
                ResImage(
                    Res.drawable.arrow_right,
                    modifier = Modifier
                        .size(16.dp)
                        .padding(start = 8.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
    // The divider sits outside the Row, so it is not clickable and only stacks below the row
    // inside a column parent.
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        thickness = 0.5.dp,
        color = Color(0xffE9E9E9)
    )
}
