package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_page_coins_market
import and.composeapp.generated.resources.me_page_my_task
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.home.HomePageModel
import business.mall.MallCartStore
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.redDotColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

// Draws one menu entry: an icon with an optional red count badge, and a caption below it.
@Composable
private fun FunctionIconItem(
    triple: Triple<DrawableResource, String, () -> Unit>,
    model: HomePageModel,
    modifier: Modifier = Modifier,
) {
    val coinsMarket = stringResource(Res.string.me_page_coins_market)
    val myTask = stringResource(Res.string.me_page_my_task)
    val totalCount = MallCartStore.totalCount
    
    Column(
        modifier = modifier.noIndicationClickable() {
            triple.third.invoke()
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            ResImage(
                res = triple.first, modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(start = 8.dp, end = 8.dp, top = 14.dp)
                    .size(30.dp)
            )
            // The badge is chosen by comparing the caption with the localized resource strings, so
            // a caption must match those strings exactly to get a badge. The task badge is checked
            // first, so an item shows at most one badge, and a count of zero shows none.
            if (triple.second == myTask && model.newReadyTaskCount > 0) {
                Box(
                    modifier = Modifier.padding(top = 6.dp)
                        .height(18.dp).widthIn(min = 18.dp)
                        .align(Alignment.TopEnd)
                        .background(redDotColor, RoundedCornerShape(9.dp))
                    , contentAlignment = Alignment.Center
                ) {
                    Text(text = model.newReadyTaskCount.toString(), color = Color.White, fontSize = 11.sp)
                }
            } else if (triple.second == coinsMarket && totalCount > 0) {
                // With an 18dp minimum width and a 9dp corner radius, one digit draws a circle and
                // longer text stretches it into a pill. The padding after the background keeps the
                // text 4dp inside the red edge.
                Box(
                    modifier = Modifier.padding(top = 6.dp)
                        .height(18.dp).widthIn(min = 18.dp)
                        .align(Alignment.TopEnd)
                        .background(redDotColor, RoundedCornerShape(9.dp))
                        .padding(horizontal = 4.dp)
                    , contentAlignment = Alignment.Center
                ) {
                    // Counts above 99 are capped to keep the badge short, so 150 shows "99+" and
                    // 42 shows "42".
                    Text(text = if (totalCount > 99) "99+" else totalCount.toString(), color = Color.White, fontSize = 11.sp)
                }
            }
        }

        Text(
            text = triple.second, modifier = Modifier.padding(top = 4.dp),
            color = darkTextColor, fontSize = 10.sp
        )
    }
}
