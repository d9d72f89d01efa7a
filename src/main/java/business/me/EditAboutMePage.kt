/*
 * Lets the user write a short self-introduction of up to 50 characters. The screen works either as
 * a standalone route or as one step of a guide flow, depending on whether currentGuideInfo is
 * null. EditAboutMePage only supplies its route name and forwards its arguments to
 * EditAboutMePageContent. That composable keeps the text, the next-enabled flag and a one-shot
 * pager-advance flag in saveable state. Every edit passes through a length filter that also
 * recomputes the hint and the five-character minimum, and the bottom button saves through
 * saveAboutMe on the IO dispatcher. System back, the back arrow and the Indicator's back action
 * all go through editAboutMePageBack, which either pops at once or asks for confirmation first.
 */
package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_edit_about_back_dialog_cancel
import and.composeapp.generated.resources.me_edit_about_back_dialog_content
import and.composeapp.generated.resources.me_edit_about_back_dialog_content2
import and.composeapp.generated.resources.me_edit_about_back_dialog_title
import and.composeapp.generated.resources.me_edit_about_confirm2
import and.composeapp.generated.resources.me_edit_about_input_hint
import and.composeapp.generated.resources.me_edit_about_input_valid_tip
import and.composeapp.generated.resources.me_edit_about_max_limit_tip
import and.composeapp.generated.resources.me_edit_about_next_step
import and.composeapp.generated.resources.me_edit_about_tip
import and.composeapp.generated.resources.me_edit_about_template_word1
import and.composeapp.generated.resources.me_edit_about_template_word2
import and.composeapp.generated.resources.me_edit_about_template_word3
import and.composeapp.generated.resources.me_edit_about_template_word4
import and.composeapp.generated.resources.me_edit_about_template_word5
import and.composeapp.generated.resources.me_edit_about_title
import and.composeapp.generated.resources.navigate_back
import and.composeapp.generated.resources.tips
import and.composeapp.generated.resources.common_done
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.RegisterBackPressed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.OnLaunch
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.realTextNumber
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage
import library.widget.pager.DotsIndicator
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import platform.pop
import platform.util.toast

/**
 * 编辑关于我页面
 *
 * 用于编辑用户的个人简介
 *
 * @property currentGuideInfo 当前引导信息列表
 * @property index 编辑项索引
 * @property aboutMe 原始个人简介
 */
class EditAboutMePage(
    private val currentGuideInfo: List<Int>? = null, val index: Int = 0, private val aboutMe: String = ""
) : RouteScreen() {
    /**
     * ROUTE is the fixed name this screen is registered under; the route getter below returns it
     * for every instance, whatever the constructor arguments.
     */
    companion object {
        const val ROUTE = "editAboutMePage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // No onNextStep is passed, so when the screen is opened through this route, both the
        // Indicator's next action and the callback handed to saveAboutMe are null.
        EditAboutMePageContent(
            currentGuideInfo = currentGuideInfo, index = index, originAboutMe = aboutMe
        )
    }

}

/**
 * A null currentGuideInfo selects standalone mode, with a back arrow and a centred title. A
 * non-null list selects guide mode, where the Indicator receives the list and index. The index is
 * also compared with the list size to pick the bottom button label.
 */
