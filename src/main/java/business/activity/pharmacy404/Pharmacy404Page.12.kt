/*
 * Private building blocks for the Pharmacy404 exchange screen: two launchers that open dialogs, a
 * two-tab switch and a goods slot, all sharing the colour constants below. Each launcher calls
 * showComposeDialog with zero padding and passes the close callback it receives into a dialog
 * content composable, so that content can dismiss itself. The switch holds no selection state of
 * its own: the caller supplies selectedIndex and updates it from onSelect, and only then does the
 * highlight move.
 */
package business.activity.pharmacy404

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage

import org.jetbrains.compose.resources.DrawableResource
import platform.util.showComposeDialog

/**
 * Colour constants shared by the switch and the goods slot, so both draw from one set of values.
 */
private val ExchangeSubTabTrackBg: Color = ColorA(0x66000000.toInt())

private val ExchangeSubTabSelectedBg: Color = ColorA(0x33FFFFFF)

private val ExchangeSubTabIdleText: Color = ColorA(0xB3FFFFFF.toInt())

private val ExchangeTradeTitleColor: Color = ColorA(0xE6FFFFFF.toInt())

/**
 * Opens the recipe dialog, handing the close callback from showComposeDialog to
 * Pharmacy404RecipeDialogContent.
 */
private fun showPharmacy404RecipeDialog() {
    showComposeDialog(
        PaddingValues(0.dp),
        content = { close ->
            Pharmacy404RecipeDialogContent(close = close)
        }
    )
}

/**
 * Same pattern as the recipe launcher, but shows Pharmacy404ExchangeHelperDialogContent.
 */
private fun showPharmacy404ExchangeHelperDialog() {
    showComposeDialog(
        PaddingValues(0.dp),
        content = { close ->
            Pharmacy404ExchangeHelperDialogContent(close = close)
        }
    )
}

/**
 * Draws a pill-shaped track with one segment per label, where RoundedCornerShape(50) means 50
 * percent corners, and reports the tapped segment's position through onSelect.
 */
@Composable
private fun Pharmacy404ExchangeHallMineSwitch(
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    /** 为 true 时在「我的」上显示小圆点 */
    showMineDot: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // List order sets the indices passed to onSelect: 0 is the first label and 1 the second, which
    // is the one the dot logic targets.
    val labels = listOf("大厅", "我的")
    Row(
        modifier = modifier
            .height(31.dp)
            .background(ExchangeSubTabTrackBg, RoundedCornerShape(50))
            .padding(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        labels.forEachIndexed { index, label ->
            val selected = index == selectedIndex
            // remember keeps the same click lambda across recompositions until onSelect or index
            // changes, so the clickable modifier gets a stable callback.
            val onClick = remember(onSelect, index) { { onSelect(index) } }
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(
                        if (selected) ExchangeSubTabSelectedBg else Color.Transparent,
                        RoundedCornerShape(50),
                    )
                    .noIndicationClickable(onClick = onClick)
                    .padding(horizontal = 14.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    label,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    color = if (selected) ColorA(0xFFFFFF) else ExchangeSubTabIdleText,
                    maxLines = 1,
                )
                // The dot is declared after the Text, so it draws on top of it and is pinned to
                // the segment's top-end corner.
                if (index == 1 && showMineDot) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 2.dp, end = 4.dp)
                            .size(6.dp)
                            .background(ColorA(0xFF3B30), CircleShape),
                    )
                }
            }
        }
    }
}

/**
 * Stacks a 40 dp icon above a single-line label, centred horizontally, and leaves the outer size
 * to the caller's modifier.
 */
@Composable
private fun Pharmacy404ExchangeGoodsSlot(
    icon: DrawableResource,
    label: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ResImage(icon, modifier = Modifier.size(40.dp), contentScale = ContentScale.Fit)
        Text(
            text = label,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            color = ExchangeTradeTitleColor,
            modifier = Modifier.padding(top = 2.dp),
            maxLines = 1,
        )
    }
}
