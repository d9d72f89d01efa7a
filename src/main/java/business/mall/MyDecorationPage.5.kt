/*
 * Builds the Compose pieces of the ring decoration screen: a list item with a ring's thumbnail and
 * start time, a purchase-limit and fee summary, and a dialog body that previews one ring and sends
 * a purchase request. Tapping an item hands the product to submitRingItem. Pressing the dialog
 * button closes the dialog first, then posts the request on an IO coroutine in the caller's scope.
 * The request helper turns its first argument into the buy type, product id and day count sent to
 * the server.
 */
package business.mall

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import business.message.model.bean.RingProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.widget.BigButton
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.middleTextColor
import platform.widget.ThumbnailNetImage

/**
 * The caller's modifier sizes and places the item; usedProductId is only passed on to
 * submitRingItem.
 */
@Composable
private fun RingProductItem(product: RingProduct, modifier: Modifier, usedProductId: String) {
    val context = LocalContext.current
    ConstraintLayout(modifier = modifier) {
        // The image is pinned top-start with an 8dp inset, and the time row is pinned to the
        // opposite edge.
        val (icon, shopStartTime) = createRefs()
        ThumbnailNetImage(
            model = product.bg,
            modifier = Modifier
                .background(Color(0xffF1F1F7), RoundedCornerShape(4.dp))
                .constrainAs(icon) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start, 8.dp)
                }
                .clickable {
                    // An item tap always reports RingState.NONE, whatever state the product is in.
                    submitRingItem(context, product, state = RingState.NONE, usedProductId)
                }
                .padding(4.dp)
                .size(76.dp)
                .clip(RoundedCornerShape(8.dp)),
            thumbnailSize = 76.dp,
        )
        Row(Modifier
            .constrainAs(shopStartTime) {
                top.linkTo(parent.top, 8.dp)
                end.linkTo(parent.end, 8.dp)
                // Linking both top and bottom centres the row vertically between the 8dp and 10dp
                // insets.
                bottom.linkTo(parent.bottom, 10.dp)
            }, verticalAlignment = Alignment.CenterVertically) {
            Image(playTimeIcon(), "play_time", Modifier.size(14.dp))
            // The text is capped at 50dp wide so a long time string cannot push into the
            // thumbnail.
            Text(
                modifier = Modifier
                    .padding(start = 4.dp)
                    .widthIn(max = 50.dp),
                text = DateUtil.formatChatTime(product.shopStartTime?.toLong()), textAlign = TextAlign.Center,
                fontSize = 12.sp, color = middleTextColor
            )
        }
    }
}

/**
 * Stacks two label/value pairs in one centred column: the fixed purchase-limit label over vip,
 * then the caller's taxLabel over buyFee.
 */
@Composable
private fun RingBuyTaxDesc(taxLabel: String, vip: Int, buyFee: Int) {
    Row(
        modifier = Modifier
            .padding(0.dp, 20.dp, 0.dp, 30.dp)
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.padding(horizontal = 11.dp)
        ) {
            Text(
                text = "最高购买上限",
                color = middleTextColor,
                fontSize = 12.sp,
            )
            SBoldText(text = vip.toString(), color = vipMaxTextColor, modifier = Modifier.padding(top = 3.dp), fontSize = 14.sp)

            HorizontalSpacer(Modifier.weight(1f))

            Text(
                text = taxLabel,
                color = middleTextColor,
                fontSize = 12.sp,
            )
            SBoldText(
                text = "$buyFee",
                color = vipMaxTextColor,
                modifier = Modifier.padding(top = 3.dp),
                fontSize = 14.sp
            )
        }
    }
}

/**
 * arg1 and arg2 are not read here; they are forwarded unchanged to the request when the button is
 * pressed.
 */
@Composable
internal fun BoxScope.RingDecorationDialogContent(
    product: RingProduct, buttonText: String, scope: CoroutineScope,
    arg1: String, arg2: String, dismiss: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(Color(0xFFFAFAFA), RoundedCornerShape(4.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor, RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
                .padding(vertical = 20.dp)
        ) {

            // The large image is preferred, and bg is used when it is null or empty; for example,
            // an empty ringBigBgImage shows bg.
            val icon = if (!product.ringBigBgImage.isNullOrEmpty()) {
                product.ringBigBgImage
            } else {
                product.bg
            }
            ThumbnailNetImage(
                icon,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(161.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
        }

        // A missing name or intro is shown as empty text rather than skipped, so the layout keeps
        // its spacing.
        Text(
            modifier = Modifier.padding(top = 15.dp, bottom = 2.dp),
            text = product.name ?: "",
            color = darkTextColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.W600
        )

        Text(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 9.dp),
            text = product.intro ?: "",
            color = middleTextColor, fontSize = 12.sp
        )

        BigButton(
            modifier = Modifier.padding(15.dp),
            text = buttonText,
            nextStepEnable = true,
        ) {
            // dismiss runs before the launch, so the dialog closes at once without waiting for the
            // network call, whose lifetime is tied to the caller's scope.
            dismiss()
            scope.launch(Dispatchers.IO) {
                sendRingDecorationRequest(arg1, arg2)
            }
        }

    }
}

/**
 * arg1 0购买 1租赁 2续租  productId
 * arg2 productType
 */
private fun sendRingDecorationRequest(arg1: String, arg2: String) {
    // An empty or non-integer arg1 sends nothing at all.
    val first = arg1.toIntOrNullEx()
    if (arg1.isEmpty() || first == null) return
    var type: String? = null
    // Defaults: productId is arg1 itself, day is "30" and buyType is null; each case below changes
    // only some of them.
    var productId: String? = arg1
    var day: String? = "30"
    when (first) {
        // Case 0 sets buyType "3" and drops day, keeping productId, so arg1 "0" sends buyType "3",
        // productId "0" and no day.
        0 -> {
            type = "3"
            day = null
        }

        // Cases 1 and 2 act the same: productId is cleared, and buyType null and day "30" stay.
        // Any other integer, such as "7", keeps every default.
        1 -> {
            productId = null
        }

        2 -> {
            productId = null
        }
    }
    // The lambda fills the request fields; arg2 is sent unchanged as type.
    val result =
        PFRequestManager.post(PFApiUrl.SERVICE_BUY_PRODUCT,
            {
                buyType = type
                this.productId = productId
                this.type = arg2
                this.day = day
            })
}
