/*
 * Lays out items in a fixed number of equal-width columns, filling each row left to right. A
 * remembered MeasurePolicy measures every child with one shared column width and records each
 * row's height as its tallest child. It then places the children row by row, centring each one
 * vertically in its row. Gaps go only between columns and rows, and the grid reports the incoming
 * maxWidth as its width.
 */
package library.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.max

/**
 * アイテムを指定した列数で左から右、上から下へと配置するカスタムグリッドコンポーネント。
 *
 * 各行の高さは、その行内の最も背の高いアイテムに合わせられ、アイテムは垂直方向にセンタリングされます。
 *
 * @param T アイテムとして扱うデータの型
 * @param modifier Modifier for the layout
 * @param columns 列数
 * @param items アイテムのリスト
 * @param horizontalDivider アイテム間の横間隔。
 * @param verticalDivider アイテム間の縦間隔。
 * @param itemContent アイテムの表示内容 (Composable)
 */
@Composable
fun <T> VerticalGrid(
    modifier: Modifier,
    columns: Int,
    items: List<T>,
    horizontalDivider: Dp = 0.dp,
    verticalDivider: Dp = 0.dp,
    itemContent: @Composable (T) -> Unit
) {
    // 測定・配置ロジックをキャッシュして再構成を防ぐ
    val measurePolicy = remember(columns, horizontalDivider, verticalDivider) {
        // The policy is keyed only on columns and the gap sizes, and items reach it as
        // measurables, so a changed list reuses the same policy.
        MeasurePolicy { measurables, constraints ->
            val width = constraints.maxWidth
            // アイテムが空の場合は0を返す
            if (measurables.isEmpty()) {
                // With no children the grid takes the full available width but zero height.
                return@MeasurePolicy layout(width, 0) {}
            }

            // 単一アイテムの場合の個別最適化
            if (measurables.size == 1) {
                val hDividerPx = horizontalDivider.roundToPx()
                // Column width is the width left after columns - 1 gaps, split evenly. For
                // example, 400px with 4 columns and an 8px gap gives (400 - 24) / 4 = 94px.
                val itemWidth = (width - hDividerPx * (columns.coerceAtLeast(1) - 1)) / columns.coerceAtLeast(1)
                
                // Only the maximums bind the child, so it may be narrower than its column, and
                // maxHeight is kept from the incoming constraints.
                val itemConstraints = constraints.copy(minWidth = 0, maxWidth = itemWidth, minHeight = 0)
                val placeable = measurables.first().measure(itemConstraints)
                
                // A lone child sets the grid's height and sits at the top-left, so no centring is
                // needed.
                return@MeasurePolicy layout(width, placeable.height) {
                    placeable.place(0, 0)
                }
            }

            // アイテムの幅制約計算準備
            val horizontalDividerPx = horizontalDivider.roundToPx()
            val verticalDividerPx = verticalDivider.roundToPx()

            val maxItemWidth = (width - horizontalDividerPx * (columns.coerceAtLeast(1) - 1)) / columns.coerceAtLeast(1)
            val itemConstraints = constraints.copy(
                minWidth = 0,
                maxWidth = maxItemWidth,
                minHeight = 0
            )

            // 行ごとの高さリストとPlaceableリストを準備
            val rowHeights = mutableListOf<Int>()
            val placeables = mutableListOf<Placeable>()

            //各行の計算用変数
            var currentColIndex = 0
            var currentRowMaxHeight = 0
            var totalHeight = 0

            // 1次走査: 測定と高さの計算
            measurables.forEach { measurable ->
                val placeable = measurable.measure(itemConstraints)
                placeables.add(placeable)

                currentRowMaxHeight = max(currentRowMaxHeight, placeable.height)
                currentColIndex++

                if (currentColIndex == columns) {
                    totalHeight += currentRowMaxHeight
                    rowHeights.add(currentRowMaxHeight)

                    // 後続のアイテムが残っている場合のみ行間を加える
                    if (placeables.size < measurables.size) {
                        // A row gap is added only if more items follow: with 8 items in 4 columns,
                        // the gap after item 4 counts but the one after item 8 does not.
                        totalHeight += verticalDividerPx
                    }

                    currentColIndex -= columns
                    currentRowMaxHeight = 0
                }
            }

            // 最後の行が中途半端な場合の高さ処理
            if (measurables.size != columns && currentRowMaxHeight > 0) {
                // This counts a trailing partial row, such as 3 items in 4 columns. A full last
                // row has already reset currentRowMaxHeight to 0, so it adds nothing here.
                totalHeight += currentRowMaxHeight
                rowHeights.add(currentRowMaxHeight)
            }

            layout(width, totalHeight) {
                // 配置ループ用変数
                var currentX = 0
                var currentY = 0
                var rowIndex = 0
                var colIndex = 0

                // 2次走査: 配置 (行の高さ情報を使って垂直方向もセンタリング)
                placeables.forEach { placeable ->
                    // 現在の行の高さを取得
                    val rowHeight = rowHeights[rowIndex]

                    // 垂直方向のセンタリング計算
                    // (行の高さ - アイテムの高さ) / 2 を現在のY座標に足す
                    val alignY = (rowHeight - placeable.height) / 2

                    // alignY centres the child in its row: a 30px item in a 40px row is offset by
                    // 5px.
                    placeable.place(x = currentX, y = currentY + alignY)

                    // 座標の更新
                    currentX += maxItemWidth
                    // X advances by the column width rather than the child's width, so narrower
                    // children still keep the columns aligned.
                    colIndex++

                    if (colIndex < columns) {
                        currentX += horizontalDividerPx
                    } else if (colIndex == columns) {
                        //縦軸Y座標移動
                        currentY += rowHeight
                        //縦軸Index移動
                        rowIndex++
                        if (colIndex < measurables.size) {
                            // Here colIndex equals columns, so this gap follows every full row
                            // when there are more items than columns. No child is placed after the
                            // last row, so the extra gap moves nothing.
                            currentY += verticalDividerPx
                        }
                        //横軸Index移動
                        colIndex -= columns
                        //横軸座標の初期化
                        currentX = 0
                    }
                }
            }
        }
    }

    // Each top-level layout emitted by itemContent becomes one measurable, so the cells follow the
    // order of items.
    Layout(
        modifier = modifier,
        content = {
            items.forEach { itemContent(it) }
        },
        measurePolicy = measurePolicy
    )
}

/**
 * Previews three items in four columns with 8dp gaps, which takes the partial-last-row path.
 */
@Preview
@Composable
private fun Preview() {
    VerticalGrid(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Blue),
        columns = 4,
        items = listOf(1,2,3),
        horizontalDivider = 8.dp,
        verticalDivider = 8.dp
    ) {
        Text("Hello World")
    }
}
