/*
 * Builds a nickname editing screen and the purchase dialog that confirms the change. EditNamePage
 * is the navigation entry and hands the current name to EditName, which keeps the text field value
 * and an unsaved-input flag in saveable state and gets everything account-related from
 * EditNameViewModel. Edits are cleaned as they arrive (no line breaks, no leading spaces, at most
 * 10 characters), and the bottom button opens ChangeNameDialogContent. That dialog shows the card
 * count, spends a card or coins through the view model, and on success the screen pops with the
 * new name as its result. The back arrow and system back share one path that asks for confirmation
 * when input exists.
 */
package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_edit_name_back_dialog_comfirm
import and.composeapp.generated.resources.me_edit_name_back_dialog_content
import and.composeapp.generated.resources.me_edit_name_change_name_card
import and.composeapp.generated.resources.me_edit_name_change_name_card_dialog_content
import and.composeapp.generated.resources.me_edit_name_change_name_cards_left
import and.composeapp.generated.resources.me_edit_name_change_name_vip_tips
import and.composeapp.generated.resources.me_edit_name_comfirm_change
import and.composeapp.generated.resources.me_edit_name_comfirm_change_with_coins
import and.composeapp.generated.resources.me_edit_name_commit
import and.composeapp.generated.resources.me_edit_name_my_nickname
import and.composeapp.generated.resources.me_edit_name_nickname_enter_tip
import and.composeapp.generated.resources.me_edit_name_nickname_hint
import and.composeapp.generated.resources.me_edit_name_nickname_requirement
import and.composeapp.generated.resources.me_edit_name_to_recharge
import and.composeapp.generated.resources.me_edit_name_under_review
import and.composeapp.generated.resources.me_edit_name_vip_for_change_name_card_tip
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_done
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.navigate_back
import and.composeapp.generated.resources.random_name
import and.composeapp.generated.resources.ic_change_name_dialog_close
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.common.RegisterBackPressed
import business.community.widget.ClickableText
import business.vip.showRechargeCoinBottomDialog
import business.vip.VipDetailPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.OnFirstLaunch
import library.extension.background
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.dialog.showAlertDialog
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.backgroundColor
import library.widget.appButtonColors
import library.widget.realTextNumber
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.pop
import platform.popWithResult
import platform.util.toast
import platform.util.showComposeDialog
import platform.util.thinkingTrackDataParam

/**
 * Route screen that carries the starting nickname into EditName; it holds no state of its own
 * beyond that string.
 */
class EditNamePage(private val originName: String) : RouteScreen() {
    override val route: String
        get() = ROUTE

    companion object {
        /**
         * The same literal is used as the result key in popWithResult below, so the two must
         * change together.
         */
        const val ROUTE = "editNamePage"
    }

    @Composable
    override fun Content() {
        EditName(originName)
    }
}

