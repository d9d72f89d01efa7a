package business.community.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color666
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource

// State accessors used by the admin delete feed dialog.
private fun readAdminDeleteResource(state: MutableState<StringResource>): StringResource = state.value

private fun readAdminDeleteFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeAdminDeleteFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Returns the raw dp number; writeAdminDeleteDp wraps it back, so 12f round-trips to 12.dp.
 */
private fun readAdminDeleteDp(state: MutableState<Dp>): Float = state.value.value

private fun writeAdminDeleteDp(state: MutableState<Dp>, value: Float) {
    state.value = value.dp
}

private fun confirmAdminDeleteFeed(
    resource: StringResource,
    reasonMessage: MutableState<StringResource>,
    showDialog: MutableState<Boolean>
) {
    // The chosen reason is stored before the dialog is hidden.
    updateAdminDeleteResource(reasonMessage, resource)
    writeAdminDeleteFlag(showDialog, false)
}

private fun cancelAdminDeleteFeed(
    dismiss: (StringResource) -> Unit,
    onDelete: () -> Unit,
    reasonMessage: MutableState<StringResource>
) {
    // dismiss gets the current reason before onDelete runs.
    dismiss(readAdminDeleteResource(reasonMessage))
    onDelete()
}

@Composable
fun MenuItemButton(drawableResource: DrawableResource, text: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier.padding(horizontal = 12.dp)
            .widthIn(max = 70.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the icon is clickable, not the text.
        ResImage(
            drawableResource,
            Modifier.padding(bottom = 6.dp).size(45.dp)
                .noIndicationClickable(onClick = onClick)
        )
        Text(text, color = darkTextColor, fontSize = 12.sp, textAlign = TextAlign.Center)
    }
}

@Composable
fun ActionItemButton(
    drawableResource: DrawableResource,
    drawableResourceTopRight: DrawableResource?,
    text: String,
    onClick: () -> Unit
) {
    val density = LocalDensity.current.density
    // Padding comes before widthIn, so the 70dp cap covers only the content. The whole item can be
    // up to 12 + 70 + 12 = 94dp wide, and longer labels wrap.
    Column(
        modifier = Modifier.padding(horizontal = 12.dp)
            .widthIn(max = 70.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the 45dp icon box takes clicks; the label below does not.
        Box(
            modifier = Modifier.padding(bottom = 6.dp)
                .size(45.dp)
                .noIndicationClickable(onClick = onClick)
        ) {
            ResImage(drawableResource, Modifier.fillMaxSize())
            drawableResourceTopRight?.let {
                ResImage(
                    it,
                    Modifier.align(Alignment.TopEnd).graphicsLayer { translationY = -3.dp.value * density }
                )
            }
        }
        Text(text, color = color666, fontSize = 11.sp, textAlign = TextAlign.Center)
    }
}
