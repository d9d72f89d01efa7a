@file:JvmName("SlidePanelStateKt")

package library.widget.slidepanel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberSlidePanelState(
    modifier: SlidePanelState.() -> Unit = {},
) = rememberSaveable(saver = SlidePanelState.Saver) {
    // The modifier runs only on first creation; after restore, the saved values are kept instead.
    SlidePanelState().apply(modifier)
}
