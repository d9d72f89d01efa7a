/*
 * Supplies two lazy-list item bodies, each kept as a single top-level instance: a full-width
 * loading spinner centred with 8dp vertical padding, and a 4dp vertical spacer.
 */
package business.me

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import library.extension.HeightSpace

internal val `lambda-1671914597`: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // Sized to 24dp, so with 8dp padding above and below, the row is 40dp tall.
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp)
        )
    }
}

internal val `lambda-441994080`: @Composable LazyItemScope.() -> Unit = {
    HeightSpace(4.dp)
}
