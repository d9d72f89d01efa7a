/*
 * Private helpers for the night-guest settlement view. The chosen guest lives in a shared
 * MutableIntState, where -1 means no guest is chosen. Taps toggle that index, and
 * fulfillSelectedVisitor hands the current value to the page model. A visitor's rewards are mapped
 * into UI items, which are drawn as tiles next to pill-shaped action buttons.
 */
package business.activity.pharmacy404

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import platform.widget.NetImage

/**
 * Text colour for every settlement action button, whatever its background or enabled state.
 */
private val SettlementBtnText = Color(0xFFE7DDCB)

private fun selectedNpcIndex(
    selectedNpcIndex: MutableIntState,
): Int = selectedNpcIndex.intValue

  private fun toggleNpcSelection(
    npc: Pharmacy404NightGuestNpc,
    index: Int,
    selectedNpcIndex: MutableIntState,
) {
    // Tapping the already selected guest clears the selection.
    if (!npc.completed) {
        // Completed guests never change the selection. Tapping guest 3 while guest 2 is selected
        // replaces 2 with 3.
        selectedNpcIndex.intValue = if (selectedNpcIndex.intValue == index) -1 else index
    }
}

private fun fulfillSelectedVisitor(
    model: Pharmacy404PageModel,
    selectedNpcIndex: MutableIntState,
) {
    // The index is passed on unchecked, so -1 reaches the model when no guest is selected.
    model.fulfillSelectedVisitor(selectedNpcIndex.intValue)
}

private fun pharmacy404VisitorRewardPreviews(
    visitor: Pharmacy404NightVisitorDto?,
): List<Pharmacy404SettlementRewardUi> {
    // A null visitor or null reward list gives an empty list. Blank icon URLs become null, so the
    // tile skips the image.
    return visitor?.rewards.orEmpty().map { reward ->
        Pharmacy404SettlementRewardUi(
            reward.productName,
            reward.giftValue,
            reward.iconUrl.takeIf(String::isNotBlank),
        )
    }
}

@Composable
private fun Pharmacy404SettlementRewardItem(
    item: Pharmacy404SettlementRewardUi,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Without an icon the tile shows only the name and loses the 48dp image height.
        if (!item.iconUrl.isNullOrBlank()) {
            NetImage(
                url = item.iconUrl,
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
            )
        }
        Text(
            text = item.name,
            modifier = Modifier.padding(top = 4.dp),
            color = ColorA(0xFFFFFF),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }
}

@Composable
private fun Pharmacy404SettlementActionButton(
    text: String,
    background: Color,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // RoundedCornerShape(50) means 50 percent, which turns the 30dp height into fully rounded
    // ends.
    Box(
        modifier = modifier
            .width(88.dp)
            .height(30.dp)
            .background(background, RoundedCornerShape(50))
            .then(if (enabled) Modifier.noIndicationClickable(onClick = onClick) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = SettlementBtnText,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
