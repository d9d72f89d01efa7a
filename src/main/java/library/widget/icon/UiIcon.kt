/*
 * Draws drawable resources through painterResource as plain images without a content description,
 * optionally tinted.
 */
package library.widget.icon

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/** The app's stock icons. */
object UiIcons {
    /**
     * The resource is read through a getter each time rather than stored in a field.
     */
    val Back: DrawableResource get() = Res.drawable.navigate_back
}

/** An icon, tinted unless tint is Color.Unspecified. */
@Composable
fun UiIcon(
    icon: DrawableResource,
    modifier: Modifier = Modifier,
    tint: Color = Color.Unspecified,
) {
    // With a null contentDescription, accessibility services skip the icon. Color.Unspecified
    // means no colour filter, so the drawable keeps its own colours.
    Image(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = modifier,
        colorFilter = if (tint == Color.Unspecified) null else ColorFilter.tint(tint),
    )
}
