package business.find

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.extension.noIndicationClickable
import platform.pop

/**
 * Cancel text with 8 dp vertical padding. Tapping it pops the current page.
 */
@Suppress("UNCHECKED_CAST")
internal val mateSearchCancelLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = "取消",
        modifier = Modifier
            .padding(vertical = 8.dp)
            .noIndicationClickable { pop() },
        color = color333,
        fontSize = 16.sp
    )
}
