package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_continue
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.me_anchor_voice_my_voice
import and.composeapp.generated.resources.me_anchor_voice_record_permission_dialog_deny
import and.composeapp.generated.resources.me_anchor_voice_record_permission_dialog_messasge
import and.composeapp.generated.resources.me_anchor_voice_uploading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel

import business.find.formatMillisToTime

import library.extension.replaceLast
import library.thirdparty.uploader.WelbelioUploader
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showProgressDialog
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse

import org.jetbrains.compose.resources.stringResource

import platform.RouteScreen
import platform.popWithResult
import platform.util.FileUtil
import platform.util.checkPermission
import platform.util.convertToMP3Sync
import platform.util.requestPermission

class AnchorVoicePage : RouteScreen() {

    override val route = ROUTE

    @Composable
    override fun Content() {
        val viewModel = viewModel { Model() }
        Box(
            modifier = Modifier.fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color(0xFF2D1739),
                            Color(0xFF212455)
                        )
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Scaffold(
                title = stringResource(Res.string.me_anchor_voice_my_voice),
                titleStyle = defaultTitleStyleInverse,
                backgroundColor = Color.Transparent,
                leftActions = {
                },
                titleBackgroundColor = Color.Transparent
            ) {
                IntroSection()
                // An empty localPath means nothing has been recorded yet, so the recorder is shown
                // instead of playback.
                if (viewModel.localPath.isEmpty()) {
                    RecordingSection(viewModel, { clickButton(viewModel) })
                } else {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        PlayBar(viewModel.playIndex, viewModel.time.formatMillisToTime(), {
                            // playIndex 0 means the clip is playing and -1 means stopped, so each
                            // tap toggles between the two.
                            if (viewModel.playIndex == 0) {
                                viewModel.player.stop()
                                viewModel.playIndex = -1
                            } else {
                                viewModel.player.prepare(viewModel.localPath)
                                viewModel.playIndex = 0
                            }
                        })
                        ControlSection({ viewModel.reset() }) {
                            showProgressDialog(
                                Res.string.me_anchor_voice_uploading,
                                cancelable = true,
                                dismissOnBackPress = { true },
                                dismissOnClickOutside = { true }
                            ) { hideDialog ->
                                val mp3Path = viewModel.localPath.replaceLast(".wav", ".mp3")
                                // Clears any mp3 already at the target path so the conversion
                                // writes a fresh file for this recording.
                                FileUtil.deleteFile(mp3Path)
                                // The conversion runs synchronously, so the mp3 exists before the
                                // upload below reads it.
                                convertToMP3Sync(viewModel.localPath, mp3Path)
                                // The success callback is empty and the progress and error
                                // handlers are no-ops, so a failed upload shows nothing further.
                                WelbelioUploader.uploadFile(
                                    "dmpub",
                                    mp3Path,
                                    null,
                                    "dm/voice_match",
                                    onProgress = {},
                                    onSuccess = {
                                        it.data?.getOrNull(0)?.url?.let { url ->
                                            hideDialog()
                                            // The result pairs the first returned URL with the
                                            // recording length in milliseconds. The dialog closes
                                            // only when a URL arrives; on error or an empty
                                            // response it stays open until the user dismisses it.
                                            popWithResult(ROUTE, url to viewModel.time)
                                        }
                                    },
                                    onError = {}
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun clickButton(viewModel: Model) {
        // The same button both starts and stops recording, depending on the recording flag.
        if (viewModel.recording) {
            viewModel.recorder.stop()
        } else {
            // If the permission is missing, an explanation is shown before asking again, rather
            // than requesting straight away.
            checkPermission(2, callback = { allow, isNeverAsk ->
                if (allow) {
                    viewModel.recorder.start()
                } else {
                    showAlertDialog(
                        title = null,
                        content = Res.string.me_anchor_voice_record_permission_dialog_messasge,
                        ok = Res.string.common_continue,
                        onOk = {
                            requestPermission(2, callback = { allow, isNeverAsk ->
                                if (!allow) {
                                    // A plain denial ends silently; the follow-up dialog appears
                                    // only once the system will no longer prompt.
                                    if (isNeverAsk) {
                                        showAlertDialog(
                                            title = null,
                                            content = Res.string.me_anchor_voice_record_permission_dialog_deny,
                                            ok = Res.string.common_ok,
                                        )
                                    }
                                }
                            })
                        }
                    )
                }
            })
        }
    }

    companion object {
        /**
         * Also used as the key under which the upload result is returned to the caller.
         */
        const val ROUTE = "AnchorVoicePage"
    }
}
