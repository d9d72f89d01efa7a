/*
 * Draws the gift panel's top row: a TabView bound to the shared PagerState, then a trailing item
 * pushed to the right edge. The click handler and the tab renderer both use model.bagMenuExpanded,
 * so the bag tab's arrow always shows the same flag that clicks flip. The bag tab passes its
 * layout coordinates to onBagTabPositioned whenever it is positioned, so the caller can place
 * content relative to it. All colors come from the theme read from LocalGiftPanelTheme.
 */
package business.gift

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_arrow_drawdown_black
import and.composeapp.generated.resources.ic_arrow_up_black
import and.composeapp.generated.resources.info_circle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import library.extension.background
import library.extension.noIndicationClickable
import library.extension.WeightSpace
import library.widget.image.ResImage
import library.widget.pager.TabView

/**
 * Header row of the gift panel: the gift tabs with the bag tab's menu toggle,
 * followed by the charge section in voice rooms or the help icon otherwise.
 */
@Composable
internal fun HeaderSection(
    tabs: List<String>,
    pagerState: PagerState,
    model: SendGiftModel,
    isVoiceRoom: Boolean,
    chargeSection: @Composable () -> Unit,
    onBagTabPositioned: (LayoutCoordinates) -> Unit
) {
    val theme = LocalGiftPanelTheme.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The scope is the model's viewModelScope, so any coroutine TabView launches with it is
        // tied to the model's lifetime rather than to this composition.
        TabView(
            tabNames = tabs,
            pagerState = pagerState,
            scope = model.viewModelScope,
            unselectTextColor = theme.tabUnselected, // 使用主题色
            selectTextColor = theme.tabSelected,    // 使用主题色
            unselectTextSize = 16.sp,
            selectTextSize = 16.sp,
            tabColor = listOf(theme.tabSelected),
            onTabClick = { index, isShouldFetch ->
                // Clicking the already selected bag tab toggles its menu
                if (tabs.getOrNull(index) == model.bag && isShouldFetch) {
                    // Example: with tabs ["Gifts", "Bag"], a click on index 1 with isShouldFetch
                    // true flips the flag from false to true, and the next such click flips it
                    // back. Only this branch returns true.
                    model.bagMenuExpanded = !model.bagMenuExpanded
                    true
                } else {
                    // Any other click collapses the menu and returns false. This includes a click
                    // on the bag tab when isShouldFetch is false, and any click on another tab.
                    model.bagMenuExpanded = false
                    false
                }
            },
            tabContent = { index, isSelected, title ->
                val tabColor = if (isSelected) theme.tabSelected else theme.tabUnselected
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = if (title == model.bag) Modifier.onGloballyPositioned(
                        onBagTabPositioned
                    ) else Modifier
                ) {
                    // The title and the optional arrow sit in one row, so the arrow stays
                    // vertically centred on the text.
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = title,
                            color = tabColor,
                            fontSize = 16.sp,
                            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal
                        )
                        // The arrow appears only on the bag tab while it is selected. It points up
                        // while the menu is expanded and down otherwise, and takes the title's
                        // color.
                        if (title == model.bag && isSelected) {
                            ResImage(
                                res = if (model.bagMenuExpanded) Res.drawable.ic_arrow_up_black else Res.drawable.ic_arrow_drawdown_black,
                                modifier = Modifier
                                    .padding(start = 2.dp)
                                    .size(10.dp),
                                colorFilter = ColorFilter.tint(tabColor)
                            )
                        }
                    }
                    // The 12×3 dp indicator box is laid out for every tab, so tabs keep the same
                    // height whether or not they are selected. It is filled only for the selected
                    // tab.
                    Box(
                        modifier = Modifier
                            .padding(top = 1.dp)
                            .size(width = 12.dp, height = 3.dp)
                            .then(
                                if (isSelected) Modifier.background(
                                    colors = listOf(theme.tabSelected),
                                    shape = RoundedCornerShape(1.5.dp)
                                ) else Modifier
                            )
                    )
                }
            })
        // Both branches start with a weighted spacer that takes the leftover width, which
        // right-aligns the charge section or the help icon after the tabs.
        if (isVoiceRoom) {
            WeightSpace(1f)
            chargeSection()
        } else {
            WeightSpace(1f)
            // A null infoIconTint means no color filter is applied, and the icon keeps its own
            // colors.
            ResImage(
                res = Res.drawable.info_circle,
                modifier = Modifier
                    .size(20.dp)
                    .noIndicationClickable {
                        // The click uses noIndicationClickable, so tapping the help icon opens the
                        // dialog without a press indication.
                        showSendGiftHelpDialog()
                    },
                colorFilter = theme.infoIconTint?.let { ColorFilter.tint(it) },
            )
        }
    }
}