@Suppress("AssignedValueIsNeverRead")
@Composable
fun EditName(originName: String) {
    // The initializer only runs when the current ViewModelStoreOwner has no EditNameViewModel yet,
    // so the instance and its cardNumber, price and isAuditing outlive recomposition.
    val viewModel =
        viewModel(
            initializer = {
                EditNameViewModel()
            }
        )

    // The text uses rememberSaveable, so it survives recreation together with hasInput, which is
    // also saveable.
    val value = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(originName))
    }
    // Starts false even though the field is pre-filled with originName, so an untouched name
    // leaves the done button dimmed and lets back leave without a prompt.
    val hasInput = rememberSaveable { mutableStateOf(false) }
    val velocityScope = rememberCoroutineScope()
    // Keyboard height in pixels, and 0 while the keyboard is hidden. It drives both the outer
    // bottom padding and the choice of the done button's own bottom gap.
    val imeBottom = WindowInsets.ime.getBottom(LocalDensity.current)
    val controller = LocalSoftwareKeyboardController.current
    // Shared by the top-left arrow and system back: only when hasInput is true does it ask before
    // leaving, and pop runs from the dialog's OK button.
    fun navigateBack() {
        if (hasInput.value) {
            showAlertDialog(
                title = null,
                message = Res.string.me_edit_name_back_dialog_content,
                okText = Res.string.me_edit_name_back_dialog_comfirm,
                onOkClick = { pop() },
                cancelText = Res.string.common_cancel,
            )
        } else {
            pop()
        }
    }
    // The handler always returns true after calling navigateBack, so system back follows the same
    // confirm-on-input path as the arrow.
    RegisterBackPressed(
        onBackPressed = {
            navigateBack()
            true
        }
    )
    // Divides the pixel inset by density to get dp, so the whole page lifts above the keyboard;
    // for example 840 px at density 2.75 becomes about 305 dp of bottom padding.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(bottom = (imeBottom / LocalDensity.current.density).dp)
            .navigationBarsPadding()
            .noIndicationClickable {
                // A tap on any empty area of the page closes the keyboard.
                controller?.hide()
            }
    ) {
        Column {
            Box(
                Modifier
                    .statusBarsPadding()
                    .padding(vertical = 10.dp)
                    .fillMaxWidth(),
            ) {
                ResImage(
                    Res.drawable.navigate_back,
                    modifier = Modifier
                        .padding(start = 15.dp)
                        .align(Alignment.CenterStart)
                        .size(20.dp)
                        .noIndicationClickable {
                            navigateBack()
                        }
                )
                Text(
                    text = stringResource(Res.string.me_edit_name_my_nickname),
                    color = darkTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.align(Alignment.Center)
                )
            }

            HorizontalDivider(
                Modifier.fillMaxWidth(),
                color = dividerColor
            )

            Column(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
            ) {
               Text(
                   text = stringResource(Res.string.me_edit_name_nickname_enter_tip),
                   color = Color(0xFF333333),
                   fontSize = 16.sp,
                   modifier = Modifier
                       .padding(top = 12.dp)
               )
               Box(
                   modifier = Modifier
                       .padding(top = 12.dp)
                       .fillMaxWidth()
                       .background(
                           color = backgroundColor,
                           shape = RoundedCornerShape(4.dp)
                       )
                       .padding(12.dp)
               ) {
                   // Seeded from the text at first composition and afterwards only updated inside
                   // onValueChange, which keeps it in step with every accepted edit.
                   val showHint = remember {
                       mutableStateOf(value.value.text.isEmpty())
                   }
                   BasicTextField(
                       value = value.value,
                       onValueChange = {
                           // Sanitize only when no IME composition is in progress
                           if ((it.composition?.length ?: 0) == 0) {
                               // Pasted or typed line breaks are removed first, so the length cap
                               // counts only visible characters.
                               var text = it.text.replace("\n", "")
                               if (text.startsWith(" ")) {
                                   // trimStart removes every leading whitespace character, not
                                   // only the single space that was checked: "  abc" becomes
                                   // "abc".
                                   text = text.trimStart().toString()
                               }
                               if (text.length > 10) {
                                   // Hard cap of 10 characters, matching the "10" passed to the
                                   // requirement text and the "/10" counter.
                                   text = text.substring(0, 10)
                               }
                               // When cleanup changed the text, both ends of the selection are
                               // clamped to the new length. For example, pasting 12 letters puts
                               // the caret at 12, which is clamped to 10 after truncation.
                               if (text != value.value.text) {
                                   value.value = it.copy(
                                       text = text,
                                       selection = TextRange(
                                           it.selection.start.coerceAtMost(text.length),
                                           it.selection.end.coerceAtMost(text.length)
                                       )
                                   )
                               } else if (it.text == value.value.text
                                   && (it.selection != value.value.selection
                                       || it.composition != value.value.composition)) {
                                   value.value = it
                               }
                           } else {
                               value.value = it
                           }
                           showHint.value = value.value.text.isEmpty()
                           hasInput.value =
                               value.value.text.isNotEmpty() && !viewModel.isAuditing
                       },
                       modifier = Modifier.fillMaxWidth(),
                       textStyle = TextStyle(color = Color(0xFF333333), fontSize = 15.sp),
                       cursorBrush = SolidColor(Color(0xFF333333))
                   )
                   if (showHint.value) {
                       Text(
                           text = stringResource(Res.string.me_edit_name_nickname_hint),
                           color = Color(0xFF999999),
                           fontSize = 15.sp,
                       )
                   }
                   // The divider and random-name icon sit on top of the field's right end inside
                   // the same Box, not beside it.
                   Row(
                       Modifier.align(Alignment.CenterEnd),
                       horizontalArrangement = Arrangement.Start,
                       verticalAlignment = Alignment.CenterVertically,
                   ) {
                       VerticalDivider(
                           Modifier
                               .padding(horizontal = 12.dp)
                               .height(12.dp),
                           thickness = 1.dp,
                           color = dividerColor
                       )
                       ResImage(
                           res = Res.drawable.random_name,
                           modifier = Modifier
                               .size(width = 18.dp, height = 14.dp)
                               .noIndicationClickable {
                                   fun getRandomName() {
                                       if (!viewModel.isAuditing) {
                                           velocityScope.launch(Dispatchers.IO) {
                                           }
                                       }
                                   }
                                   getRandomName()
                               }
                       )
                   }
               }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                ) {
                    // The limit is passed in as text so the message matches the cap enforced in
                    // onValueChange.
                    Text(
                        text = stringResource(Res.string.me_edit_name_nickname_requirement, 10.toString()),
                        color = Color(0xFF999999),
                        fontSize = 14.sp,
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                    )
                    Text(
                        text = buildAnnotatedString {
                            this.withStyle(
                                SpanStyle(
                                    color = Color(
                                        if (value.value.text.length < 10) 0xFF999999 else 0xFFFF6A71
                                    ),
                                    fontSize = 16.sp
                                )
                            ) {
                                append(value.value.realTextNumber().toString())
                            }
                            this.withStyle(
                                SpanStyle(
                                    color = Color(0xFF999999),
                                    fontSize = 16.sp
                                )
                            ) {
                                // The fixed denominator repeats the cap from onValueChange.
                                append("/10")
                            }
                        },
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                    )
                }
            }
        }
        Box(
            modifier = Modifier
                .padding(
                    bottom = if (imeBottom == 0) {
                        5f
                    } else {
                        0f
                    }.dp,
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                )
                .alpha(if (hasInput.value) 1.0f else 0.5f)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .height(54.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = appButtonColors
                    ),
                    shape = RoundedCornerShape(6.dp)
                )
                .noIndicationClickable {
                    fun confirm() {
                        if (hasInput.value) {
                            // The dialog's button reports whether a card was available. That flag
                            // is sent as is_pay in the tracking event after buyOrChangeNameCard
                            // succeeds, then a toast is shown and the screen pops with the new
                            // text under the "editNamePage" key.
                            showComposeDialog { dismiss ->
                                ChangeNameDialogContent(viewModel, dismiss) { isFree ->
                                    viewModel.buyOrChangeNameCard(
                                        value.value.text,
                                        onSuccess = {
                                            thinkingTrackDataParam(
                                                "Use_name_change_card",
                                                mapOf("is_pay" to !isFree)
                                            )
                                            toast(Res.string.me_edit_name_commit)
                                            popWithResult("editNamePage", value.value.text)
                                        },
                                        onNoMoreCoinsPage = {
                                            showRechargeCoinBottomDialog(it)
                                        }
                                    )
                                }
                            }
                        }
                    }
                    confirm()
                }
        ) {
            Text(
                text = stringResource(if (viewModel.isAuditing) {
                    Res.string.me_edit_name_under_review
                } else {
                    Res.string.common_done
                }),
                color = Color.White,
                fontSize = 16.sp,
                modifier = Modifier
                    .align(Alignment.Center)
            )
        }
    }
    // Loads the account info once. The notice about change-name cards is shown only when getInfo's
    // callback receives true.
    OnFirstLaunch {
        viewModel.getInfo {
            if (it) {
                showAlertDialog(
                    title = null,
                    message = Res.string.me_edit_name_change_name_card_dialog_content,
                    okText = Res.string.common_ok,
                )
            }
        }
    }
}
/**
 * Dialog body for confirming a paid or card-based rename. The close icon only dismisses, while the
 * main button dismisses and then calls onClick with isFree set to whether cardNumber was above
 * zero at tap time. The button text follows that same check: when no card is left it shows the
 * coin price from the view model. A tappable "recharge" span below dismisses the dialog and opens
 * VipDetailPage. The card count shown is clamped at zero, so a negative cardNumber reads as 0.
 */
