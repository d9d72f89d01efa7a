package business.share

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.dollMachine_share_to_community
import and.composeapp.generated.resources.ic_act_dialog_close
import and.composeapp.generated.resources.publish
import and.composeapp.generated.resources.share_processing
import and.composeapp.generated.resources.voice_share_to_feed
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.community.PublishFeedPageModel
import business.home.takePermission
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.widget.TextFieldWithWordNumber
import library.widget.lightTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.util.showComposeDialog

/**
 * Shows a dialog that previews shared voice content and publishes the typed text to the feed under
 * bizId.
 */
private fun showShareToCommunityDialog(
    urls: List<String>?,
    avatar: String,
    content: String,
    title: String,
    bizId: String
) {
    showComposeDialog { dismiss ->
        var sharedText by rememberSaveableMutableStateOf("")
        val keyboardController = LocalSoftwareKeyboardController.current
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
                    .background(ColorA(0x2A193B), RoundedCornerShape(8.dp))
                    .padding(16.dp)
                    // Tapping the dialog body closes the soft keyboard
                    .noIndicationClickable {
                        keyboardController?.hide()
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    stringResource(Res.string.dollMachine_share_to_community),
                    modifier = Modifier.padding(bottom = 10.dp),
                    color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Medium
                )
                TextFieldWithWordNumber(
                    stringResource(Res.string.voice_share_to_feed),
                    Color.White, Color.White,
                    lightTextColor, Color.White,
                    modifier = Modifier.
                    background(ColorA(0x433363), RoundedCornerShape(4.dp)),
                    onResult = { sharedText = it },
                )
                // Only the first URL is shown; a null or empty list gives an empty string.
                VoiceShare(urls?.getOrNull(0).orEmpty(), avatar, content, title) {

                }
                // stringResource is composable and cannot be called inside the click lambda, so
                // both strings are resolved here during composition.
                val shareText = stringResource(Res.string.share_processing)
                val publish = stringResource(Res.string.publish)
                Text(
                    publish,
                    modifier = Modifier.fillMaxWidth()
                        .noIndicationClickable {
                            // Each tap builds a new PublishFeedPageModel, so repeated taps start
                            // separate permission, location and publish chains.
                            val viewModel = PublishFeedPageModel()
                            // The steps run in order: the permission result feeds the location
                            // lookup, and only that lookup's callback publishes.
                            takePermission(3, viewModel.viewModelScope) { granted ->
                                viewModel.getLocation(granted) {
                                    viewModel.publishFeed(bizId, sharedText, shareText) {
                                        // Besides the close icon, this callback is the only place
                                        // that dismisses the dialog.
                                        dismiss()
                                    }
                                }
                            }
                        }
                        .background(ColorA(0x7254AE), RoundedCornerShape(6.dp))
                        .padding(vertical = 9.dp),
                    color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
            // The close icon sits below the card, outside its keyboard-hiding click area.
            ResImage(
                Res.drawable.ic_act_dialog_close,
                modifier = Modifier.padding(top = 16.dp)
                    .size(34.dp)
                    .noIndicationClickable { dismiss() },
            )
        }
    }
}
