/*
 * Draws the home page's 56dp bottom bar over a stretched theme background, with one equally
 * weighted column for each entry of homeTabs. Each tab's selected state comes from comparing its
 * position with model.currentPage. A tap on the community tab while it is already selected
 * launches scrollToTopAndRefresh with the four feed models. Every other tap calls onSelectPage,
 * including a tap on a tab that is already selected. Badges read messageModel.unreadCount for
 * position 2 and model.newReadyTaskCount for position 3.
 */
package business.home.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.FeedsViewModel
import business.home.HomePageModel
import business.message.MessagePageModel
import kotlinx.coroutines.launch
import library.extension.noIndicationClickable
import library.widget.RedDotBadge
import library.widget.theme.ThemeFiles
import library.widget.theme.ThemeImage
import library.widget.themeColorPurple
import library.widget.middleTextColor

/** Tab images of the theme for pages 0 party, 1 community, 2 messages, 3 me. */
private val homeTabs = listOf(
    Triple("派对", ThemeFiles.HOME_BOTTOMBAR_TAB1_BTN, ThemeFiles.HOME_BOTTOMBAR_TAB1_BTN_CHECKED),
    Triple("社区", ThemeFiles.HOME_BOTTOMBAR_TAB2_BTN, ThemeFiles.HOME_BOTTOMBAR_TAB2_BTN_CHECKED),
    Triple("消息", ThemeFiles.HOME_BOTTOMBAR_TAB3_BTN, ThemeFiles.HOME_BOTTOMBAR_TAB3_BTN_CHECKED),
    Triple("我的", ThemeFiles.HOME_BOTTOMBAR_TAB4_BTN, ThemeFiles.HOME_BOTTOMBAR_TAB4_BTN_CHECKED),
)

/**
 * Bottom bar of the home page, drawn with the images of the model's theme. A tap on another tab
 * selects it through [onSelectPage]; a second tap on the community tab scrolls the shown feed to
 * the top and refreshes it. The messages tab carries the unread count, the me tab the count of
 * tasks ready to claim.
 */
@Composable
fun HomePageBottomPanel(
    model: HomePageModel,
    messageModel: MessagePageModel,
    friendModel: FeedsViewModel,
    recommendModel: FeedsViewModel,
    newModel: FeedsViewModel,
    latestModel: FeedsViewModel,
    onSelectPage: (Int) -> Unit,
) {
    // The refresh coroutine runs in this remembered scope, so it is cancelled if the bar leaves
    // composition.
    val scope = rememberCoroutineScope()
    // The inset padding comes before the height, so the 56dp applies inside the navigation bar
    // inset and the bar's full height is 56dp plus that inset.
    Box(Modifier.fillMaxWidth().navigationBarsPadding().height(56.dp)) {
        // FillBounds stretches the background to the whole bar without keeping its aspect ratio.
        ThemeImage(
            imageName = ThemeFiles.HOME_BOTTOMBAR_BG,
            modifier = Modifier.fillMaxSize(),
            theme = model.theme,
            contentScale = ContentScale.FillBounds
        )
        Row(Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
            // The tab's position in homeTabs is the page index compared with currentPage and
            // passed to onSelectPage, so the list order must match the page numbering.
            homeTabs.forEachIndexed { index, (title, image, checkedImage) ->
                val selected = model.currentPage == index
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .noIndicationClickable {
                            // Only position 1 has a re-tap action. Re-tapping position 0, 2 or 3
                            // still calls onSelectPage with the index that is already current.
                            if (selected && index == 1) {
                                scope.launch {
                                    scrollToTopAndRefresh(friendModel, recommendModel, newModel, latestModel, model)
                                }
                            } else {
                                onSelectPage(index)
                            }
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The Box overlays the badge on the icon, and TopEnd alignment pins the badge
                    // to the icon's corner.
                    Box {
                        ThemeImage(
                            imageName = if (selected) checkedImage else image,
                            modifier = Modifier.size(28.dp),
                            theme = model.theme
                        )
                        // For example, index 2 shows the message unread count and index 3 the
                        // ready task count. Indices 0 and 1 get 0, so they never show a badge.
                        val count = when (index) {
                            2 -> messageModel.unreadCount
                            3 -> model.newReadyTaskCount
                            else -> 0
                        }
                        // A zero or negative count draws no badge at all.
                        if (count > 0) {
                            // The count is shown as its full decimal text, for example 120 gives
                            // "120".
                            RedDotBadge(
                                modifier = Modifier.align(Alignment.TopEnd).padding(start = 20.dp),
                                badge = count.toString()
                            )
                        }
                    }
                    // Only the label colour marks selection; the icon swaps between its two theme
                    // images.
                    Text(
                        text = title,
                        color = if (selected) themeColorPurple else middleTextColor,
                        fontSize = 10.sp
                    )
                }
            }
        }
    }
}
