/*
 * Builds a form for reporting a voice room and submits it through VoiceRoomReportPageModel.
 * VoiceRoomReportPage carries the room id and hands it to VoiceRoomReportPageContent, which keeps
 * every form value in the model: the selected reason, the chosen pictures and the typed text. Each
 * input writes its value to the model and then calls validReportEnable. The submit button reads
 * submitValid both for its color and to decide whether a tap does anything. On submit the room id
 * goes to submitReport, and the page is left only through that call's result.
 */
package business.message.room.voice

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.report_overflow_toast
import and.composeapp.generated.resources.voice_room_confirm_report
import and.composeapp.generated.resources.voice_room_report_content_hint
import and.composeapp.generated.resources.voice_room_report_content_title
import and.composeapp.generated.resources.voice_room_report_rule
import and.composeapp.generated.resources.voice_room_report_rule_text
import and.composeapp.generated.resources.voice_room_report_tip_text
import and.composeapp.generated.resources.voice_room_report_title_text
import and.composeapp.generated.resources.voice_room_report_upload_image
import and.composeapp.generated.resources.voice_room_report_upload_image_hint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.common.HtmlConstant
import business.community.widget.ClickableText
import business.h5.WebViewPage
import business.report.InputTextField
import business.report.SelectPics
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.lightThemeColor
import library.widget.redDotColor
import library.widget.themeColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate
import platform.pop
import platform.util.getScreenSizeDp

/**
 * roomId is only passed through to the content, where it is used at submit time.
 */
class VoiceRoomReportPage(val roomId: String) : RouteScreen() {
   override val route = ROUTE

   companion object {
      const val ROUTE = "voiceRoomReportPage"
   }

   @Composable
   override fun Content() {
      VoiceRoomReportPageContent(roomId)
   }
}

/**
 * By default the model comes from viewModel, so the current ViewModel store owner keeps it across
 * recompositions instead of it being rebuilt; the preview passes its own instance instead.
 */
