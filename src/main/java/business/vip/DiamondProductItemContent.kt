/*
 * Renders selectable diamond product cards inside a lazy grid. diamondProducts registers one grid
 * item per product, turns the optional key and span lambdas into index-based adapters, and draws
 * each cell with DiamondProductItemContent. Selection is hoisted: the caller owns checkedIndex and
 * updates it through checkedIndexChange, so a card only reports its own index when tapped.
 */
package business.vip

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_currency_symbol
import and.composeapp.generated.resources.ic_diamond

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.model.bean.ProductModel

import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.lightTextColor

import org.jetbrains.compose.resources.stringResource

/**
 * Draws the product at index; index must lie within items, since items[index] throws otherwise.
 */
@Composable
internal fun DiamondProductItemContent(
    items: List<ProductModel>,
    checkedIndexChange: (Int) -> Unit,
    checkedIndex: Int,
    index: Int,
) {
    val item = items[index]
    Box(
        modifier = Modifier
            .padding(
                start = 16.dp,
                end = 16.dp
            )
            .noIndicationClickable {
                // Only reports the tap; the highlighted border moves once the caller passes the
                // new index back as checkedIndex.
                checkedIndexChange(index)
            }
            .fillMaxWidth()
            .border(
                2.dp,
                color = if (checkedIndex == index) ColorA(0x9397F3) else Color.Transparent,
                RoundedCornerShape(8.dp)
            )
            .background(
                ColorA(0xEDF0F9),
                RoundedCornerShape(8.dp)
            )
            .padding(
                vertical = 15.dp
            )
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(1.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The aspect ratio 0.95/0.8 is about 1.19, so the 18dp-wide icon is about 15.2dp tall.
            ResImage(
                modifier = Modifier
                    .width(18.dp)
                    .aspectRatio(0.95f / 0.8f),
                res = Res.drawable.ic_diamond,
            )
            Text(
                text = item.amount.toString(),
                color = darkTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Price is divided by 100 as a Float, so 990 shows as 9.9 and 1000 as 10.0 after the
            // currency symbol.
            Text(
                modifier = Modifier.align(Alignment.Bottom),
                text = "${stringResource(Res.string.common_currency_symbol)}${item.price / 100f}",
                color = lightTextColor,
                fontSize = 10.sp
            )
        }
    }
}

/**
 * Null key or span is passed through as null, so the grid falls back to position-based keys and
 * single-cell spans.
 */
fun LazyGridScope.diamondProducts(
    items: List<ProductModel>,
    key: ((index: Int, item: ProductModel) -> Any)? = null,
    span: (LazyGridItemSpanScope.(index: Int, item: ProductModel) -> GridItemSpan)? = null,
    checkedIndex: Int,
    checkedIndexChange: (Int) -> Unit,
) {
    // All item lambdas close over the same items list, and each cell compares its own index with
    // checkedIndex to choose its border.
    items(
        count = items.size,
        key = if (key != null) DiamondProductKey(
            items = items,
            key = key
        ) else null,
        span = if (span != null) DiamondProductSpan(
            items = items,
            span = span
        ) else null,
        contentType = DiamondProductContentType(
            items = items
        ),
        itemContent = { index ->
            DiamondProductItemContent(
                items = items,
                checkedIndex = checkedIndex,
                checkedIndexChange = checkedIndexChange,
                index = index
            )
        }
    )
}
