/*
 * Supplies the concrete scope, which takes every value through its constructor and exposes it
 * unchanged.
 */
package library.polymer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.unit.dp
import library.widget.orientation.Orientation

/**
 * Only polymee must be passed; the rest fall back to an empty snapshot-state list, fresh state
 * objects, an empty layout, zero padding and the shared defaults above.
 */
internal class PolymerScopeImpl(
    override val items: List<Any> = mutableStateListOf(),
    override val polymerState: PolymerState = PolymerState(),
    override val emptyState: EmptyState = EmptyState(),
    override val emptyLayout: @Composable PolymerScope.() -> Unit = {},
    override val contentPadding: PaddingValues = PaddingValues(0.dp),
    override val orientation: Orientation = mDefaultOrientation,
    override val connection: PolymerNestedConnection = mDefaultConnection,
    override val dispatcher: NestedScrollDispatcher = mDefaultDispatcher,
    override val polymee: Polymee
) : PolymerScope
