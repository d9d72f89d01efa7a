/*
 * Keeps reusable composable lambdas that each draw one piece of content inside a Row: a label, a
 * trailing truncated label, a small icon, or a string or drawable handed on to PlaneTextLayout or
 * PlaneIconLayout. Stored as values in one object, the same lambda instance can be passed on every
 * recomposition.
 */
package library.widget.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.extension.color999
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

internal object PlaneButtonComposableSingletons {
    val textLambda: @Composable RowScope.(String) -> Unit = {
        Text(
            text = it,
            fontSize = 16.sp,
            color = color333
        )
    }

    /**
     * Weight 1f gives this text the row's leftover width, so end alignment pushes it toward the
     * following content and a long string is cut to one line ending in an ellipsis.
     */
    val ellipsisTextLambda: @Composable RowScope.(String) -> Unit = {
        Text(
            text = it,
            fontSize = 14.sp,
            color = color999,
            textAlign = TextAlign.End,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f)
        )
    }

    /**
     * With a null content description, accessibility services treat the icon as decorative.
     */
    val iconLambda: @Composable RowScope.(DrawableResource) -> Unit = {
        Image(
            painter = painterResource(it),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }

    val planeTextLayoutLambda: @Composable RowScope.(String) -> Unit = {
        PlaneTextLayout(
            text = it
        )
    }

    val planeIconLayoutLambda: @Composable RowScope.(DrawableResource) -> Unit = {
        PlaneIconLayout(
            icon = it
        )
    }

    // Renders nothing.
    val emptyLambda: @Composable RowScope.() -> Unit = {
    }
}