@Composable
fun EditAboutMePageContent(
    currentGuideInfo: List<Int>?, index: Int,
    originAboutMe: String = "", onNextStep: (() -> Unit)? = null
) {
    val scope = rememberCoroutineScope()
    // TextFieldValue.Saver keeps both the text and the selection across state restoration, not
    // just the string.
    val aboutMeInput = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue(originAboutMe)) }
    // Next is enabled only from five characters up, so an original text of "abcd" (4) starts
    // disabled and "abcde" (5) starts enabled; onValueChange keeps the same rule afterwards.
    val enableNext = rememberSaveable { mutableStateOf(originAboutMe.length > 4) }

    // System back follows the same path as the on-screen back controls, and the handler returns
    // true after calling editAboutMePageBack.
    RegisterBackPressed {
        editAboutMePageBack(currentGuideInfo, scope, enableNext)
        true
    }
    //--------------------------- 控制输入框

    val imeBottom = WindowInsets.ime.getBottom(LocalDensity.current)

    // Despite the name, this flag only drives the template pager: it is set once after launch, and
    // the pager block below consumes it to move forward one page.
    val showKeyboard = rememberSaveable {
        mutableStateOf(false)
    }
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    OnLaunch(null) {
        scope.launch {
            showKeyboard.value = true
        }
    }

    // The IME inset arrives in pixels and is divided by density to get dp, e.g. 840 px at density
    // 3.0 gives 280.dp of bottom padding, lifting the content and the button above the keyboard.
    Box(
        modifier = Modifier
            .background(Color.White)
            .padding(bottom = (imeBottom / LocalDensity.current.density).dp)
            .navigationBarsPadding()
            .noIndicationClickable {
                // A tap anywhere on the background that no child handles hides the soft keyboard.
                softwareKeyboardController?.hide()
            }
    ) {
        //--------------------------- 内容
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier

        ) {
            // 导航
            if (currentGuideInfo == null) {
                // Standalone header: the back arrow is drawn on top of a full-width title Text, so
                // the title stays centred on the screen rather than in the space after the icon.
                Box(modifier = Modifier
                    .statusBarsPadding()
                    .padding(vertical = 10.dp)
                    .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart) {
                    ResImage(
                        Res.drawable.navigate_back,
                        Modifier
                            .padding(start = 15.dp)
                            .size(20.dp)
                            .noIndicationClickable {
                                editAboutMePageBack(currentGuideInfo, scope, enableNext)
                            })

                    Text(
                        text = stringResource(Res.string.me_edit_about_title),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = Color(0xff333333),
                        modifier = Modifier
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                }

                HorizontalDivider(Modifier.fillMaxWidth(), 0.5.dp, Color(0xffe9e9e9))
            } else {
                // Guide mode replaces the header with the Indicator, passing the same back
                // handling and the optional onNextStep; the title is then drawn left-aligned below
                // it.
                Indicator(
                    index,
                    currentGuideInfo,
                    { editAboutMePageBack(currentGuideInfo, scope, enableNext) },
                    { onNextStep?.invoke() }
                )
                Text(
                    text = stringResource(Res.string.me_edit_about_title),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Color(0xff333333),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp,15.dp,15.dp,0.dp)
                )
            }
            // 输入框
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(15.dp)
            ) {
                Text(
                    text = stringResource(Res.string.me_edit_about_tip),
                    fontSize = 13.sp,
                    color = Color(0xff666666)
                )

                Box(
                    modifier = Modifier
                        .padding(top = 18.dp, bottom = 8.dp)
                        .background(
                            Color(0xfff3f3f5), RoundedCornerShape(4.dp)
                        )
                        .padding(16.dp)
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 112.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // This flag is kept in plain remember, not rememberSaveable, so after
                    // restoration it is recomputed from the restored text.
                    val hint = remember { mutableStateOf(aboutMeInput.value.text.isEmpty()) }
                    BasicTextField(value = aboutMeInput.value,
                        onValueChange = {
                            aboutMeInput.value = if ((it.composition?.length ?: 0) != 0) { // 组合字符串
                                // While the IME is composing, the value is accepted unfiltered, so
                                // the text can briefly exceed 50 characters; the submit check
                                // further down catches that case.
                                it
                            } else if (it.text.length > 50 && it.text.length > aboutMeInput.value.text.length) {
                                // This branch applies only when the text grows past 50. From 48
                                // characters, pasting 5 gives 53 and the text is cut to the first
                                // 50. From exactly 50, typing one more keeps the previous
                                // 50-character text but takes the new selection. Deletions never
                                // reach this branch because the length does not grow.
                                it.copy(if (aboutMeInput.value.text.length < 50) it.text.substring(0, 50) else aboutMeInput.value.text)
                            } else {
                                it
                            }

                            hint.value = aboutMeInput.value.text.isEmpty()
                            enableNext.value = aboutMeInput.value.text.length > 4
                        },
                        modifier = Modifier
                            .matchParentSize(),
                        textStyle = TextStyle(color = Color.Black),
                        cursorBrush = SolidColor(Color.Black))

                    if (hint.value) {
                        Text(
                            text = stringResource(Res.string.me_edit_about_input_hint),
                            color = color999,
                            fontSize = 14.sp
                        )
                    }
                }

                Box(modifier = Modifier
                    .fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    Text(
                        text = stringResource(Res.string.me_edit_about_input_valid_tip),
                        color = color999
                    )

                    // The counter shows realTextNumber() against 50, the same measure the submit
                    // button checks.
                    Text(
                        text = "(${aboutMeInput.value.realTextNumber()}/50)",
                        color = color999,
                        modifier = Modifier.align(Alignment.CenterEnd)
                    )
                }

                // The five template strings are resolved on every composition; their count fixes
                // the pager's page count and the number of dots.
                val guideInfo =  listOf(
                    stringResource(Res.string.me_edit_about_template_word1),
                    stringResource(Res.string.me_edit_about_template_word2),
                    stringResource(Res.string.me_edit_about_template_word3),
                    stringResource(Res.string.me_edit_about_template_word4),
                    stringResource(Res.string.me_edit_about_template_word5))

                Box(Modifier, contentAlignment = Alignment.TopStart) {
                    val pagerState = rememberPagerState() { guideInfo.size }
                    // Advance to the next template, wrapping around after the last one
                    if (showKeyboard.value) {
                        showKeyboard.value = false
                        scope.launch {
                            pagerState.animateScrollToPage(if (pagerState.currentPage != pagerState.pageCount - 1) pagerState.currentPage + 1 else 0)
                        }
                    }
                    HorizontalPager(state = pagerState) { page ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 12.dp)
                                .height(102.dp)
                                .background(
                                    Brush.horizontalGradient(
                                        colors = listOf(Color(0xfffafaf9), Color(0xfffcfdf2)),
                                    ), RoundedCornerShape(4.dp)
                                ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                text = guideInfo[page],
                                modifier = Modifier
                                    .align(Alignment.TopCenter)
                                    .padding(top = 24.dp),
                                color = Color(0xff333333),
                                fontSize = 14.sp
                            )

                            ResImage(
                                Res.drawable.tips,
                                Modifier
                                    .padding(start = 10.dp, top = 13.dp)
                                    .size(41.dp, 26.dp)
                            )
                        }
                    }

                    // The dots receive the page count and pagerState.currentPage, so they follow
                    // both swipes and the automatic advance.
                    DotsIndicator(
                        Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 11.dp), guideInfo.size, pagerState.currentPage
                    )
                }
            }
        }


        //--------------------------- 底部操作
        Box(
            modifier = Modifier
                .background(Color.White)
                .padding(16.dp, 16.dp, 16.dp, if (imeBottom == 0) 5.dp else 0.dp)
                .alpha(if (enableNext.value) 1F else .5F)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .height(54.dp)
                .background(Brush.horizontalGradient(appButtonColors), RoundedCornerShape(6.dp))
                .noIndicationClickable {
                    // The disabled state is handled here as well as in the alpha, so taps below
                    // five characters are ignored rather than just dimmed.
                    if (enableNext.value) {
                        // The limit can only be exceeded here through text accepted while
                        // composing, which skips the 50-character cut in onValueChange.
                        if (aboutMeInput.value.realTextNumber() > 50) {
                            toast(Res.string.me_edit_about_max_limit_tip)
                        } else {
                            // The save runs on Dispatchers.IO; saveAboutMe hands the result on
                            // (and calls onNextStep) on the main thread. The Indicator path
                            // invokes onNextStep directly instead.
                            scope.launch(Dispatchers.IO) {
                                saveAboutMe(aboutMeInput, onNextStep)
                            }
                        }
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The label is Done when not in a guide, or when index equals the guide list size
            // (e.g. index 3 of a 3-item list); otherwise it is next step.
            Text(
                text = if (currentGuideInfo == null || index == currentGuideInfo.size) stringResource(Res.string.common_done) else stringResource(
                    Res.string.me_edit_about_next_step
                ),
                color = Color.White,
                fontSize = 16.sp,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}

/**
 * Shared back handler for system back, the back arrow and the Indicator.
 */
private fun editAboutMePageBack(
    guideInfo: List<Int>?,
    scope: CoroutineScope,
    enableNext: MutableState<Boolean>
) {
    val inGuide = guideInfo != null
    // Only a standalone screen with fewer than five characters leaves without asking. Any guide
    // step, or any text of five or more characters, shows a confirmation first.
    if (!inGuide && !enableNext.value) {
        pop()
    } else {
        // getString is a suspend call, so the labels are loaded inside a coroutine on the main
        // dispatcher before the dialog is shown.
        scope.launch(Dispatchers.Main) {
            val title = getString(Res.string.me_edit_about_back_dialog_title)
            val msg = getString(Res.string.me_edit_about_back_dialog_content)
            val msg2 = getString(Res.string.me_edit_about_back_dialog_content2)
            val btnContinue = getString(Res.string.me_edit_about_confirm2)
            val btnQuit = getString(Res.string.me_edit_about_back_dialog_cancel)
            // In guide mode, the dialog has a title, the first message and a cancel button, and
            // its confirm label also comes from the title string. Standalone mode has no title and
            // no cancel, shows the second message, and labels the button with btnContinue.
            // Confirming pops in both modes.
            showAlertDialog(
                if (inGuide) title else null,
                if (inGuide) msg else msg2, if (inGuide) title else btnContinue,
                {
                    pop()
                },
                if (inGuide) btnQuit else null
            )
        }
    }
}