@Composable
fun VoiceRoomReportPageContent(
    roomId: String,
    model: VoiceRoomReportPageModel = viewModel(
        initializer = {
            VoiceRoomReportPageModel()
        }
    ),
) {
    val scrollState = rememberScrollState()
    val controller = LocalSoftwareKeyboardController.current
    Scaffold(stringResource(Res.string.voice_room_report_title_text), contentBackgroundColor = Color.White) {
        // Any tap on the page that no child consumes hides the soft keyboard; controller can be
        // null, and then the tap does nothing.
        Box(modifier = Modifier.fillMaxSize().noIndicationClickable { controller?.hide() }, contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each entry is a string resource, resolved to text per item below.
                val reportReasonList = VoiceRoomReportPageModel.getReportReasonList()
                // Four reasons per row: screen width minus the side padding and the three 12dp gaps
                val availableWidth = getScreenSizeDp().width - 32.dp - 36.dp
                // On a 375dp-wide screen this gives (375 - 68) / 4 = 76.75dp. Four items plus
                // three 12dp gaps then fill exactly 343dp, the width left after 16dp of padding on
                // each side, so a fifth item wraps to the next row.
                val itemWidth = availableWidth / 4
                FlowRow(
                    modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    reportReasonList.forEach {
                        // selectedReason stores this resolved text, not the resource, so
                        // highlighting compares displayed strings.
                        val reason = stringResource(it)
                        Box(
                            modifier = Modifier.size(itemWidth, 40.dp).background(
                                if (model.selectedReason == reason) themeColor else backgroundColor, RoundedCornerShape(20.dp)
                            ).noIndicationClickable {
                                // The value is written before validReportEnable is called; the
                                // picture and text handlers keep the same order.
                                model.selectedReason = reason
                                model.validReportEnable()
                            }, contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                modifier = Modifier.padding(vertical = 5.dp).align(Alignment.Center),
                                text = reason,
                                color = if (model.selectedReason == reason) Color.White else color666,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
                // The red asterisk marks the image upload as required.
                Text(modifier = Modifier.padding(start = 16.dp, top = 20.dp), text = buildAnnotatedString {
                    append(stringResource(Res.string.voice_room_report_upload_image))
                    withStyle(SpanStyle(color = redDotColor)) {
                        append("*")
                    }
                }, color = color333, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Text(
                    modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                    text = stringResource(Res.string.voice_room_report_upload_image_hint),
                    color = color666,
                    fontSize = 12.sp
                )
                // At most 8 pictures can be chosen; each time the callback fires, realPictures is
                // replaced with a list of what it delivers.
                SelectPics(maxPicsSize = 8) {
                    model.realPictures = it.toList()
                    model.validReportEnable()
                }
                Text(
                    modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 10.dp),
                    text = stringResource(Res.string.voice_room_report_content_title),
                    color = color333,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // The field starts from the model's text, so a value already in the model is what
                // it shows first.
                val inputText = model.inputText
                val hint = stringResource(Res.string.voice_room_report_content_hint)
                val overflowToast = stringResource(Res.string.report_overflow_toast)
                // The 200 passed as overflowSize is the same limit the counter below displays.
                InputTextField(onKeyboardShowOut = {}, onTextChange = {
                    model.inputText = it
                    model.validReportEnable()
                }, initText = inputText, hint = hint, overflowSize = 200, overflowToast = overflowToast,
                    boxModifier = Modifier.padding(horizontal = 16.dp).background(backgroundColor, RoundedCornerShape(4.dp)).padding(12.dp)
                        .fillMaxWidth().defaultMinSize(minHeight = 112.dp))
                // Under 200 characters the whole counter is gray, so 199 shows as 199/200; from
                // 200 on, the count itself turns red, so 205 shows a red 205 followed by /200.
                Text(modifier = Modifier.padding(horizontal = 16.dp).padding(top = 4.dp).align(Alignment.End), text = buildAnnotatedString {
                    if (model.inputText.length < 200) {
                        append(model.inputText.length.toString() + "/200")
                    } else {
                        withStyle(SpanStyle(color = redDotColor)) {
                            append(model.inputText.length.toString())
                        }
                        append("/200")
                    }
                }, color = color999, fontSize = 12.sp)
                val ruleText = buildAnnotatedString {
                    withStyle(SpanStyle(color = darkTextColor)) {
                        append(stringResource(Res.string.voice_room_report_rule_text))
                    }
                    // The ACTION/RULE annotation covers only the link text, which is how the click
                    // handler below tells the link apart from the lead-in text.
                    pushStringAnnotation("ACTION", "RULE")
                    withStyle(SpanStyle(color = lightThemeColor)) {
                        append(stringResource(Res.string.voice_room_report_rule))
                    }
                    // Inside buildAnnotatedString this resolves to the builder's own pop, which
                    // closes the annotation; it is not the imported platform pop that leaves the
                    // page.
                    pop()
                }
                // A tap is matched against annotations at its character offset: only offsets
                // inside the rule link open the agreement in a WebViewPage, and taps anywhere else
                // are ignored.
                ClickableText(
                    text = ruleText,
                    modifier = Modifier.padding(start = 16.dp, top = 6.dp),
                    style = TextStyle(fontSize = 12.sp),
                    onClick = { offset ->
                        val annotation = ruleText.getStringAnnotations("ACTION", offset, offset).firstOrNull()
                        when (annotation?.item) {
                            "RULE" -> navigate(WebViewPage(HtmlConstant.h5CommunityUserAgreement))
                            else -> {}
                        }
                    }
                )
                Text(
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                    text = stringResource(Res.string.voice_room_report_tip_text),
                    color = color666,
                    fontSize = 12.sp
                )
                // The gray background and the guard in the click handler both read submitValid, so
                // a button that looks disabled also ignores taps.
                Text(
                    modifier = Modifier.padding(top = 100.dp, bottom = 12.dp)
                        .align(Alignment.CenterHorizontally)
                        .background(
                            if (model.submitValid) redDotColor else ColorA(0xECECEC),
                            RoundedCornerShape(27.dp)
                        )
                        .padding(horizontal = 57.dp, vertical = 16.dp)
                        .noIndicationClickable {
                            if (model.submitValid) {
                                // The page is popped only from the model's callback, and only when
                                // it reports success; on failure the form stays for a retry.
                                model.submitReport(roomId) {
                                    if (it) pop()
                                }
                            }
                        },
                    text = stringResource(Res.string.voice_room_confirm_report),
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Renders the form with an empty room id and a directly built model, bypassing viewModel.
    VoiceRoomReportPageContent(
        roomId = "",
        model = VoiceRoomReportPageModel()
    )
}
