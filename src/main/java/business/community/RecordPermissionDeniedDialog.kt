/*
 * Shows a one-button alert telling the user that the voice-record permission was refused.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.me_anchor_voice_record_permission_dialog_deny
import kotlinx.coroutines.CoroutineScope
import library.widget.dialog.showAlertDialog
import org.jetbrains.compose.resources.getString

/** Shows an alert explaining that the voice-record permission was denied. */
internal class RecordPermissionDeniedDialog {

    /**
     * Suspends because both texts are loaded with the suspending compose-resources getString
     * before the alert is shown.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        showAlertDialog(
            null,
            getString(Res.string.me_anchor_voice_record_permission_dialog_deny),
            getString(Res.string.common_ok),
        )
    }
}
