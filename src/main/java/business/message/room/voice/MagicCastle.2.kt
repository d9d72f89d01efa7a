package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_castle_records
import and.composeapp.generated.resources.ic_magic_castle_odds
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import library.extension.ColorA
import library.extension.background
import library.extension.noIndicationClickable
import library.widget.image.ResImage

// Castle records box: background, odds badge, a row of page tabs and a pager of price lists.
@Composable
private fun BoxWithConstraintsScope.MagicCastleContent(
    showOdds: MutableState<Boolean>,
    availablePages: List<String>,
    scope: CoroutineScope,
) {
    // Background image height scaled from the available width
    val imageHeightNow = maxWidth * 1.328f


    // Box is 8.dp taller than the image to make room for the image's top offset. At 300.dp width
    // the image is 398.4.dp and the box 406.4.dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(imageHeightNow + 8.dp)
    ) {

        // Offset 8.dp down so the odds badge, pinned to the box top, overhangs the image's upper
        // edge.
        ResImage(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .height(imageHeightNow),
            resource = Res.drawable.bg_castle_records,
        )


        // Declared after the background so it draws on top of it.
        ResImage(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .size(123.dp, 48.dp),
            resource = Res.drawable.ic_magic_castle_odds,
        )

        // A top padding of 60.dp keeps the tabs below the 48.dp badge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 25.dp, end = 25.dp, bottom = 20.dp, top = 60.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Page count is read through a lambda, so the pager follows the size of
            // availablePages.
            val pagerState = rememberPagerState(initialPage = 0, pageCount = { availablePages.size })

            /*==========================  Tab ========================================*/
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Tab index equals pager page index, so a tap selects the matching page.
                availablePages.forEachIndexed { index, pageName ->

                    val alpha = if (index == pagerState.currentPage) 0.9f else 0.7f
                    // The current tab uses alpha 0.9 and the others 0.7, so the selected one
                    // stands out.
                    val gradientColor = listOf(ColorA(0x80A0FF, alpha), ColorA(0xBC48FA, alpha))
                    Text(
                        text = pageName,
                        color = Color.White,
                        fontSize = 14.sp,
                        modifier = Modifier
                            .noIndicationClickable { selectPage(scope, pagerState, index) }
                            .background(
                                gradientColor,
                                RoundedCornerShape(27.dp)
                            )
                            .padding(horizontal = 11.dp, vertical = 5.dp)
                    )

                }
            }

            /*==========================  Content ====================================*/
            LaunchedEffect(pagerState.currentPage) { syncPage(pagerState, showOdds) }
            // syncPage above runs again on every page change, whether from a swipe or a tab tap.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { page ->

                LazyColumn(
                    modifier = Modifier
                        .padding(bottom = 5.dp, top = 2.dp)
                        .fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    val prices = getPrices(page)
                    // Item value is unused, because PriceItem receives the whole list plus the
                    // index.
                    itemsIndexed(prices) { index, _ ->
                        PriceItem(prices, page, index)
                    }
                }

            }
        }
    }
}
