/*
 * Holds two reusable composable lambdas for a pager indicator. indicatorItem draws a plain 3dp
 * square dot for an unselected page, and selectIndicatorItem draws a wider white rounded bar for
 * the selected page.
 */
package business.find.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import business.me.widget.banner.PagerIndicatorScope

import library.extension.ColorA

internal object ComposableSingletonsTileKt {
  /**
   * The index parameter is ignored, so every unselected dot looks the same.
   */
  internal var indicatorItem: @Composable (Int) -> Unit =
    @Composable { index ->
        Box(
            modifier = Modifier
                .size(3.dp)
                .background(ColorA(15, 0.23f))
        )
    }
  internal var selectIndicatorItem: @Composable PagerIndicatorScope.(Int) -> Unit =
    @Composable {
        Box(
            modifier = Modifier
                .size(width = 12.dp, height = 3.dp)
                .background(Color.White, shape = RoundedCornerShape(2.dp))
        )
    }
}
