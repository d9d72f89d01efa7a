/*
 * Shows the capsule share content in a centered dialog with 36dp side padding. Publishing from the
 * content runs onPublish first, then closes the dialog through the dismiss callback passed to the
 * content.
 */
package business.game.capsuleMachine

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import platform.util.showComposeDialog

fun showCapsuleShareDialogWindow(
    data: CapsuleShareDialogData,
    onPublish: () -> Unit,
    onDismiss: () -> Unit,
) {
    showComposeDialog(
        contentPadding = PaddingValues(horizontal = 36.dp),
        alignment = Alignment.Center,
        onOutsideClick = { true }, // an outside click does not close it
        onBackPressed = { false }, // back closes it
        onDismiss = onDismiss,
    ) { dismiss ->
        CapsuleShareDialogContent(
            data = data,
            onPublished = {
                onPublish()
                dismiss()
            },
        )
    }
}
