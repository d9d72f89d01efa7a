package business.vip

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_currency_symbol
import and.composeapp.generated.resources.vip_detail_price_origin
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.ProductModel
import kotlinx.coroutines.CoroutineScope
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.widget.getDarkTextColor
import library.widget.getMiddleTextColor
import library.widget.getRedDotColor
import library.widget.getThemeColor
import org.jetbrains.compose.resources.stringResource

@Composable
fun VipProductList(scope: CoroutineScope, onSelect: (ProductModel) -> Unit) {
    // Defaults to the first item. It is saved across recreation and compared by position, not by
    // product.
    val selectedIndex = rememberSaveableMutableStateOf(0)
    val products = rememberSaveableMutableStateListOf<ProductModel>()
    // Null until a page has been loaded; it is saved with the other state so paging can resume
    // after recreation.
    val pagingState = rememberSaveable {
        mutableStateOf<String?>(null)
    }
    // Starts true so the first composition loads a page, because an empty row can never scroll
    // forward.
    val loadPending = rememberSaveable {
        mutableStateOf(true)
    }
    val loading = rememberSaveable {
        mutableStateOf(false)
    }

    val lazyListState = rememberLazyListState()

    // Load the next page once the row can no longer scroll forward.
    if (isLoadPending(loadPending) && !lazyListState.canScrollForward && !isLoading(loading)) {
        getData(scope, loading, pagingState, products, onSelect, loadPending)
    }

    LazyRow(
        modifier = Modifier.padding(top = 12.dp),
        state = lazyListState
    ) {
        // Items are keyed by index, so inserting products ahead of the selection would move the
        // highlight to a different product.
        items(products.size) {
            val product = products[it]
            val isSelected = selectedIndex(selectedIndex) == it
            Box(
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(108.dp, 124.dp)
                    .border(
                        0.5f.dp,
                        color = Color(if (isSelected) 0xFFE3BF8B else 0x33000000L),
                        RoundedCornerShape(6.dp)
                    )
                    .background(
                        if (isSelected) Color(0x1AF19F15) else Color.Transparent,
                        RoundedCornerShape(6.dp)
                    )
                    .noIndicationClickable {
                        // Gets the item's index so the click can update selectedIndex as well as
                        // report the product.
                        onItemClick(it, onSelect, product, selectedIndex)
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier
                        .align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = product.name,
                        color = getDarkTextColor(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    val color = getThemeColor()

                    val annotatedString = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = color,
                                fontSize = 17.sp,
                            )
                        ) {
                            append(stringResource(Res.string.common_currency_symbol))
                        }

                        withStyle(
                            SpanStyle(
                                color = color,
                                fontSize = 24.sp,
                            )
                        ) {
                            // Prices are in hundredths, formatted as a Float: 1990 shows "19.9"
                            // and 1000 shows "10.0".
                            append("${product.price / 100f}")
                        }
                    }

                    Text(
                        text = annotatedString,
                        modifier = Modifier.padding(top = 6.dp),
                        color = getThemeColor(),
                        fontWeight = FontWeight.SemiBold
                    )

                    // An originalPrice of 0 means there is no original price, so the
                    // struck-through price is hidden.
                    if (product.originalPrice != 0) {
                        Text(
                            text = stringResource(Res.string.vip_detail_price_origin) +
                                    stringResource(Res.string.common_currency_symbol) + "${product.originalPrice / 100f}",
                            modifier = Modifier.padding(top = 8.dp),
                            color = getMiddleTextColor(),
                            fontSize = 12.sp,
                            textDecoration = TextDecoration.LineThrough,
                        )
                    }
                }

                // The badge only shows when an original price exists and differs from the price,
                // so equal prices never get a discount label.
                if (product.originalPrice != 0 && product.price != product.originalPrice) {
                    Box(
                        modifier = Modifier
                            .size(44.dp, 20.dp)
                            .background(
                                getRedDotColor(),
                                RoundedCornerShape(topStart = 6.dp, bottomEnd = 6.dp)
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            text = calculateDiscount(
                                product.originalPrice.toDouble(),
                                product.price.toDouble()
                            ),
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.White,
                            fontSize = 11.sp
                        )
                    }
                }
            }
        }
    }
}
