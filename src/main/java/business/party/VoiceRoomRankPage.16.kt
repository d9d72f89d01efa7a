package business.party

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.background
import library.extension.noIndicationClickable
import library.widget.themeColorPurple

/**
 * The highlighted tab always follows pagerState.currentPage, whether the page changed by a swipe
 * or a tap.
 */
@Composable
private fun GiftSubTabView(
    tabNames: List<String>,
    pagerState: PagerState,
    scope: CoroutineScope,
    modifier: Modifier = Modifier,
    tabWidth: Dp = 80.dp
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Box(modifier = Modifier
            .height(30.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(13.dp)
            ), contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier
                    .border(
                        1.dp,
                        themeColorPurple,
                        RoundedCornerShape(20.dp)
                    ),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With an empty tabNames, only the empty white bar is drawn.
                tabNames.forEachIndexed { index, name ->
                    val isSelected = pagerState.currentPage == index
                    // Unselected tabs get a transparent two-colour list, so one background call
                    // serves both states.
                    val gradient = if (isSelected) {
                        listOf(ColorA(0xA96BFF), ColorA(0x8B5CF6))
                    } else {
                        listOf(Color.Transparent, Color.Transparent)
                    }
                    // Each tab has a fixed width and fills the 30dp bar's height. The row is
                    // tabNames.size × tabWidth wide, so three tabs at the default 80dp make 240dp.
                    val bgModifier = Modifier
                        .fillMaxHeight()
                        .width(tabWidth)
                        .background(
                            colors = gradient,
                            shape = RoundedCornerShape(20.dp),
                            orientation = 1
                        )
                    Box(
                        modifier = bgModifier.noIndicationClickable {
                            // scrollToPage is a suspend call, so it runs in the caller's scope. It
                            // jumps straight to the page without animating.
                            scope.launch { pagerState.scrollToPage(index) }
                        },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = name,
                            color = if (isSelected) Color.White else ColorA(0x666666),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }

    }
}
