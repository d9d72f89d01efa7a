package business.report

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_placehold_feed_img
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import library.widget.image.ResImage

/**
 * Each lambda is created once here and shared, so callers pass the same instance on every
 * recomposition; the placeholder fills its box at a 1:1 ratio.
 */
object ComposableSingletons {
  // Empty box content used by the ban account page
  val banAccountPageEmptyContent: @Composable BoxScope.() -> Unit = {}

  // Square placeholder image used by the report widgets
  val reportPlaceholderImage: @Composable () -> Unit = {
    ResImage(
      Res.drawable.ic_placehold_feed_img,
      Modifier
        .fillMaxSize()
        .aspectRatio(1.0F)
    )
  }

  // Empty box content used by the report page
  val reportPageEmptyContent: @Composable BoxScope.() -> Unit = {}

}
