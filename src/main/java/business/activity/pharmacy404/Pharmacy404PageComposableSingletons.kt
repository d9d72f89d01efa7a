/*
 * Keeps two composable lambdas, each set once in init, that draw a full-width resource image and
 * call the passed dismiss callback on click; they differ only in drawable and aspect ratio.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_dialog_exchange_helper
import and.composeapp.generated.resources.bg_404_dialog_recipe_table
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import library.extension.noIndicationClickable
import library.widget.image.ResImage

/** memoized block */
internal object `ComposableSingletons$Pharmacy404PageKt` {
    val `lambda$-1342614206`: @Composable (BoxScope, () -> Unit) -> Unit

    val `lambda$-51034331`: @Composable (BoxScope, () -> Unit) -> Unit

    init {
        // Height is width divided by 0.80472106, so a 360 dp wide image is about 447 dp tall;
        // FillBounds stretches the drawable to exactly that box.
        `lambda$-1342614206` = { it, dismiss ->
            ResImage(
                res = Res.drawable.bg_404_dialog_recipe_table,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.80472106f)
                    .noIndicationClickable(onClick = dismiss),
                contentScale = ContentScale.FillBounds,
            )
        }

        // Same layout as the recipe-table image; at 360 dp wide the ratio 0.92137593 gives about
        // 391 dp of height.
        `lambda$-51034331` = { it, dismiss ->
            ResImage(
                res = Res.drawable.bg_404_dialog_exchange_helper,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.92137593f)
                    .noIndicationClickable(onClick = dismiss),
                contentScale = ContentScale.FillBounds,
            )
        }
    }
}
