/*
 * Builds and shows a mall product preview dialog: a title, the product media, its name, an
 * optional coin price and an optional row of action buttons, with a close icon over the top-end
 * corner. Everything is composed inside the lambda given to showComposeDialog, which supplies a
 * dismiss callback. Every tap handler calls dismiss before doing its own work. The gift button
 * hands off to showMallGiftToSheet with the caller's gift arguments, while the buy button only
 * calls the caller's onBuyNow. No state is kept between calls, so each call composes a fresh
 * dialog from the given product and flags.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.ic_panel_gray_close
import and.composeapp.generated.resources.mall_preview_buy_now
import and.composeapp.generated.resources.mall_preview_gift_to
import and.composeapp.generated.resources.mall_preview_title

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.model.MarketProduct

import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.themeColorCyan
import library.widget.themeColorPurple
import library.widget.image.ResImage

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

import platform.util.showComposeDialog

/**
 * Only product and onBuyNow have no defaults. showActions = false hides both buttons whatever
 * showBuyNow says. giftableCount, fromBag and onGiftSuccess are only forwarded to
 * showMallGiftToSheet when the gift button is tapped. giftEntrySource is used twice, as the
 * tracking source and as giftFrom.
 */
fun showMallProductPreviewDialog(
    product: MarketProduct,
    showBuyNow: Boolean = true,
    showPrice: Boolean = true,
    showActions: Boolean = true,
    buyNowText: StringResource = Res.string.mall_preview_buy_now,
    giftEntrySource: String = "mall_detail",
    giftableCount: Int? = null,
    fromBag: Boolean = false,
    onGiftSuccess: () -> Unit = {},
    onBuyNow: () -> Unit
) {
    // The gradient fades from light purple at the top to white at 40% of the height. It stays
    // white down to the bottom, because the last two stops share one colour.
    showComposeDialog { dismiss ->
        val dialogBg = Brush.verticalGradient(
            0f to Color(0xffE5DAFF),
            0.4f to Color(0xffFFffff),
            1f to Color(0xffffffff),
        )

        // A Box lets the close icon be placed at the top-end corner on top of the Column, outside
        // the Column's centred layout.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(brush = dialogBg, shape = RoundedCornerShape(12.dp))
                    .padding(bottom = 18.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    modifier = Modifier.padding(top = 20.dp),
                    text = stringResource(Res.string.mall_preview_title),
                    color = darkTextColor,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 17.sp
                )

                MallProductPreviewMedia(product = product)

                Text(
                    modifier = Modifier.padding(top = 12.dp),
                    text = product.name,
                    color = themeColorPurple,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 16.sp
                )

                // The price is written with a plain string template of product.price, with no
                // number formatting or unit text beside the coin icon.
                if (showPrice) {
                    Row(
                        modifier = Modifier.padding(top = 6.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ResImage(
                            res = Res.drawable.coin,
                            modifier = Modifier.size(14.dp)
                        )
                        Text(
                            modifier = Modifier.padding(start = 4.dp),
                            text = "${product.price}",
                            color = lightTextColor,
                            fontSize = 13.sp
                        )
                    }
                }

                if (showActions) {
                    // Each button has weight(1f), so with both shown they split the width left
                    // after the 10.dp gap evenly. With showBuyNow false, the gift button takes the
                    // whole row inside the 16.dp padding.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The background comes before the click and the inner padding, so the
                        // rounded fill and the tap area both cover the 12.dp vertical padding
                        // around the label.
                        Text(
                            modifier = Modifier
                                .weight(1f)
                                .background(themeColorCyan, RoundedCornerShape(16.dp))
                                .noIndicationClickable {
                                    // The tap is tracked first, then this dialog's dismiss is
                                    // called, and only after that is the gift sheet opened. The
                                    // dismiss call precedes opening the gift sheet, which keeps
                                    // the two in a fixed order.
                                    MallTrack.trackGiftClick(product, giftEntrySource)
                                    dismiss()
                                    showMallGiftToSheet(
                                        product = product,
                                        giftableCount = giftableCount,
                                        giftFrom = giftEntrySource,
                                        fromBag = fromBag,
                                        onGiftSuccess = onGiftSuccess
                                    )
                                }
                                .padding(vertical = 12.dp),
                            text = stringResource(Res.string.mall_preview_gift_to),
                            color = Color.White,
                            fontSize = 15.sp,
                            textAlign = TextAlign.Center
                        )

                        if (showBuyNow) {
                            Text(
                                modifier = Modifier
                                    .padding(start = 10.dp)
                                    .weight(1f)
                                    .background(themeColorPurple, RoundedCornerShape(16.dp))
                                    .noIndicationClickable {
                                        // Dismiss is called before onBuyNow, so whatever onBuyNow
                                        // opens comes after the preview's dismiss request. Unlike
                                        // the gift path, no tracking call is made here.
                                        dismiss()
                                        onBuyNow()
                                    }
                                    .padding(vertical = 12.dp),
                                text = stringResource(buyNowText),
                                color = Color.White,
                                fontSize = 15.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }

            // The icon is declared after the Column, so it is drawn above it in the Box. Padding
            // is applied before size and the click after it, so the tap target is only the 22.dp
            // icon, not the 12.dp margin around it.
            ResImage(
                res = Res.drawable.ic_panel_gray_close,
                modifier = Modifier
                    .padding(12.dp)
                    .size(22.dp)
                    .align(Alignment.TopEnd)
                    .noIndicationClickable {
                        // Closing only calls dismiss. Neither onBuyNow nor the gift flow runs on
                        // this path.
                        dismiss()
                    }
            )
        }
    }
}
