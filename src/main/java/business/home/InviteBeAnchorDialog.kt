/*
 * Shows an invite-to-be-anchor image dialog and ties it into DialogsManager's queue. The
 * composable marks the dialog as shown and showing on its first launch, and dismissal clears the
 * showing flag and asks the manager for the next dialog. Tapping the image closes the dialog and
 * opens BeAnchorApplyPage, while the close icon below only closes it.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_act_dialog_close
import and.composeapp.generated.resources.invite_be_anchor_dialog
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.party.BeAnchorApplyPage
import library.extension.OnFirstLaunch
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.navigate
import platform.util.showComposeDialog

/**
 * Set once the dialog content first launches and never reset in this code, so it stays true for
 * the rest of the process.
 */
var hasShowoutInviteAnchorDialog = false

fun showInviteAnchorDialog(){
    showComposeDialog(
        PaddingValues(horizontal = 42.dp),
        onDismiss = {
            DialogsManager.showingOutInviteAnchorDialog = false
            DialogsManager.notifyNext()
        }
    ){ dismiss ->
        InviteAnchorDialog(dismiss)
    }
}

@Composable
private fun InviteAnchorDialog(dismiss: () -> Unit) {
    Column(
        modifier = Modifier.wrapContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.wrapContentSize().aspectRatio(0.749354f).noIndicationClickable {
                // The dialog is closed before the apply page opens.
                dismiss()
                navigate(BeAnchorApplyPage())
            },
            contentAlignment = Alignment.Center
        ) {
            ResImage(Res.drawable.invite_be_anchor_dialog, contentScale = ContentScale.Crop)
        }
        ResImage(
            Res.drawable.ic_act_dialog_close, modifier = Modifier.padding(top = 24.dp).size(29.dp).noIndicationClickable {
                dismiss()
            })
    }
    // The flags go up from inside the composable, so they are set only once the dialog content is
    // composed.
    OnFirstLaunch {
        hasShowoutInviteAnchorDialog = true
        DialogsManager.showingOutInviteAnchorDialog = true
    }
}
