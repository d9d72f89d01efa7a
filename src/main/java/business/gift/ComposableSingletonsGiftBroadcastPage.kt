package business.gift

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_gift_broadcast_bg
import and.composeapp.generated.resources.navigate_back_white
import and.composeapp.generated.resources.send_to
import and.composeapp.generated.resources.share_more

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.gift.model.bean.GiftBroadcast

import library.extension.ColorA
import library.extension.WidthSpace
import library.extension.roundCornerShape
import library.widget.image.ResImage
import library.widget.titlebar.NavigationIcon
import platform.pop

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

/**
 * Each member is a val in an object, so every lambda is built once and the same instance is handed
 * out on every use.
 */
internal object ComposableSingletonsGiftBroadcastPage {

    /**
     * Represents a composable function for displaying a gift broadcast item.
     * It determines whether to display a regular or golden item based on the gift level.
     * The item is rendered with a [GiftBroadcastItemRegular] or
     * [GiftBroadcastItemGolden] composable,
     * depending on the gift level.
     */
    val giftBroadcastItem: @Composable (GiftBroadcast) -> Unit = { giftBroadcast ->
        if (giftBroadcast.level == 0) {
            // Only a level of exactly 0 gets the regular style.
            GiftBroadcastItemRegular(giftBroadcast = giftBroadcast)
        } else {
            // Any non-zero level, negative values included, takes the golden style. Only level 2
            // turns on its animation, so level 1 or 3 shows golden without it.
            GiftBroadcastItemGolden(giftBroadcast = giftBroadcast, shouldAnimate = giftBroadcast.level == 2)
        }
    }

    /**
     * A composable lambda that represents a list item in a gift broadcast screen.
     * It displays a [GiftBroadcastItemRegular] composable for each item in the list, regardless of its level.
     */
    val giftBroadcastListItem: @Composable LazyItemScope.(GiftBroadcast) -> Unit = { giftBroadcast ->
        GiftBroadcastItemRegular(giftBroadcast = giftBroadcast)
    }

    /**
     * A composable function for rendering a label within a plane button:
     * a small colored bar followed by the label text.
     */
    val planeButtonLabel: @Composable RowScope.(String) -> Unit = { label ->
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            // planeButtonTag draws the same 4 by 12dp bar with a 2dp corner radius and the same
            // 16sp white text. The two lambdas are separate, so a style change here must be
            // repeated there to keep them matching.
            Box(modifier = Modifier.size(width = 4.dp, height = 12.dp).roundCornerShape(ColorA(0xDABE87), 2.dp))
            Text(text = label, color = Color.White, fontSize = 16.sp)
        }
    }

    /**
     * A composable function that displays a "share more" button with a text and icon.
     */
    val planeButtonShareMore: @Composable RowScope.(DrawableResource) -> Unit = {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = stringResource(Res.string.share_more), color = ColorA(0xE1D7C6), fontSize = 12.sp)
            // The icon comes from the lambda's argument, so the caller chooses the drawable. It
            // follows the text and is fixed at 16dp.
            ResImage(res = it, modifier = Modifier.size(16.dp))
        }
    }

    /**
     * A tag element for a plane button with a text value.
     * It is a composition of a small colored bar with rounded corners and a text element.
     */
    val planeButtonTag: @Composable RowScope.(String) -> Unit = { tag ->
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            // Kept identical to planeButtonLabel; change both together.
            Box(modifier = Modifier.size(width = 4.dp, height = 12.dp).roundCornerShape(ColorA(0xDABE87), 2.dp))
            Text(text = tag, color = Color.White, fontSize = 16.sp)
        }
    }

    /**
     * An empty content element used as a placeholder in the plane button composable.
     * It contains no visible elements.
     */
    val planeButtonEmpty: @Composable RowScope.(DrawableResource) -> Unit = {}

    /**
     * A composable lambda that represents the content of a help alert dialog.
     * It uses the [HelpContent] composable to display the content within the dialog.
     */
    val alertDialogHelpContent: @Composable ColumnScope.() -> Unit = {
        HelpContent()
    }

    /**
     * A composable that displays the sample content of a gift broadcast card.
     *
     * It renders, in a row centered in the card, placeholder accounts, the "send to" label
     * and the quantity text, with the texts aligned to the top of the row.
     */
    val giftBroadcastCardContent: @Composable BoxScope.() -> Unit = {
        Row(modifier = Modifier.align(Alignment.Center), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            AccountEmpty()
            WidthSpace(28.dp)
            // The top padding and Top alignment override the row's vertical centering for this
            // text. It sits 14dp below the row's top edge instead of centered against the account
            // placeholders.
            Text(text = stringResource(Res.string.send_to), modifier = Modifier.padding(top = 14.dp).align(Alignment.Top), color = ColorA(0xFFF3AD), fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
            WidthSpace(28.dp)
            AccountEmpty()
            // The 46dp gap separates the second placeholder from the third, which is set off from
            // the quantity by only 4dp.
            WidthSpace(46.dp)
            AccountEmpty()
            WidthSpace(4.dp)
            // The quantity is the fixed text "x99", not read from any broadcast. It uses the same
            // 14dp top offset as the "send to" label so the two line up.
            Text(text = "x99", modifier = Modifier.padding(top = 14.dp).align(Alignment.Top), color = ColorA(0xFFF3AD), fontSize = 11.sp)
        }
    }

    /**
     * Help content composable for the alert dialog, used in the GiftBroadcastPage preview.
     * Displays the help text using the [HelpContent] composable.
     */
    val previewAlertDialogHelpContent: @Composable ColumnScope.() -> Unit = {
        HelpContent()
    }
}
