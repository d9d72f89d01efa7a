/*
 * Provides a settings screen that runs a network diagnostic and shows its log. showDialog opens a
 * confirmation alert that leads to the page. The page's composable keeps the run status, progress
 * fraction and log text in a NetworkDiagnosticPageModel. It starts a run from the bottom button
 * and writes each run callback back into that model. Compose reads those state fields, so every
 * callback redraws the log, the progress bar and the copy action, and a finished run enables
 * copying the log to the clipboard.
 */
package business.setting

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.setting_net_diagnostic_hint
import and.composeapp.generated.resources.setting_net_diagnostic_ok_text
import androidx.compose.runtime.Composable
import library.widget.dialog.showAlertDialog
import platform.RouteScreen
import platform.navigate
import and.composeapp.generated.resources.setting_net_diagnostic_begin
import and.composeapp.generated.resources.setting_net_diagnostic_complete
import and.composeapp.generated.resources.setting_net_diagnostic_copy_result
import and.composeapp.generated.resources.setting_net_diagnostic_copy_success
import and.composeapp.generated.resources.setting_net_diagnostic_processing
import and.composeapp.generated.resources.setting_net_diagnostic_text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColors
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.util.startDiagnostic
import platform.util.toast

/**
 * Routable screen that navigation identifies by ROUTE and whose body is
 * NetworkDiagnosticPageContent.
 */
class NetworkDiagnosticPage : RouteScreen() {

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        NetworkDiagnosticPageContent()
    }

    companion object {
        const val ROUTE = "networkDiagnosticPage"

        /**
         * Numeric forms of the states held in NetworkDiagnosticPageModel.status: idle before any
         * run, processing while a run reports, and complete after a callback signals done.
         */
        const val STATUS_IDLE = 0
        const val STATUS_PROCESSING = 1
        const val STATUS_COMPLETE = 2

        /**
         * Shows an alert with no title. Only its OK action navigates, and each OK creates a fresh
         * page instance; the cancel text is passed with no handler of its own here.
         */
        fun showDialog() {
            showAlertDialog(
                title = null,
                message = Res.string.setting_net_diagnostic_hint,
                okText = Res.string.setting_net_diagnostic_ok_text,
                onOkClick = {
                    navigate(NetworkDiagnosticPage())
                },
                cancelText = Res.string.common_cancel
            )
        }
    }

}

// status: 0 = not started, 1 = running, 2 = finished
@Composable
fun NetworkDiagnosticPageContent() {
    // viewModel keeps one model per owner across recompositions, so the status and log outlive
    // redraws of this composable. The builder lambda runs only when no model exists yet.
    val vm = viewModel { NetworkDiagnosticPageModel() }
    val clipBoard = LocalClipboardManager.current
    val scroll = rememberScrollState()
    // Scope tied to this composition; it is used only for the end-of-run scroll animation, because
    // animateScrollTo is a suspend call.
    val coroutineScope = rememberCoroutineScope()
    Scaffold(
        title = stringResource(Res.string.setting_net_diagnostic_text),
        actions = {
            val enabled = vm.status == 2
            Text(
                text = stringResource(Res.string.setting_net_diagnostic_copy_result),
                modifier = Modifier.noIndicationClickable(enabled) {
                    // The action is clickable only when status is 2 and greyed out otherwise. A
                    // tap copies the whole current log text and then confirms with a toast.
                    clipBoard.setText(AnnotatedString(vm.diagnosis))
                    toast(Res.string.setting_net_diagnostic_copy_success)
                },
                fontSize = 15.sp,
                color = if (enabled) color333 else color999
            )
        },
        content = {
            Box(
                Modifier.fillMaxWidth().height(0.5.dp)
                    .background(color = ColorA(0, 0.12f))
            )
            Box(
                Modifier.padding(start = 15.dp, top = 12.dp, end = 15.dp, bottom = 15.dp).fillMaxWidth()
                    .weight(1f)
                    .background(color = colorBg, shape = RoundedCornerShape(6.dp))
                    .padding(15.dp).verticalScroll(scroll),
                contentAlignment = Alignment.TopStart
            ) {
                // The log box weights itself to fill the height left over by the fixed rows. It
                // scrolls with the shared scroll state, which the completion callback also
                // animates.
                Text(
                    text = vm.diagnosis, modifier = Modifier.fillMaxSize(),
                    fontSize = 14.sp, color = color333
                )
            }
            HeightSpace(15.dp)
            Box(
                Modifier.padding(start = 15.dp, end = 15.dp, bottom = 20.dp).fillMaxWidth().height(40.dp)
                    .background(color = colorBg, shape = RoundedCornerShape(5.dp))
                    .noIndicationClickable {
                        // Taps during a run are ignored, while a tap from idle or after completion
                        // starts a new run. Status is set to 1 before the run starts, so the
                        // button switches to the progress view at once.
                        if (vm.status != 1) {
                            vm.status = 1
                            // The run is given viewModelScope, so its lifetime follows the model
                            // and not this composition. Each callback delivers a progress
                            // fraction, the log text and a done flag.
                            startDiagnostic(vm.viewModelScope) { progress: Float, log: String, done: Boolean ->
                                // a progress of -1 leaves the current progress unchanged
                                if (progress != -1f) {
                                    vm.progress = progress
                                }
                                // The shown text is replaced wholesale by each callback's log, not
                                // appended to.
                                vm.diagnosis = log
                                if (done) {
                                    // Completion sets status to 2, which enables the copy action
                                    // and shows the finished button. The scroll then animates to
                                    // maxValue so the end of the log is visible.
                                    vm.status = 2
                                    coroutineScope.launch {
                                        scroll.animateScrollTo(scroll.maxValue)
                                    }
                                }
                            }
                        }
                    }, contentAlignment = Alignment.Center
            ) {
                // Button body for each status; any status other than 0, 1 or 2 leaves the button
                // empty.
                when (vm.status) {
                    0 -> Text(
                        text = stringResource(Res.string.setting_net_diagnostic_begin),
                        fontSize = 16.sp,
                        color = Color.White
                    )

                    1 -> {
                        Box(
                            Modifier.fillMaxSize()
                                .clip(RoundedCornerShape(5.dp))
                                .drawBehind {
                                    // The gradient is drawn at progress times the full width. For
                                    // example, progress 0.375 on a 300 px wide box fills 112.5 px,
                                    // and the clip above keeps the fill inside the rounded
                                    // corners.
                                    drawRect(
                                        brush = Brush.horizontalGradient(appButtonColors),
                                        size = Size(size.width * vm.progress, size.height)
                                    )
                                },
                        )
                        // The percentage truncates instead of rounding: 0.375 × 100 = 37.5 shows
                        // as 37%, and the label reads 100% only once progress reaches 1.
                        Text(
                            text = stringResource(Res.string.setting_net_diagnostic_processing) +
                                    (vm.progress * 100).toInt() + "%",
                            fontSize = 16.sp,
                            color = Color.White
                        )
                    }

                    2 -> {
                        // Once the run has finished, the full-width gradient replaces the partial
                        // bar.
                        Box(
                            Modifier.fillMaxSize().roundCornerShape(appButtonColors, 5.dp),
                        )
                        Text(
                            text = stringResource(Res.string.setting_net_diagnostic_complete),
                            fontSize = 16.sp,
                            color = Color.White
                        )
                    }
                }
            }
        }
    )
}