@Suppress("AssignedValueIsNeverRead")
@Composable
fun ChangeNameDialogContent(
    viewModel: EditNameViewModel,
    dismiss: () -> Unit,
    onClick: (isFree: Boolean) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(4.dp)
            )
            .consumeClick()
            .padding(all = 15.dp)
    ) {
        ResImage(
            Res.drawable.ic_change_name_dialog_close,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(24.dp)
                .padding(all = 6.dp)
                .noIndicationClickable(onClick = dismiss)
        )
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(Res.string.me_edit_name_change_name_card),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = darkTextColor
            )
            Text(
                text = stringResource(Res.string.me_edit_name_change_name_cards_left, viewModel.cardNumber.coerceAtLeast(0).toString()),
                fontSize = 13.sp,
                color = Color(0xFF999999),
                modifier = Modifier
                    .padding(top = 4.dp)
            )
            Text(
                text = stringResource(Res.string.me_edit_name_vip_for_change_name_card_tip),
                fontSize = 15.sp,
                color = Color(0xFF666666),
                modifier = Modifier
                    .padding(start = 9.dp, end = 9.dp, top = 16.dp)
            )
            Box(
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 15.dp)
                    .fillMaxWidth()
                    .background(
                        appButtonColors,
                        RoundedCornerShape(4.dp)
                    )
                    .padding(vertical = 14.dp)
                    .noIndicationClickable {
                        dismiss()
                        // Read after dismiss() but in the same click, so it is the card count at
                        // the time of the tap that decides free or paid.
                        val isFree = viewModel.cardNumber > 0
                        onClick(isFree)
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = if (viewModel.cardNumber > 0) {
                        stringResource(Res.string.me_edit_name_comfirm_change)
                    } else {
                        stringResource(
                            Res.string.me_edit_name_comfirm_change_with_coins,
                            viewModel.price.toString()
                        )
                    },
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    color = Color.White
                )
            }
            val annotadedText = buildAnnotatedString {
                withStyle(SpanStyle(color = darkTextColor)) {
                    append(stringResource(Res.string.me_edit_name_change_name_vip_tips))
                }
                // Only the recharge span is wrapped in the ACTION/RECHARGE annotation, so taps on
                // the preceding tip text find no annotation and are ignored.
                pushStringAnnotation(tag = "ACTION", annotation = "RECHARGE")
                withStyle(SpanStyle(color = Color(0xFFEBA01E))) {
                    append(stringResource(Res.string.me_edit_name_to_recharge))
                }
                // Inside the builder lambda this resolves to AnnotatedString.Builder.pop, because
                // members of the implicit receiver take precedence over the imported navigation
                // pop. It closes the annotation pushed above.
                pop()
            }
            // A lambda that returns a reference to the local run function; it is invoked at the
            // call site to get the (Int) -> Unit handler for ClickableText.
            val hanldeClickText = {
                fun run(clickOffset: Int) {
                    // Passing the tap offset as both start and end returns the annotations whose
                    // range covers that one character.
                    annotadedText.getStringAnnotations(
                        tag = "ACTION",
                        start = clickOffset,
                        end = clickOffset
                    ).firstOrNull()?.let { res ->
                        when (res.item) {
                            "RECHARGE" -> {
                                // The dialog is closed before navigating so it does not stay over
                                // the VIP page.
                                dismiss()
                                navigate(
                                    VipDetailPage()
                                )
                            }
                        }
                    }
                }
                ::run
            }
            ClickableText(
                text = annotadedText,
                style = TextStyle(
                    fontSize = 14.sp,
                ),
                onClick = hanldeClickText()
            )
        }
    }
}
/**
 * True only for the basic CJK Unified Ideographs block, U+4E00 to U+9FFF. Characters from the
 * extension blocks return false.
 */
fun Char.isChinese() : Boolean = this in '\u4E00' .. '\u9FFF'
/**
 * Accepts the Latin middle dot U+00B7 and the katakana middle dot U+30FB, both used between parts
 * of transliterated names.
 */
fun Char.isChineseNameSeparator(): Boolean = this == '\u00B7' || this == '\u30FB'
/**
 * Covers ASCII letters only, so accented Latin letters such as 'é' return false.
 */
fun Char.isEnglish() : Boolean = this in 'a'..'z' || this in 'A' .. 'Z'
