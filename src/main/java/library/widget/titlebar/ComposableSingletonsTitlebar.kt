/*
 * Provides a shared composable for a titlebar's trailing action slot: a white "提交" label on a
 * rounded 8 dp background built from appButtonColors, padded 8 dp horizontally and 4 dp
 * vertically.
 */
package library.widget.titlebar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColors

internal object ComposableSingletonsTitlebar {
    /**
     * Typed as a RowScope extension so it fits row-based slots; as a val in an object, every
     * caller shares one lambda instance.
     */
    val submitAction: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier
                .roundCornerShape(appButtonColors, 8.dp)
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .noIndicationClickable {}
            ,
            text = "提交",
            color = Color.White,
        )
    }

}
