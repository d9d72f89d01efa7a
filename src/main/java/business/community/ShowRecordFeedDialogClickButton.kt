package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_continue
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.me_anchor_voice_record_permission_dialog_deny
import and.composeapp.generated.resources.me_anchor_voice_record_permission_dialog_messasge

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import library.widget.dialog.showAlertDialog

import org.jetbrains.compose.resources.getString

import platform.util.requestPermission

internal suspend fun showRecordFeedDialogClickButton(model: PublishFeedPageModel) {
    val message = getString(Res.string.me_anchor_voice_record_permission_dialog_messasge)
    val continueBtn = getString(Res.string.common_continue)
    // Only the continue action asks for permission; the dialog has no title and no cancel handler
    // here.
    showAlertDialog(null, message, continueBtn, { _ ->
        requestPermission(2) { isGranted, isDoNotAsk ->
            // Permission was denied permanently, so ask through another route
            if (!isGranted && isDoNotAsk) {
                // The retry runs in the model's viewModelScope, so it is cancelled once the model
                // is cleared.
                model.viewModelScope.launch {
                    requestPermissionAgain()
                }
            }
        }
    })
}

/**
 * The system no longer prompts for the microphone, so the user is told to allow it in the system
 * settings (the same follow-up the other voice recorders show).
 */
private fun requestPermissionAgain() {
    showAlertDialog(null, Res.string.me_anchor_voice_record_permission_dialog_deny, Res.string.common_ok)
}
