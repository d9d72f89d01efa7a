/*
 * Wraps a per-item composable lambda as the index-based content function a lazy grid calls,
 * fetching each item from the list by index. invoke merges change bits for scope and index,
 * decides whether to run or skip, and wraps the call in trace events while tracing is on.
 */
package library.databox

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * 按下标渲染数据项内容
 */
@OptIn(ComposeCompilerApi::class, InternalComposeApi::class)
class GridDataBoxItemContent(
    private val itemContent: LazyGridItemScope.(Any?, Composer, Int) -> Unit,
    private val items: List<Any?>
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyGridItemScope, index: Int, c: Composer, parameters: Int) {
        sourceInformation(c, "CN(it)539@23988L22:LazyGridDsl.kt#7791vq")
        var dirty = parameters
        if (parameters and 0b110 == 0) dirty = dirty or if (c.changed(scope)) 0b100 else 0b010
        if (parameters and 0b110_000 == 0) dirty = dirty or if (c.changed(index)) 0b100_000 else 0b010_000
        // Skipping is possible only when the masked bits equal 0b10010010, meaning scope and index
        // are both unchanged, bit 7 is set and bit 0 is clear.
        if (c.shouldExecute(dirty and 0b10010011 != 0b10010010, dirty and 0b001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1117249557, dirty, -1,
                    "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:539)"
                )
            }
            // Passes on only the scope bits, because the lambda gets the item and not the index.
            itemContent(scope, items[index], c, dirty and 0b1110)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else c.skipToGroupEnd()
    }
}
