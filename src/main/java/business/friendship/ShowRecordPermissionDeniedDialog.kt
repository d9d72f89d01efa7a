/*
 * Resolves the localized record-permission-denied text and the OK label, then passes them to
 * showAlertDialog with a null first argument and returns its result.
 */
package business.friendship

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.me_anchor_voice_record_permission_dialog_deny
import library.widget.dialog.showAlertDialog
import org.jetbrains.compose.resources.getString

internal suspend fun showRecordPermissionDeniedDialog() =
    showAlertDialog(null, getString(Res.string.me_anchor_voice_record_permission_dialog_deny), getString(Res.string.common_ok))
