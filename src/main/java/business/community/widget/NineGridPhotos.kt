/*
 * Lays out a non-empty list of photos as a grid that is measured and placed by hand. The grid's
 * shape depends on the photo count: one photo gets a single sized box, two or three photos share
 * one row, four form a 2×2 square, and five or more form rows of three. The content lambda emits
 * the children in photo order, and the measure policy sizes them according to that count. The
 * helper functions supply feed widths in dp, based on the current screen width.
 */
package business.community.widget

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import business.model.bean.Photo
import kotlin.math.roundToInt
import platform.util.screenSizeDp

/**
 * Left inset of feed content, 61.5.dp in total.
 */
val FeedListContentStart = 8.25f.dp + 45.dp + 8.25f.dp

/**
 * Width left after the left inset and a 15.dp right margin.
 */
fun feedListContentWidth() = screenSizeDp.width - FeedListContentStart - 15.dp

fun feedListSingleImageWidth() = screenSizeDp.width - 140.dp

/**
 * The width is capped at the single-image width, and the height comes from the fixed aspect ratio
 * for each orientation.
 */
fun Modifier.feedListVideoSize(isLandscape: Boolean): Modifier {
    return this.widthIn(max = feedListSingleImageWidth()).fillMaxWidth()
        .aspectRatio(if (isLandscape) 1.7826087f else 0.7467949f)
}

/**
 * 九宫格显示照片
 * 使用Layout实现
 */
@Composable
fun NineGridPhotos(
    photos: List<Photo>,
    divider: Dp = 2.dp,
    content: @Composable (index: Int, photo: Photo) -> Unit
) {
    val size = photos.size
    // An empty list emits nothing at all, so no zero-sized Layout is created.
    if (size <= 0) {
        return
    }
    val density = LocalDensity.current
    // The divider is converted to whole pixels once per density, so every gap in a layout has the
    // same integer width.
    val dividerSize = remember(density) {
        with(density) { divider.roundToPx() }
    }
    // Keyed on everything the policy captures so a changed photo list is measured correctly
    val measurePolicy = remember(photos, dividerSize, density) {
        MeasurePolicy { measurables, constraints ->
            val placeables = ArrayList<Placeable>(size)
            val layoutWidth: Int
            val layoutHeight: Int
            val maxWidth = constraints.maxWidth
            when (size) {
                1 -> {
                    // The single box is capped by the incoming max width. For a box width of 200
                    // px: a tall photo (ratio ≤ 0.75) gets 200×267, a wide photo (ratio ≥ 4/3)
                    // gets 200×150 because toInt truncates, and anything in between gets a 200×200
                    // square.
                    var w = with(density) { feedListSingleImageWidth().roundToPx() }.coerceAtMost(maxWidth)
                    var h = (w.toFloat() * 4 / 3).roundToInt()
                    val photo = photos[0]
                    // A height of 0 with a positive width gives Infinity, which takes the wide
                    // branch. A photo with both sides 0 gives NaN, which fails both tests and ends
                    // up square.
                    val ratio = photo.width / photo.height.toFloat()
                    if (ratio <= 3 / 4f) {
                        layoutWidth = w
                        layoutHeight = h
                    } else if (ratio >= 4 / 3f) {
                        h = (w.toFloat() * 3 / 4).toInt()
                        layoutWidth = w
                        layoutHeight = h
                    } else {
                        layoutWidth = w
                        layoutHeight = w
                    }
                    val childConstraints = constraints.copy(
                        minWidth = 0,
                        maxWidth = layoutWidth,
                        minHeight = 0,
                        maxHeight = layoutHeight
                    )
                    // Only the first child is measured here. Its minimum is 0, so it may end up
                    // smaller than the box.
                    placeables.add(measurables.first().measure(childConstraints))
                }
                2, 3 -> {
                    layoutWidth = maxWidth
                    // For two or three photos, the cells are square and one row tall. With 1000 px
                    // and a 6 px divider, three photos give cells of (1000 − 12) / 3 = 329.
                    layoutHeight = (maxWidth - dividerSize * (size - 1)) / size
                    val childConstraints = constraints.copy(
                        minWidth = 0,
                        maxWidth = layoutHeight,
                        minHeight = 0,
                        maxHeight = layoutHeight
                    )
                    measurables.forEach { measurable ->
                        placeables.add(measurable.measure(childConstraints))
                    }
                }
                4 -> {
                    // With 1000 px and a 6 px divider, cells are 497 and the layout height is
                    // 1000.
                    val childSize = (maxWidth - dividerSize) / 2
                    layoutWidth = maxWidth
                    layoutHeight = childSize * 2 + dividerSize
                    val childConstraints = constraints.copy(
                        minWidth = 0,
                        maxWidth = childSize,
                        minHeight = 0,
                        maxHeight = childSize
                    )
                    measurables.forEach { measurable ->
                        placeables.add(measurable.measure(childConstraints))
                    }
                }
                else -> {
                    val childSize = (maxWidth - dividerSize * 2) / 3
                    // This is ceiling division: 5 photos give 2 rows and 9 give 3. Counts above
                    // nine keep adding rows.
                    val row = size / 3 + if (size % 3 > 0) 1 else 0
                    layoutWidth = maxWidth
                    // With 1000 px and a 6 px divider, 9 photos give cells of 329 and a height of
                    // 329×3 + 12 = 999.
                    layoutHeight = childSize * row + dividerSize * (row - 1)
                    val childConstraints = constraints.copy(
                        minWidth = 0,
                        maxWidth = childSize,
                        minHeight = 0,
                        maxHeight = childSize
                    )
                    measurables.forEach { measurable ->
                        placeables.add(measurable.measure(childConstraints))
                    }
                }
            }
            // The layout size is decided above and does not depend on the children's measured
            // sizes.
            layout(layoutWidth, layoutHeight) {
                if (size == 1) {
                    placeables.first().place(0, 0)
                } else {
                    var x = 0
                    var y = 0
                    placeables.forEach { placeable ->
                        placeable.place(x, y)
                        // The cursor moves right by each child's actual width, so a child narrower
                        // than its cell shifts the ones after it left. Wrapping happens once x
                        // reaches the layout width. For example, with 329 px cells and a 6 px
                        // divider, x goes 0, 335, 670, then 1005 ≥ 1000, so the next child starts
                        // a new row.
                        x += placeable.width + dividerSize
                        if (x >= layoutWidth) {
                            x = 0
                            y += placeable.height + dividerSize
                        }
                    }
                }
            }
        }
    }
    // content is called once per photo, in list order, so the measurables line up with the indexes
    // used above.
    Layout(content = {
        photos.forEachIndexed { index, photo ->
            content(index, photo)
        }
    }, measurePolicy = measurePolicy)
}
