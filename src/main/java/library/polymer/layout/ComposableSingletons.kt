/*
 * Holds one shared composable lambda that renders a string as black 16sp text with 16dp padding.
 * It is built once with composableLambdaInstance under a fixed key and held in a static field, so
 * every use gets the same instance.
 */
package library.polymer.layout

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ComposableSingletons {
    internal object ListLayoutKt {
        @JvmStatic
        val lambda = composableLambdaInstance(
            key = 708254523,
            tracked = false,
            block = @Composable { it: String ->
                Text(
                    text = it,
                    modifier = Modifier.padding(16.dp),
                    color = Color.Black,
                    fontSize = 16.sp,
                )
            },
        )
    }
}
