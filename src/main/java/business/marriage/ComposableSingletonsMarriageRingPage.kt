/*
 * Composable lambdas for showing rings: one arranges items in a fixed three-column grid, the other
 * renders a BindProp's ring as a RingItem whose click opens a dialog with the ring's details.
 */
package business.marriage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.message.model.bean.BindProp
import library.polymer.PolymerScope
import library.polymer.layout.GridLayout
import library.polymer.layout.GridSpan
import platform.util.showComposeDialog

/**
 * Each row holds exactly three cells, whatever the screen width.
 */
internal val `lambda--707882439`: @Composable PolymerScope.() -> Unit = {
    GridLayout(GridSpan.Fixed(3))
}

internal val `lambda--1197368758`: @Composable (BindProp) -> Unit = block@{ it1: BindProp ->
    val ring = it1.ring ?: return@block
    RingItem(
        product = ring,
        type = 1,
        onClick = {
            // Shows the ring's details in a dialog
            showComposeDialog {
                // The dialog body is a light-grey panel with 4 dp rounded corners, stacked from
                // the top and aligned to the start edge.
                Column(
                    modifier = Modifier.background(
                        color = Color(0xFFFAFAFA),
                        shape = RoundedCornerShape(
                            size = 4.dp
                        )
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // All four sections read the same captured ring, so the dialog matches the
                    // tapped item.
                    RingImage(product = ring)
                    RingName(ring = ring)
                    RingDescription(product = ring)
                    RingAdditionalInfo(product = ring)
                }
            }
        }
    )
}
