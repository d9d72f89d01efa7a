/*
 * Builds an appeal form for a restricted account and submits it through AppealAccountPageModel.
 * AppealAccountPage creates the model and passes it to AppealAccountPageContent, which reads and
 * writes the model's fields directly: phone number, appeal type and its index, pictures, and
 * reason text. After each edit to the phone, type or reason it calls validButtonEnable. A bottom
 * button either calls toastSubmitDisabled or starts submitAppeal, whose callback logs an analytics
 * event and then pops the page. A loading panel covers the form while isLoading is true.
 */
package business.report

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.report_appeal_account
import and.composeapp.generated.resources.report_appeal_account_hint
import and.composeapp.generated.resources.report_appeal_evidence
import and.composeapp.generated.resources.report_appeal_prohibit_account
import and.composeapp.generated.resources.report_appeal_prohibit_global
import and.composeapp.generated.resources.report_appeal_reason
import and.composeapp.generated.resources.report_appeal_submit
import and.composeapp.generated.resources.report_appeal_submit_success
import and.composeapp.generated.resources.report_appeal_type
import and.composeapp.generated.resources.report_appeal_user
import and.composeapp.generated.resources.report_appeal_user_text
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.community.widget.LoadingPanel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.redDotColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import platform.pop
import platform.util.baseEventParams
import platform.util.currentTimeMillis
import platform.util.onEvent
import platform.util.time2Date


/**
 * Route screen registered as "appealAccountPage"; Content gets its model from viewModel with a
 * no-argument initializer, so the model is kept by the enclosing ViewModelStore across
 * recompositions instead of being rebuilt each time.
 */
class AppealAccountPage : RouteScreen() {
    override val route: String = "appealAccountPage"

    @Composable
    override fun Content() {
        val model: AppealAccountPageModel = viewModel(factory = viewModelFactory {
            initializer { AppealAccountPageModel() }
        })
        AppealAccountPageContent(model)
    }
}

/**
 * Builds a new two-entry list on each call: the global prohibition first, then the account
 * prohibition, so the index DropdownMenus reports is 0 or 1 in that order.
 */
fun getAppealMenu(): ArrayList<StringResource> {
    val menu = arrayListOf(
        Res.string.report_appeal_prohibit_global,
        Res.string.report_appeal_prohibit_account,
    )
    return menu
}


