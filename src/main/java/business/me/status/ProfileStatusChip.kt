/*
 * Draws a person's profile status as a rounded chip, in a profile form and a compact list form.
 * Both forms look up the status item by icon id first and by content text second, then take its
 * tag color and icon. The profile chip shows a translucent placeholder when editable with no
 * resolved status, and draws nothing for other viewers. The list chip draws nothing unless the
 * snapshot is valid and an item resolves.
 */
package business.me.status

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.image.ResImage

@Composable
fun ProfileStatusChip(
    snapshot: ProfileStatusSnapshot?,
    editable: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // If the id lookup yields null, the content text is tried, so a snapshot whose id is unknown
    // can still match by its text.
    val item = findProfileStatusById(snapshot?.iconId)
        ?: findProfileStatusByContent(snapshot?.content)

    // A status needs both non-empty content and a resolved item, so a snapshot with empty content
    // shows the placeholder even when its id matches.
    val hasStatus = snapshot != null && snapshot.content.isNotEmpty() && item != null

    // Non-editable viewers with no status get no chip at all.
    if (!editable && !hasStatus) return

    // Filled with the item's tag color only when a status resolves; otherwise a translucent white
    // fill with a thicker white border.
    val chipBackground = if (item != null && hasStatus) {
        Modifier
            .background(item.tagColor.copy(alpha = 0.95f), RoundedCornerShape(20.dp))
            .border(0.5.dp, Color.White.copy(alpha = 0.55f), RoundedCornerShape(20.dp))
    } else {
        Modifier
            .background(Color(0x66FFFFFF), RoundedCornerShape(20.dp))
            .border(1.dp, Color.White.copy(alpha = 0.85f), RoundedCornerShape(20.dp))
    }

    // Padding comes after the background and border, so it sits inside the colored chip.
    Row(
        modifier = modifier
            .then(chipBackground)
            .noIndicationClickable(enabled = editable || hasStatus, onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (item != null && hasStatus) {
            ResImage(
                res = item.icon,
                modifier = Modifier
                    .size(18.dp)
                    .background(Color.White.copy(alpha = 0.7f), CircleShape)
                    .padding(1.dp)
            )
            // The non-null assertion holds because hasStatus already required a non-null snapshot.
            Text(
                text = snapshot!!.content,
                modifier = Modifier.padding(start = 4.dp),
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium
            )
        } else {
            Text(
                text = "+状态",
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

// 列表紧凑版
@Composable
fun ProfileStatusListChip(
    snapshot: ProfileStatusSnapshot?,
    modifier: Modifier = Modifier
) {
    if (snapshot == null || !snapshot.isValid()) return

    // If neither lookup matches, the function returns and nothing is drawn.
    val item = findProfileStatusById(snapshot.iconId)
        ?: findProfileStatusByContent(snapshot.content)
        ?: return

    // The first padding lies outside the background as a gap from neighbouring content; the second
    // lies inside the chip.
    Row(
        modifier = modifier
            .padding(start = 4.dp)
            .background(item.tagColor.copy(alpha = 0.95f), RoundedCornerShape(10.dp))
            .padding(horizontal = 5.dp, vertical = 1.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            res = item.icon,
            modifier = Modifier.size(14.dp)
        )
        // A single line keeps the chip one row high in lists.
        Text(
            text = snapshot.content,
            modifier = Modifier.padding(start = 2.dp),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1
        )
    }
}
