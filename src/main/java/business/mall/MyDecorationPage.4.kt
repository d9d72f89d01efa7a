package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.empty_ring
import and.composeapp.generated.resources.marriage_propose_buy_ring_hint
import and.composeapp.generated.resources.marriage_propose_to_buy

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.marriage.ProposeRingPage
import business.message.model.bean.RingProduct
import business.model.bean.BagGiftModel
import kotlinx.coroutines.CoroutineScope
import library.extension.background
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.backgroundColor
import library.widget.lightTextColor
import library.widget.image.ResImage
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.showComposeDialog
import platform.widget.ThumbnailNetImage
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.text.style.TextAlign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.widget.BigButton
import library.widget.darkTextColor
import library.widget.middleTextColor

private fun selectedRingId(state: MutableState<String>): String = state.value

// Selects the ring, reports its background and opens the ring decoration dialog.
private fun onRingItemClick(
    model: BagGiftModel<*>,
    onBgSelected: (String) -> Unit,
    ring: RingProduct,
    wearText: String,
    bindHint: String,
    decorationTitle: String,
    scope: CoroutineScope,
    selectedRingId: MutableState<String>
) {
    // The selection is keyed by the bag model's productId, not by the ring, and is set before the
    // dialog opens so the grid already shows the border while the dialog is up.
    selectedRingId.value = model.productId
    onBgSelected(ring.bg)
    showRingDecorationDialog(ring, wearText, bindHint, decorationTitle, scope)
}

@Composable
private fun DecorationRingEmptyLayout() {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp)
            .background(backgroundColor, RoundedCornerShape(4.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            res = Res.drawable.empty_ring,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 15.dp).size(71.dp)
        )
        // The weight takes the remaining width, pushing the buy button to the row's end and
        // letting long hint text wrap instead of squeezing the button.
        Text(
            text = stringResource(Res.string.marriage_propose_buy_ring_hint),
            modifier = Modifier.weight(1f),
            fontSize = 14.sp,
            color = lightTextColor,
        )
        // Modifier order matters: the end padding sits outside the click and background, so the
        // 20dp margin is not tappable, while the inner padding is inside the pill.
        Text(
            text = stringResource(Res.string.marriage_propose_to_buy),
            modifier = Modifier.padding(end = 20.dp)
                .noIndicationClickable(onClick = { navigate(ProposeRingPage()) })
                .background(appButtonColors, RoundedCornerShape(15.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp),
            fontSize = 14.sp,
            color = Color.White,
        )
    }
}

@Composable
internal fun DecorationRingGridItem(
    product: RingProduct,
    count: Int,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // The border is always 1dp wide and only turns transparent when unselected, so selecting a
    // cell changes its color without shifting its size or content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(DecorationItemCardBg, DecorationItemCardShape)
            .border(
                width = 1.dp,
                color = if (isSelected) themeColorPurple else Color.Transparent,
                shape = DecorationItemCardShape
            )
            .noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The same bg URL passed to onBgSelected is used as the thumbnail.
        ThumbnailNetImage(
            model = product.bg,
            modifier = Modifier.fillMaxSize().padding(10.dp).clip(RoundedCornerShape(6.dp)),
            contentScale = ContentScale.Crop
        )
        // The badge appears only when more than one is held, so a count of 1, 0 or a negative
        // count shows no badge.
        if (count > 1) {
            Text(
                text = "×$count",
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(2.dp)
                    .background(themeColorPurple, CircleShape)
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                color = Color.White,
                fontSize = 9.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

private fun showRingDecorationDialog(
    ring: RingProduct,
    wearText: String,
    bindHint: String,
    decorationTitle: String,
    scope: CoroutineScope
) {
    // The dismiss callback is handed to the content so it can close its own dialog.
    showComposeDialog { dismiss ->
        RingDecorationDialogContent(ring, wearText, scope, decorationTitle, bindHint, dismiss)
    }
}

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

            // A null or empty ringBigBgImage falls back to the list thumbnail bg, so the dialog
            // always has an image source.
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

        // A null name or intro renders as empty text rather than failing.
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
            // The dialog closes before the request starts, so the request runs on the IO
            // dispatcher after the content has left composition.
            dismiss()
            // The launch is tied to the caller's scope, so the request lives only as long as that
            // scope and not the dialog.
            scope.launch(Dispatchers.IO) {
                // arg1 is the decoration title, arg2 the bind hint: opens the lovers' nest when a
                // CP relation is bound, else shows the hint.
                showRingDecorationDetail(arg1, arg2)
            }
        }

    }
}
