/*
 * Builds the bottom bar of a gift-sending panel and includes a helper that opens a note dialog for
 * a gift. The bar holds a caller-supplied charge slot on the left, then a count stepper and a send
 * button. The stepper and button sit side by side as two 84dp pieces. All colours are read from
 * LocalGiftPanelTheme. The caller owns the count: the stepper only reports new values through
 * onUpdateSelectedCount and redraws with whatever selectedCount is passed back in.
 */
package business.gift

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.gift_minus
import and.composeapp.generated.resources.gift_plus
import and.composeapp.generated.resources.give_away
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.ProductModel
import library.extension.noIndicationClickable
import library.extension.WeightSpace
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.util.showComposeDialog

@Composable
internal fun BottomControlSection(
    chargeSection: @Composable () -> Unit,
    selectedCount: Int,
    onUpdateSelectedCount: (Int) -> Unit,
    onSendGift: () -> Unit,
    isTargetEmpty: Boolean
) {
    val theme = LocalGiftPanelTheme.current
    Row(
        modifier = Modifier.fillMaxWidth().height(32.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        chargeSection()
        // Takes up all leftover width, so the charge slot stays at the start and the stepper and
        // send button are pushed to the end of the 32dp-high row.
        WeightSpace(1f)
        GiftNumberControlSection(selectedCount, onUpdateSelectedCount)
        // Only the end corners are rounded here, while the stepper rounds only its start corners,
        // so the two pieces join into one pill. The background fills the full 84dp box, and
        // wrapContentSize then centres the label inside it. When isTargetEmpty is true, the label
        // is drawn at half opacity.
        Text(
            text = stringResource(Res.string.give_away),
            modifier = Modifier
                .width(84.dp)
                .fillMaxHeight()
                .background(
                    color = theme.sendButtonBg,
                    shape = RoundedCornerShape(topEnd = 20.dp, bottomEnd = 20.dp),
                ).noIndicationClickable { onSendGift() }
                .wrapContentSize()
                .alpha(if (isTargetEmpty) 0.5f else 1f),
            color = theme.sendButtonText,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

@Composable
internal fun GiftNumberControlSection(
    selectedCount: Int,
    onUpdateSelectedCount: (Int) -> Unit,
) {
    val theme = LocalGiftPanelTheme.current
    Row(
        modifier = Modifier
            .fillMaxHeight()
            .width(84.dp)
            .border(
                width = 1.dp,
                color = theme.primary,
                shape = RoundedCornerShape(topStart = 20.dp, bottomStart = 20.dp),
            )
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResImage(
            Res.drawable.gift_minus,
            modifier = Modifier
                .size(12.dp)
                .noIndicationClickable {
                    // Keeps the count at 1 or above: from 3 a tap reports 2, and at 1 the tap does
                    // nothing while the icon takes the disabled tint.
                    if (selectedCount > 1) {
                        onUpdateSelectedCount(selectedCount - 1)
                    }
                },
            colorFilter = ColorFilter.tint(
                if (selectedCount == 1) theme.controlIconDisabled else theme.controlIconEnabled
            )
        )
        // The weight fills the space between the two 12dp icons, and TextAlign.Center keeps the
        // number centred in that space.
        Text(
            text = "${selectedCount}",
            modifier = Modifier.weight(1f),
            color = theme.coinText,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
        // No upper limit is applied here; every tap reports selectedCount + 1.
        ResImage(
            Res.drawable.gift_plus,
            modifier = Modifier
                .size(12.dp)
                .noIndicationClickable { onUpdateSelectedCount(selectedCount + 1) },
            colorFilter = ColorFilter.tint(theme.controlIconEnabled)
        )
    }
}

internal fun showGiftNoteDialog(
    gift: ProductModel,
    callback: (String) -> Unit
) {
    // The dialog opens with zero padding. The gift and callback are passed straight to
    // GiftNoteContent, along with the dismiss lambda so the content can close its own dialog.
    showComposeDialog(PaddingValues(0.dp)) { dismiss ->
        GiftNoteContent(gift, callback, dismiss)
    }
}
