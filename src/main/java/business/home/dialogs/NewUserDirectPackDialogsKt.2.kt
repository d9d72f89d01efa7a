package business.home.dialogs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_new_user_btn_cancel
import and.composeapp.generated.resources.bg_new_user_btn_wear
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import platform.widget.NetImage

@Composable
internal fun NewUserDirectPackSuccessPreviewCollage(
    items: List<NewUserDirectPackSuccessPreviewItem>,
) {
    // Always show three thumbnails, repeating items when fewer are available.
    val thumbs =
        when {
            // With no items, three default items still keep the three-slot layout.
            items.isEmpty() -> List(3) { NewUserDirectPackSuccessPreviewItem() }
            items.size == 1 -> listOf(items[0], items[0], items[0])
            // With two items, the second takes the center and the first fills both sides.
            items.size == 2 -> listOf(items[0], items[1], items[0])
            else -> items.take(3)
        }
    Box(
        modifier = Modifier.fillMaxWidth().height(118.dp),
        contentAlignment = Alignment.Center,
    ) {
        // thumbs always has exactly three entries, so these indices never go out of range.
        val startItem = thumbs[0]
        val centerItem = thumbs[1]
        val endItem = thumbs[2]
        NewUserDirectPackSuccessPreviewThumb(
            item = startItem,
            sizeDp = 72,
            modifier = Modifier.align(Alignment.CenterStart).padding(start = 36.dp).zIndex(0f),
        )
        NewUserDirectPackSuccessPreviewThumb(
            item = endItem,
            sizeDp = 72,
            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 36.dp).zIndex(0f),
        )
        // Drawn last and with the higher zIndex, so the 96dp center thumb overlaps the 72dp side
        // thumbs instead of sitting under them.
        NewUserDirectPackSuccessPreviewThumb(
            item = centerItem,
            sizeDp = 96,
            modifier = Modifier.align(Alignment.Center).zIndex(1f),
        )
    }
}

@Composable
private fun NewUserDirectPackSuccessPreviewThumb(
    item: NewUserDirectPackSuccessPreviewItem,
    sizeDp: Int,
    modifier: Modifier = Modifier,
) {
    // Clip comes before background so the placeholder grey follows the rounded corners.
    Box(
        modifier =
            modifier.size(sizeDp.dp).clip(RoundedCornerShape(10.dp)).background(PropPreviewPlaceholderColor),
        contentAlignment = Alignment.TopStart,
    ) {
        // An empty URL skips loading, leaving the grey placeholder showing.
        if (item.iconUrl.isNotEmpty()) {
            NetImage(
                item.iconUrl,
                Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                placeColor = PropPreviewPlaceholderColor,
            )
        }
        // A zero or negative duration shows no badge.
        if (item.durationDays > 0) {
            // The first padding insets the badge 3dp from the corner. The second pads the text
            // inside the badge colour.
            Text(
                text = "${item.durationDays}天",
                modifier =
                    Modifier.align(Alignment.TopEnd)
                        .padding(3.dp)
                        .background(DurationBadgeBg, RoundedCornerShape(8.dp))
                        .padding(horizontal = 4.dp, vertical = 1.dp),
                color = DurationBadgeText,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

@Composable
internal fun NewUserDirectPackSuccessActionRow(
    onCancel: () -> Unit,
    onWear: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NewUserDirectPackDialogButton(
            Res.drawable.bg_new_user_btn_cancel,
            "取消",
            onCancel,
        )
        Spacer(modifier = Modifier.width(16.dp))
        NewUserDirectPackDialogButton(
            Res.drawable.bg_new_user_btn_wear,
            "",
            onWear,
        )
    }
}

/**
 * Shared by the box background and the NetImage placeholder, so loading and empty thumbs look the
 * same.
 */
private val PropPreviewPlaceholderColor = Color(0xFFBDBDBD)
private val DurationBadgeBg = Color(0xFFFFD966)
private val DurationBadgeText = Color(0xFF71350D)
