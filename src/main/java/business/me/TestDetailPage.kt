/*
 * Runs one test as three screens: an intro with a start button, a paged set of questions, and a
 * result image. TestDetailPage is the route entry and hands its arguments to
 * TestDetailPageContent, which keeps all screen state in saveable holders and passes them to
 * launchTestDetailJobs to be filled. The private composables below only draw what they are given
 * and report taps back. If outAnswer is set, the page opens straight on the result. Otherwise each
 * tapped option is stored as a letter, and after the last question the letters are joined and sent
 * to loadTestDetailResult, which receives showResult, answer and bottomButton.
 */
package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.me_tab_share
import and.composeapp.generated.resources.me_testdetail_i_want_test
import and.composeapp.generated.resources.me_testdetail_latest_question
import and.composeapp.generated.resources.me_testdetail_my_result
import and.composeapp.generated.resources.me_testdetail_other_result
import and.composeapp.generated.resources.me_testdetail_quit_dialog_content
import and.composeapp.generated.resources.me_testdetail_test_retry
import and.composeapp.generated.resources.me_testdetail_try_tips
import and.composeapp.generated.resources.test_previous
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import business.common.RegisterBackPressed
import business.me.model.QuestionModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.OnFirstLaunch
import library.extension.OnLaunch
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.extension.removeLastSafe
import library.widget.CustomProgressBar
import library.widget.appButtonColors
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import platform.platform
import platform.pop
import platform.widget.NetImage

/**
 * Route screen for one test, identified by testId. A non-null outAnswer opens the page on that
 * result, and isMySelf picks whether the title reads as my result or another person's.
 */
class TestDetailPage(
    private val testId: String,
    private var outAnswer: String? = null,
    private var isMySelf: Boolean = false,
) : RouteScreen() {
    companion object {
        /**
         * Route name that the route property returns for this screen.
         */
        const val ROUTE = "testDetailPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // Forwards the constructor values unchanged, so all state lives in the composable and not
        // in this object.
        TestDetailPageContent(testId = testId, outAnswer = outAnswer, isMySelf = isMySelf)
    }
}

