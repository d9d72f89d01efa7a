package business.party

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.color333
import library.extension.noIndicationClickable

// A horizontally scrolling row of category tabs, each tab a clickable label
// that is highlighted while its page is current.
@Composable
private fun RankCategoryTabView(
    list : List<String> ,
    state : PagerState ,
    scope : CoroutineScope ,
    modifier : Modifier = Modifier) {
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()) ,
        horizontalArrangement = Arrangement.spacedBy(20.dp) ,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tab's position in list is used directly as the pager page index, so list order must
        // match the pager's pages.
        list.forEachIndexed { index , s ->
            val selected = state.currentPage == index
            Box(modifier = Modifier.noIndicationClickable {
                // animateScrollToPage suspends and the click handler is not a coroutine, so the
                // scroll runs in the caller's scope.
                scope.launch {
                    state.animateScrollToPage(index)
                }
            } , contentAlignment = Alignment.TopStart) {
                Column(
                    modifier = Modifier , verticalArrangement = Arrangement.Top ,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Selection follows state.currentPage, so the highlight moves on swipes as
                    // well as taps; the selected label is 1sp larger.
                    Text(
                        text = s ,
                        color = if (selected) color333 else ColorA(0x666666) ,
                        fontSize = if (selected) 16.sp else 15.sp ,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium
                    )
                }
            }
        }
    }
}
