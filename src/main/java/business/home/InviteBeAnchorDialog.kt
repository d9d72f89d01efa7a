package business.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import platform.util.showComposeDialog

var hasShowoutInviteAnchorDialog = false

fun showInviteAnchorDialog(){
    // Dismissing clears the showing flag, then asks DialogsManager for the next dialog.
    showComposeDialog(
        PaddingValues(horizontal = 42.dp),
        onDismiss = {
            DialogsManager.showingOutInviteAnchorDialog = false
            DialogsManager.notifyNext()
        }
    ){
        InviteAnchorDialog().invoke(this)
    }
}
