package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_404_master_rank
import and.composeapp.generated.resources.ic_404_rule
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.navigate

private fun readIntState(intState: MutableIntState): Int {
    val value = intState.intValue
    return value
}

private fun writeBooleanState(valueState: MutableState<Boolean>, value: Boolean) {
    valueState.value = value
}

private fun readBooleanState(valueState: MutableState<Boolean>): Boolean {
    val value = valueState.value
    return value
}

private fun reportGuideAnchor(
    guideState: Pharmacy404NewbieGuideState,
    anchor: Pharmacy404GuideAnchor,
    anchorRect: Rect,
) {
    guideState.reportAnchor(anchor, anchorRect)
}

/**
 * Emits two sibling Columns with no wrapper, so the caller's layout scope decides whether they
 * stack or overlap. showExchangeDot defaults to false and is only passed on to the tab row.
 */
@Composable
private fun Pharmacy404FixedHeader(
    selectedTab: Int,
    onSelectTab: (Int) -> Unit,
    showExchangeDot: Boolean = false,
) {
    // Top spacing box + shortcuts to the rule and master rank pages
    Column(modifier = Modifier.fillMaxWidth()) {
        // The box fills the width and the aspect ratio sets its height, so this gap scales with
        // screen width instead of being a fixed dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(designTopAspectRatio(designTopDp = 58f)),
        )

        // Alignment.End with the 6dp end padding keeps both 52dp icons near the trailing edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 6.dp),
            horizontalAlignment = Alignment.End,
        ) {
            // Each tap builds a new page instance and navigates to it.
            ResImage(
                res = Res.drawable.ic_404_rule,
                modifier = Modifier
                    .size(52.dp)
                    .noIndicationClickable { navigate(Pharmacy404RulePage()) },
                contentScale = ContentScale.Fit,
            )
            Spacer(Modifier.height(8.dp))
            ResImage(
                res = Res.drawable.ic_404_master_rank,
                modifier = Modifier
                    .size(52.dp)
                    .noIndicationClickable { navigate(Pharmacy404MasterRankPage()) },
                contentScale = ContentScale.Fit,
            )
        }
    }

    // Tabs block: top spacing box + tab row
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Same width-derived spacer as above, but its larger argument pushes the tab row further
        // down.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(designTopAspectRatio(designTopDp = 176f)),
        )

        Pharmacy404TabRow(
            selectedTab = selectedTab,
            onSelectTab = onSelectTab,
            showExchangeDot = showExchangeDot,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
        )
    }
}
