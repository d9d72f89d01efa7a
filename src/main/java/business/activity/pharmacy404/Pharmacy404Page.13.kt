package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_404_btn_ask_1
import and.composeapp.generated.resources.ic_404_btn_ask_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage

@Composable
private fun Pharmacy404TabRow(
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    showExchangeDot: Boolean = false,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Every tab gets weight 1f, so tabs share the row width equally. A selectedIndex that
        // matches no tab leaves every tab on offIcon.
        Pharmacy404Tabs.forEachIndexed { i, tab ->
            Box(Modifier.weight(1f)) {
                // Only the image is clickable, not the whole Box. FillBounds stretches the icon to
                // the fixed aspect box instead of cropping it.
                ResImage(
                    res = if (i == selectedIndex) tab.onIcon else tab.offIcon,
                    modifier = Modifier.fillMaxWidth().aspectRatio(Pharmacy404TabAspect)
                        .noIndicationClickable { onSelect(i) },
                    contentScale = ContentScale.FillBounds,
                )
                // Small dot in the top end corner of the third tab
                if (i == 2 && showExchangeDot) {
                    // This is declared after the image, so it draws on top. Only index 2 can show
                    // it, and only while showExchangeDot is true.
                    Box(
                        modifier = Modifier.align(Alignment.TopEnd)
                            .padding(top = 2.dp, end = 4.dp)
                            .size(8.dp)
                            .background(ColorA(0xFF3B30), CircleShape),
                    )
                }
            }
        }
    }
}

@Composable
private fun Pharmacy404AskBtnRow(
    modifier: Modifier = Modifier,
    onAskOnce: () -> Unit = {},
    onAskTen: () -> Unit = {},
    askOnceModifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The left button shows ic_404_btn_ask_2 and fires onAskOnce. askOnceModifier is chained
        // between aspectRatio and the click handler, so the caller's modifier comes after the
        // sizing and before the click.
        ResImage(
            res = Res.drawable.ic_404_btn_ask_2,
            modifier = Modifier.weight(1f)
                .aspectRatio(Pharmacy404AskBtnAspect)
                .then(askOnceModifier)
                .noIndicationClickable(onClick = onAskOnce),
            contentScale = ContentScale.FillBounds,
        )
        // This has the same weight and aspect as the left button but has no caller modifier.
        ResImage(
            res = Res.drawable.ic_404_btn_ask_1,
            modifier = Modifier.weight(1f)
                .aspectRatio(Pharmacy404AskBtnAspect)
                .noIndicationClickable(onClick = onAskTen),
            contentScale = ContentScale.FillBounds,
        )
    }
}
