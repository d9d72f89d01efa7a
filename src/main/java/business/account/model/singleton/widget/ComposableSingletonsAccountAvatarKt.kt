package business.account.model.singleton.widget

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

// Draws the inner content unchanged inside the box.
internal val innerContentPassThrough: @Composable BoxScope.(@Composable () -> Unit)->Unit = {it()}
