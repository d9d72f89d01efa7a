/*
 * Shows a modal dialog with a web view, unless a stored boolean flag records an earlier agreement
 * and the caller does not force the dialog. While the web view reports loading, a busy image and
 * loading text sit centred over it. Agreeing dismisses the dialog, stores true in the flag and
 * calls onAgree(true). The optional disagree text dismisses, stores false and calls
 * onAgree(false). The same key is read at the start and written by both buttons, so the stored
 * choice decides whether later calls show anything.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.empty_place_holder_busy
import and.composeapp.generated.resources.me_privilege_dialog_disagree_quit
import and.composeapp.generated.resources.me_privilege_dialog_loading
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.HeightSpace
import library.extension.background
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.image.ResImage
import library.widget.middleTextColor
import library.widget.webview.WebView
import library.widget.webview.WebViewState
import org.jetbrains.compose.resources.stringResource
import platform.util.readBoolean
import platform.util.showComposeDialog
import platform.util.writeBoolean

fun showPrivilegeDialog(
    webViewState: WebViewState,
    forceShowOut: Boolean = false,
    showDisagree: Boolean = true,
    onBackPressed: () -> Boolean,
    onAgree: (Boolean) -> Unit,
) {
    // The dialog is skipped only when the flag is true and forceShowOut is false. For example, a
    // stored true with forceShowOut true still shows it, and a stored false always shows it.
    if (readBoolean("KV_AGREE_PRIVILEGE_PROTOCOL2", false, false) && !forceShowOut) return
    showComposeDialog(contentPadding = PaddingValues(36.dp), onOutsideClick = { true }, onBackPressed = onBackPressed) { dismiss ->
        Column(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(4.dp))
                .animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // remember keeps one derived state across recompositions, so reading loading.value
            // below refreshes the overlay when isLoading changes, provided isLoading is backed by
            // Compose state.
            val loading = remember { derivedStateOf { webViewState.isLoading } }
            Box(contentAlignment = Alignment.Center) {
                WebView(
                    state = webViewState,
                    modifier = Modifier
                        .background(Color.White)
                        .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 0.dp)
                        .fillMaxWidth()
                        .height(320.dp),
                )
                // Box stacks its children, so this column is drawn centred on top of the WebView
                // and is gone once loading is false.
                if (loading.value)
                    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                        ResImage(Res.drawable.empty_place_holder_busy)
                        Text(text = stringResource(Res.string.me_privilege_dialog_loading), fontSize = 14.sp, color = Color(0xFF7D7D7D))
                    }
            }
            // The lambda is keyed on onAgree and dismiss, so it is rebuilt only when either
            // changes. It dismisses first and writes the flag before onAgree runs, so the callback
            // already sees true stored.
            val agreeClick = remember(onAgree, dismiss) {
                {
                    dismiss()
                    writeBoolean("KV_AGREE_PRIVILEGE_PROTOCOL2", true, false)
                    onAgree(true)
                }
            }
            Box(
                Modifier
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 0.dp)
                    .height(44.dp)
                    .fillMaxWidth()
                    .background(appButtonColors, RoundedCornerShape(4.dp))
                    .noIndicationClickable(onClick = agreeClick),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = "同意",
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    color = Color.White
                )
            }
            // With showDisagree false, only the agree button is offered, and the dialog can
            // otherwise close only through whatever onBackPressed allows.
            if (showDisagree) {
                val disagreeClick = remember(onAgree, dismiss) {
                    {
                        dismiss()
                        // Storing false means a later call with forceShowOut false shows the
                        // dialog again.
                        writeBoolean("KV_AGREE_PRIVILEGE_PROTOCOL2", false, false)
                        onAgree(false)
                    }
                }
                Text(
                    text = stringResource(Res.string.me_privilege_dialog_disagree_quit),
                    modifier = Modifier.padding(top = 16.dp).noIndicationClickable(onClick = disagreeClick),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    color = middleTextColor
                )
            }
            // Leaves space below the last element, whether that is the disagree text or the agree
            // button.
            HeightSpace(16.dp)
        }
    }
}