@Composable
fun TestDetailPageContent(testId: String, outAnswer: String?, isMySelf: Boolean) {
    // Starts as the retry label. The share icon is shown only while this still equals that label,
    // so any other text set by the loader or updateBottomButton hides sharing.
    var bottomButton = rememberSaveableMutableStateOf(
        stringResource(
            Res.string.me_testdetail_test_retry
        )
    )
    var image = rememberSaveableMutableStateOf("")
    var intro = rememberSaveableMutableStateOf("")
    var testQuestion = rememberSaveableMutableStateOf("")
    var testOption = rememberSaveableMutableStateOf("")
    var title = rememberSaveableMutableStateOf("")
    var testName = rememberSaveableMutableStateOf("")

    // Passed to IntroView as the number filled into the try-tips text. Only launchTestDetailJobs
    // receives it here, so it stays 0 unless that call sets it.
    var tryCount = rememberSaveableMutableStateOf(0)
    var showQuestion = rememberSaveableMutableStateOf(false)
    var showResult = rememberSaveableMutableStateOf(false)
    // Controls whether ResultView draws its bottom button. launchTestDetailJobs receives it, so
    // loading may hide the button.
    var showButton = rememberSaveableMutableStateOf(true)
    var answer = rememberSaveableMutableStateOf("")
    // My stored result of this test (launchTestDetailJobs fills it).
    val myAnswer = rememberSaveableMutableStateOf("")
    var revivePopup = rememberSaveableMutableStateOf("")

    val coroutineScope = rememberCoroutineScope()
    // Questions of the test, held in saveable state. They are cleared right before each load so
    // that results from a previous load do not stay in the list.
    val questionList =
        rememberSaveableMutableStateListOf<QuestionModel>()
    // Letters of the options chosen so far, one per answered page. While answering, its size
    // equals testPageIndex. After the last tap it equals the number of questions, which locks
    // further taps.
    val qSelectedIndexList =
        rememberSaveableMutableStateListOf<Char>()

    // When a result is passed in, it is shown directly with a matching title, and the intro and
    // questions are skipped.
    OnLaunch {
        outAnswer?.let {
            answer.value = it
            title.value = if (isMySelf) {
                getString(Res.string.me_testdetail_my_result)
            } else {
                getString(Res.string.me_testdetail_other_result)
            }
            showResult.value = true
        }
    }

    // Asks before leaving the test, and pops the route only when OK is pressed.
    fun exitDialog() {
        showAlertDialog(
            null,
            Res.string.me_testdetail_quit_dialog_content,
            Res.string.common_ok,
            {
                pop()
            },
            Res.string.common_cancel
        )
    }

    // While no result is shown, back opens the exit dialog and the lambda returns true. Once the
    // result is visible, it returns false.
    RegisterBackPressed {
        if (!showResult.value) {
            exitDialog()
        }
        !showResult.value
    }

    // Zero-based index of the question page on screen. It is also used by updateBottomButton,
    // which can move it.
    var testPageIndex = rememberSaveable { mutableStateOf(0) }
    Scaffold(
        title = title.value,
        onNavigationClick = {
            if (showResult.value) pop() else exitDialog()
        },
        actions = {
            if (showResult.value && bottomButton.value == stringResource(Res.string.me_testdetail_test_retry)) {
                // The share icon appears only on a shown result whose button still reads retry,
                // and it shares the test name and answer.
                ResImage(
                    res = Res.drawable.me_tab_share,
                    modifier = Modifier.size(24.dp).noIndicationClickable {
                        coroutineScope.launch(Dispatchers.Main) {
                            showTestShareDialog(testId, testName, answer)
                        }
                    },
                    colorFilter = ColorFilter.tint(darkTextColor)
                )
            }
        }
    ) {
        // Loads the test once on first launch, on the main dispatcher, so the saveable states it
        // fills drive recomposition.
        OnFirstLaunch {
            coroutineScope.launch(Dispatchers.Main) {
                questionList.clear()
                // Loads the test (questions, images, titles) and my stored result.
                launchTestDetailJobs(
                    coroutineScope, testId, outAnswer, isMySelf, myAnswer, answer, showResult, bottomButton,
                    questionList, image, intro, testQuestion, testOption, testName, title, tryCount, showButton
                )
            }
        }

        Box(
            modifier = Modifier.fillMaxSize()
        ) {

            // The full-screen background image is drawn in every state except a shown result on
            // iOS.
            if (!(showResult.value && platform.os == "iOS")) {
                NetImage(
                    modifier = Modifier.fillMaxSize(), url = image.value,
                    contentScale = ContentScale.Crop

                )
            }
            // Screens are chosen in order: the result first, then the questions once started, and
            // otherwise the intro.
            if (showResult.value) {
                ResultView(
                    answer = answer.value,
                    bottomButton = bottomButton.value,
                    showButton = showButton.value,
                    onBottomButtonChange = {
                        coroutineScope.launch(Dispatchers.Main) {
                            // The bottom button's action depends on its current label inside
                            // updateBottomButton, which also receives the chosen letters, the page
                            // index and the result flags.
                            updateBottomButton(qSelectedIndexList, bottomButton, myAnswer, answer, title, testName, showResult, testPageIndex)
                        }
                    }
                )
            } else if (showQuestion.value) {
                // Nothing is drawn for the question screen until at least one question has loaded.
                if (questionList.isEmpty()) return@Box

                Column(
                    modifier = Modifier.padding(horizontal = 24.dp)
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        // Progress counts the current page as done. For example, page index 0 of 4
                        // questions gives 1/4 = 0.25, and the last page gives 1.0.
                        val progress = (testPageIndex.value + 1) / questionList.size.toFloat()
                        CustomProgressBar(
                            progress,
                            Color(0x40FFFFFF),
                            listOf(Color.White),
                            Modifier.padding(start = 15.dp, top = 15.dp, end = 15.dp, bottom = 40.dp)
                                .fillMaxWidth().height(4.dp)
                        )
                        QuestionPageNumber(
                            testQuestion.value,
                            questionList[testPageIndex.value].subject,
                            "${testPageIndex.value + 1}/${questionList.size}"
                        )
                        // The removal below changes the question's own options list when it is a
                        // MutableList, so empty entries disappear from the model itself, not just
                        // from this view.
                        LazyColumn(modifier = Modifier.padding(top = 26.dp)) {
                            // drop empty options before showing them
                            (questionList[testPageIndex.value].options as? MutableList<String>)?.iterator()
                                ?.let { iterator ->
                                    while (iterator.hasNext()) {
                                        if (iterator.next().isEmpty()) {
                                            iterator.remove()
                                        }
                                    }
                                }
                            // A null options list shows no rows, so the non-null assertion on the
                            // next line runs only when the list exists.
                            items(questionList[testPageIndex.value].options?.size ?: 0) {
                                val option = questionList[testPageIndex.value].options!![it]
                                QuestionItem(testOption.value, option) {
                                    // Taps are accepted only until every question has a letter.
                                    // After the final submission, further taps on the last page do
                                    // nothing.
                                    if (qSelectedIndexList.size != questionList.size) {
                                        qSelectedIndexList.add(numberToUpperCase(it))
                                        // On the last page, the letters are joined in page order.
                                        // For example, options 0, 2 and 1 on three pages give
                                        // "ACB", which is submitted instead of moving to another
                                        // page.
                                        if (testPageIndex.value == questionList.size - 1) {
                                            var result = ""
                                            for (selected in qSelectedIndexList) {
                                                result = "$result$selected"
                                            }
                                            // The joined letters are wrapped in an ObjectRef with
                                            // element set, and the call runs on the IO dispatcher.
                                            coroutineScope.launch(Dispatchers.IO) {
                                                // submits the selected options and shows their result
                                                loadTestDetailResult(testId, Ref.ObjectRef<String>().apply { element = result }, showResult, answer, bottomButton)
                                            }
                                        } else {
                                            testPageIndex.value++
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The previous button goes back one page. If all answers were already recorded
                    // (the final page was submitted), it removes two letters instead of one. With
                    // 3 questions and 3 letters on page index 2, it moves to index 1 with 1 letter
                    // left, which keeps the size equal to the page index.
                    if (testPageIndex.value != 0) {
                        PrefixButton(
                            onClick = {
                                testPageIndex.value -= 1
                                if (qSelectedIndexList.size == questionList.size) {
                                    qSelectedIndexList.removeLastSafe()
                                }
                                qSelectedIndexList.removeLastSafe()
                            }
                        )
                    }
                }
            } else {
                IntroView(
                    intro.value,
                    onClick = {
                        showQuestion.value = true
                    }, complete = tryCount.value
                )
            }
        }
    }
}


/**
 * Draws the result, whose answer value is used as an image URL, in a vertical scroll. The bottom
 * button is drawn over it when showButton is true.
 */
@Composable
private fun BoxScope.ResultView(
    answer: String,
    bottomButton: String,
    showButton: Boolean,
    onBottomButtonChange: () -> Unit,
) {
    // The 84dp bottom padding equals 15 + 54 + 15, the button's padding and height. This keeps the
    // end of the image from sitting under the button.
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = 84.dp)
            .verticalScroll(rememberScrollState()),
    ) {
        NetImage(
            url = answer,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
    }
    if (showButton) {
        // The white background is applied before the 15dp padding, so the white strip fills the
        // whole 84dp area. The gradient with rounded corners fills only the inner 54dp.
        Box(
            modifier = Modifier.background(Color.White).align(Alignment.BottomStart)
                .padding(15.dp).alpha(1f).fillMaxWidth().height(54.dp)
                .background(
                    Brush.horizontalGradient(appButtonColors),
                    shape = RoundedCornerShape(6.dp)
                )
                .noIndicationClickable {
                    onBottomButtonChange()
                }) {
            Text(
                text = bottomButton,
                modifier = Modifier.align(alignment = Alignment.Center),
                color = Color.White,
                fontSize = 16.sp
            )
        }
    }
}

/**
 * Shows the question card: a background image, the question text near the top left, and the
 * "current/total" counter at the top right.
 */
@Composable
private fun QuestionPageNumber(
    testQuestion: String,
    questionText: String,
    pageText: String,
) {
    Box(modifier = Modifier.fillMaxWidth().aspectRatio(1.54f) // 根据实际图片宽高比调整
    ) {
        NetImage(
            url = testQuestion,
            modifier = Modifier.fillMaxSize(),
        )
        // The 67dp top padding places the question text below the counter, which sits 15dp from
        // the top.
        Text(
            text = questionText,
            modifier = Modifier.padding(top = 67.dp, start = 30.dp, end = 30.dp)
                .align(alignment = Alignment.TopStart),
            color = darkTextColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = pageText,
            modifier = Modifier.align(alignment = Alignment.TopEnd)
                .padding(top = 15.dp, end = 15.dp),
            color = darkTextColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Shows one option as a clickable strip, with the option text centered over the shared option
 * image.
 */
@Composable
private fun QuestionItem(testOption: String, option: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier.padding(bottom = 12.dp).fillMaxWidth()
            .aspectRatio(7.97f) // 根据实际图片宽高比调整
            .noIndicationClickable(onClick = onClick)) {
        NetImage(
            modifier = Modifier.fillMaxSize(), url = testOption,
            contentScale = ContentScale.Crop

        )
        Text(
            text = option,
            modifier = Modifier.align(alignment = Alignment.Center),
            color = darkTextColor,
            fontSize = 15.sp
        )
    }
}

/**
 * Back arrow and label for going to the previous question. The page change and letter removal are
 * left to the caller.
 */
@Composable
private fun PrefixButton(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(bottom = 22.dp, top = 15.dp)
            .noIndicationClickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            res = Res.drawable.test_previous,
            modifier = Modifier.padding(end = 7.dp).size(width = 7.dp, height = 15.dp)
        )
        Text(
            text = stringResource(Res.string.me_testdetail_latest_question),
            color = darkTextColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Shows the intro image full screen, with the try-count tip and a start button pinned 100dp above
 * the bottom.
 */
@Composable
private fun IntroView(
    content: String,
    complete: Int,
    onClick: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        NetImage(
            modifier = Modifier.fillMaxSize(), url = content,
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier.padding(bottom = 100.dp).fillMaxWidth()
                .align(Alignment.BottomStart),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The tip string gets the count as text, so 0 is shown as "0".
            Text(
                text = stringResource(
                    Res.string.me_testdetail_try_tips,
                    complete.toString()
                ),
                color = middleTextColor,
                fontSize = 14.sp,
                modifier = Modifier.padding(bottom = 15.dp)
            )
            Box(
                modifier = Modifier.padding(horizontal = 35.dp).fillMaxWidth()
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(24.dp)
                    ).noIndicationClickable(onClick = onClick)
            ) {
                Text(
                    text = stringResource(Res.string.me_testdetail_i_want_test),
                    modifier = Modifier.padding(vertical = 11.dp)
                        .align(alignment = Alignment.Center),
                    color = darkTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}


/**
 * Maps an option position to a letter: 0 gives 'A' and 2 gives 'C'. Because of the modulo, 26
 * gives 'A' again and 27 gives 'B'. A negative number makes a negative index, which throws.
 */
fun numberToUpperCase(number: Int): Char {
    val value = number % 26
    return "ABCDEFGHIJKLMNOPQRSTUVWXYZ"[value]
}