@Composable
fun AppealAccountPageContent(model: AppealAccountPageModel) {
    // Tied to this composition, so the scroll animation launched from the keyboard callback is
    // cancelled when the content leaves the screen.
    val scope = rememberCoroutineScope()
    // Shared by the column's verticalScroll and the keyboard callback, which scrolls it to
    // maxValue.
    val listState = rememberScrollState()

    val keyboard = LocalSoftwareKeyboardController.current

    Scaffold("") {

        // Clicks that reach this box hide the soft keyboard; the safe call skips this when no
        // keyboard controller is provided.
        Box(
            Modifier.fillMaxSize()
                .navigationBarsPadding()
                .imePadding()
                .noIndicationClickable {
                    keyboard?.hide()
                }
        ) {
            // Start padding in dp for the headers and the dropdown, kept in one value so they line
            // up.
            val mediumSpace = 15

            Column(
                Modifier.fillMaxSize()
                    .imePadding()
                    .verticalScroll(listState),
                Arrangement.Top, Alignment.Start
            ) {
                Box(Modifier.padding(mediumSpace.dp, 0.dp, 16.dp, 8.dp)) {
                    Text(
                        text = stringResource(Res.string.report_appeal_user),
                        color = darkTextColor,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium
                    )
                }

                Box(Modifier.padding(start = mediumSpace.dp)) {
                    Text(
                        stringResource(Res.string.report_appeal_user_text),
                        color = middleTextColor,
                        fontSize = 14.sp,
                    )
                }

                TitleItem(stringResource(Res.string.report_appeal_account))

                // The field takes the hint, the current value from the model and a change
                // callback; the new text is stored before validButtonEnable runs, so that check
                // sees the edit.
                InputPhoneText(
                    stringResource(Res.string.report_appeal_account_hint),
                    model.phoneNumber,
                    { content ->
                        model.phoneNumber = content
                        model.validButtonEnable()
                    }
                )

                TitleItem(stringResource(Res.string.report_appeal_type))

                Box(Modifier.padding(mediumSpace.dp, 0.dp, mediumSpace.dp, 0.dp)) {
                    // Both the resource and its index are stored; selectedOption is later resolved
                    // with getString for the analytics event.
                    DropdownMenus(getAppealMenu(), model.selectedOption) { index: Int, option: StringResource ->
                        model.selectedOption = option
                        model.selectedOptionIndex = index
                        model.validButtonEnable()
                    }
                }

                HeightSpace(9.dp)

                // Header counter shows the picture count out of 9, e.g. four pictures give "4/9".
                TitleItem(
                    stringResource(Res.string.report_appeal_evidence),
                    buildAnnotatedString {
                        append("${model.realPicsSize}/9")
                    })

                // The callback clears realPictures before adding the received items, so it holds
                // only the latest batch; realPicsSize is then copied for the counter above.
                SelectPics(9) {
                    model.realPictures.clear()
                    model.realPictures += it
                    model.realPicsSize = model.realPictures.size
                }

                TitleItem(
                    stringResource(Res.string.report_appeal_reason),
                    buildAnnotatedString {
                        // Under 300 characters the counter is plain, e.g. "299/300"; from 300 up
                        // the count is drawn in redDotColor, e.g. a red "300" followed by "/300".
                        if (model.inputText.length < 300) {
                            append("${model.inputText.length}/300")
                        } else {
                            withStyle(
                                SpanStyle(redDotColor)
                            ) {
                                append(model.inputText.length.toString())
                            }
                            append("/300")
                        }
                    })

                // The first lambda gets the keyboard visibility, which is also passed to
                // BottomLongButton through keyboardShowOut; the second stores the text and
                // revalidates.
                InputTextField(
                    {
                        model.keyboardShowOut = it
                        // Scroll to the bottom so the input stays visible above the keyboard
                        if (it) {
                            scope.launch(Dispatchers.Default) {
                                listState.animateScrollTo(listState.maxValue)
                            }
                        }
                    }, {
                        model.inputText = it
                        model.validButtonEnable()
                    }, model.inputText
                )
            }

            // Enabled state comes from hasCheckedIn, and the keyboard flag is passed along; clicks
            // while disabled go to toastSubmitDisabled instead of submitting.
            BottomLongButton(
                model.hasCheckedIn,
                model.keyboardShowOut,
                stringResource(Res.string.report_appeal_submit),
                onDisabledClick = {
                    model.toastSubmitDisabled()
                }) {
                // getString is suspending, so the localized label for the analytics event is
                // resolved in a coroutine. The event is logged once submitAppeal invokes its
                // callback, before the page is popped.
                // The page is popped only when the model invokes this callback.
                model.submitAppeal {
                    // Runs on viewModelScope with the Main dispatcher, so onEvent and pop run on
                    // the main thread even after this composition ends.
                    model.viewModelScope.launch(Dispatchers.Main) {
                        // getString suspends, so it can't run inside baseEventParams' plain lambda.
                        val option = getString(model.selectedOption)
                        onEvent("appeal_success",
                            getString(Res.string.report_appeal_submit_success),
                            baseEventParams {
                                // The value joins the selected type's label and the formatted
                                // current time with an underscore.
                                this["type_time"] =
                                    "${option}_${time2Date(currentTimeMillis())}"
                            })
                        // Leaves the page only after the event has been sent.
                        pop()
                    }
                }
            }

            // Drawn last in the Box, so it sits above the form and the button; its callback clears
            // isLoading, and that removes the panel on the next recomposition.
            if (model.isLoading) {
                LoadingPanel {
                    model.isLoading = false
                }
            }
        }
    }
}
