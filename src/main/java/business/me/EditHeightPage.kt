/*
 * Shows a height picker, either alone or as one step of a guide flow, and saves the chosen height
 * through UserApi.updateHeight. EditHeightPage is the route entry, and EditHeightPageContent holds
 * the saveable state: the chosen height, whether the user has changed it (nextStepEnable), and
 * whether the picker's first report of the starting value has been absorbed. The picker callback
 * updates that state. GuideFoot calls next only once a change exists, and next delivers the height
 * under the "editHeightPage" key. The system back press, the indicator's exit icon and the header
 * arrow all go through the private back, which asks for confirmation in a guide or after a change.
 */
package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_done
import and.composeapp.generated.resources.exit
import and.composeapp.generated.resources.me_edit_height_back_dialog_content
import and.composeapp.generated.resources.me_edit_height_back_dialog_content2
import and.composeapp.generated.resources.me_edit_height_back_dialog_title
import and.composeapp.generated.resources.me_edit_height_cancel
import and.composeapp.generated.resources.me_edit_height_comfirm2
import and.composeapp.generated.resources.me_edit_height_my_height
import and.composeapp.generated.resources.me_edit_height_next_step
import and.composeapp.generated.resources.me_edit_height_skip
import and.composeapp.generated.resources.me_edit_height_tip
import and.composeapp.generated.resources.navigate_back
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.RegisterBackPressed
import business.me.model.Height
import business.model.api.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.noIndicationClickable
import library.widget.CustomProgressBar
import library.widget.appButtonColors
import library.widget.darkTextColor
import library.widget.dialog.showAlertDialog
import library.widget.dividerColor
import library.widget.image.ResImage
import library.widget.middleTextColor
import library.widget.pickerview.Picker
import library.widget.pickerview.rememberPickerState
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import platform.pop
import platform.popWithResult
import platform.setResult

/**
 * Route screen that passes its constructor arguments to EditHeightPageContent without an
 * onNextStep, so a successful save pops back with the height.
 */
class EditHeightPage(
    private val currentGuideInfo: List<Int>? = null,
    val index: Int = 0,
    val height: Int = 0
) : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        EditHeightPageContent(currentGuideInfo, index, height)
    }

    companion object {
        const val ROUTE = "editHeightPage"
    }
}

/**
 * A non-null currentGuideInfo marks guide mode, with index as the step position in it, and an
 * originHeight of 0 means no saved height. When onNextStep is given, it runs after a successful
 * save instead of a pop.
 */
@Composable
fun EditHeightPageContent(currentGuideInfo: List<Int>?, index: Int, originHeight: Int = 0, onNextStep: (() -> Unit)? = null) {
    // Stays false until the user picks a height other than the starting one, so the foot button
    // stays dimmed and inert, and a plain back outside a guide exits without a dialog.
    var nextStepEnable by rememberSaveable {
        mutableStateOf(false)
    }
    // True until onItemSelected has absorbed the picker's first report of the starting height.
    var isInitHeight by rememberSaveable {
        mutableStateOf(true)
    }
    val scope = rememberCoroutineScope()
    // Starts as originHeight, which may be 0; next cannot run before a real pick, because
    // nextStepEnable is still false.
    var height: Int by rememberSaveable {
        mutableStateOf(originHeight)
    }
    // With no saved height the picker opens on 175, e.g. originHeight 0 gives 175 and originHeight
    // 182 gives 182.
    val initHeight = if (originHeight == 0) {
        175
    } else {
        originHeight
    }
    // Keyed only on currentGuideInfo and scope, but nextStepEnable is read through its state
    // delegate each time the lambda runs, so the dialog choice reflects the latest change.
    val back: () -> Unit = remember(currentGuideInfo, scope) {
        {
            back(currentGuideInfo, scope, nextStepEnable)
        }
    }

    // Saves on the IO dispatcher and switches to Main only on success. A failed update leaves the
    // page open, and height is read from state at the moment of the call.
    val next = remember(scope, onNextStep) {
        {
            scope.launch(Dispatchers.IO) {
                if (UserApi.updateHeight(height)) {
                    withContext(Dispatchers.Main) {
                        if (onNextStep != null) {
                            setResult("editHeightPage", height)
                            onNextStep()
                        } else {
                            popWithResult("editHeightPage", height)
                        }
                    }
                }
            }
            // Makes the lambda return Unit instead of the Job from launch, so it fits GuideFoot's
            // () -> Unit parameter.
            Unit
        }
    }
    // When there is no guide, the size falls back to index, so isFinish is always true. For
    // example, with a 4-item guide, index 4 shows the finish text and index 2 shows the next-step
    // text.
    val isFinish = (currentGuideInfo?.size ?: index) == index
    // Sends the system back press through the same confirmation logic as the on-screen controls.
    RegisterBackPressed {
        back(currentGuideInfo, scope, nextStepEnable)
        true
    }
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)
        .navigationBarsPadding()) {
        Column {
            if (currentGuideInfo != null) {
                // Skip moves on without saving, and does nothing when no onNextStep was given.
                val nextStep: () -> Unit = remember(onNextStep) {
                    {
                        onNextStep?.invoke()
                    }
                }
                Indicator(index, currentGuideInfo, back, nextStep)
            }
            // alone is true outside a guide, which gives the header its own back arrow and
            // divider.
            GuideHead(title = stringResource(Res.string.me_edit_height_my_height), alone = currentGuideInfo == null, desc = stringResource(Res.string.me_edit_height_tip), pop = back)
            val heightState = rememberPickerState(Height())

            // Builds 71 choices, 150 to 220 inclusive, on every recomposition.
            val heights = ArrayList<Height>()
            for (i in 150..220) {
                heights.add(Height().apply {
                    this.height = i
                })
            }
            // The picker's current item comes from initHeight, not from the height state.
            val selectedHeight = Height().apply {
                this.height = initHeight
            }
            val itemHeight = Height()

            // The first selection reported for the initial height does not count as a user change
            val onItemSelected: (Height) -> Unit = remember(initHeight) {
                {
                    // Reports with height 0 are ignored.
                    if (it.height != 0) {
                        // For example, when starting at 175, the first report of 175 only clears
                        // isInitHeight. A later 176 sets the height to 176 and enables next, and
                        // after that even a return to 175 counts as a change.
                        if (isInitHeight && it.height == initHeight) {
                            isInitHeight = false
                        } else {
                            height = it.height
                            nextStepEnable = true
                        }
                    }
                }
            }
            Box(modifier = Modifier.padding(top = 24.dp)) {
                // A grey rounded band centred behind the picker, drawn first so the picker sits on
                // top of it.
                Box(
                    modifier = Modifier
                        .padding(start = 15.dp, end = 15.dp)
                        .align(Alignment.Center)
                        .background(Color(0xfff3f3f5), RoundedCornerShape(8.dp))
                        .fillMaxWidth()
                        .height(60.dp),
                )
                Picker(items = heights, currentItem = selectedHeight, defaultItem = itemHeight, state = heightState, modifier = Modifier.fillMaxWidth(), visibleItemsCount = 7, onNewSelect = onItemSelected)
            }
        }
        // Placed after the Column in the outer Box, so it is bottom-aligned over the content.
        GuideFoot(nextStepEnable = nextStepEnable, isFinish = isFinish, next = next)
    }
}

/**
 * In a guide, or after the height has changed, shows a dialog whose OK pops the page; otherwise it
 * pops at once. The coroutine on Main is needed because getString suspends.
 */
private fun back(currentGuideInfo: List<Int>?, scope: CoroutineScope, nextStepEnable: Boolean) {
    val isGuide = currentGuideInfo != null
    if (isGuide || nextStepEnable) {
        scope.launch(Dispatchers.Main) {
            val title = getString(Res.string.me_edit_height_back_dialog_title)
            val content = getString(Res.string.me_edit_height_back_dialog_content)
            val content2 = getString(Res.string.me_edit_height_back_dialog_content2)
            val confirm2 = getString(Res.string.me_edit_height_comfirm2)
            val cancel = getString(Res.string.me_edit_height_cancel)
            // In guide mode the dialog shows the title, content, the title again as the OK text,
            // and a cancel button. Outside a guide it shows only content2 and the confirm2 button,
            // with no title or cancel.
            showAlertDialog(
                title = if (isGuide) {
                    title
                } else {
                    null
                }, message = if (isGuide) {
                    content
                } else {
                    content2
                }, okText = if (isGuide) {
                    title
                } else {
                    confirm2
                }, { pop() }, cancelText = if (isGuide) {
                    cancel
                } else {
                    null
                }
            )
        }
    } else {
        pop()
    }
}

/**
 * A bottom-aligned gradient button inside a BoxScope. It is drawn at half opacity and ignores taps
 * until nextStepEnable is true. A non-zero keyboardHeight only removes the 5 dp bottom padding,
 * and the label is finishText on the last step and the next-step string otherwise.
 */
@Composable
fun BoxScope.GuideFoot(isFinish: Boolean, nextStepEnable: Boolean, keyboardHeight: Int = 0, finishText: String = stringResource(Res.string.common_done), next: () -> Unit) {
    val modifier = Modifier
        .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = if (keyboardHeight == 0) {
            5.dp
        } else {
            0.dp
        })
        .alpha(if (nextStepEnable) {
            1f
        } else {
            0.5f
        })
        .align(Alignment.BottomCenter)
        .fillMaxWidth()
        .height(48.dp)
        .background(Brush.horizontalGradient(appButtonColors), RoundedCornerShape(6.dp))
    // Keyed on nextStepEnable and next, so the click handler is rebuilt when the enabled state
    // flips.
    val onClick = remember(nextStepEnable, next) {
        {
            if (nextStepEnable) {
                next()
            }
        }
    }
    Box(modifier = modifier.noIndicationClickable(onClick = onClick)) {
        val text = if (isFinish) {
            finishText
        } else {
            stringResource(Res.string.me_edit_height_next_step)
        }
        Text(text = text, modifier = Modifier.align(Alignment.Center), color = Color.White, fontSize = 16.sp)
    }
}

/**
 * When alone is true, draws a standalone header: status-bar padding, a back arrow calling pop, a
 * centred title and a divider. Otherwise it draws a left-aligned title that sits under the guide
 * indicator. desc appears only when it is not empty, large and dark when alone and smaller in the
 * middle tone otherwise.
 */
@Composable
fun GuideHead(alone: Boolean, title: String, desc: String, pop: () -> Unit) {
    if (alone) {
        Box(modifier = Modifier
            .statusBarsPadding()
            .padding(vertical = 10.dp)
            .fillMaxWidth()) {
            ResImage(Res.drawable.navigate_back, modifier = Modifier
                .padding(start = 15.dp)
                .align(Alignment.CenterStart)
                .size(20.dp)
                .noIndicationClickable(onClick = pop))
            Text(title, fontSize = 18.sp, color = darkTextColor, fontWeight = FontWeight.SemiBold, modifier = Modifier.align(Alignment.Center))
        }

        HorizontalDivider(color = dividerColor, modifier = Modifier.fillMaxWidth())
        if (desc.isNotEmpty()) {
            Text(desc, modifier = Modifier.padding(start = 15.dp, end = 15.dp, top = 12.dp), color = darkTextColor, fontSize = 16.sp)
        }
    } else {
        Text(title, fontSize = 18.sp, color = darkTextColor, fontWeight = FontWeight.SemiBold, modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, top = 15.dp, end = 15.dp))
        if (desc.isNotEmpty()) {
            Text(desc, modifier = Modifier.padding(start = 15.dp, top = 9.dp), color = middleTextColor, fontSize = 13.sp)
        }
    }
}

/**
 * Draws the exit icon, which calls back, a progress bar and the skip text, which calls next.
 */
@Composable
fun Indicator(index: Int, currentGuideInfo: List<Int>, back: () -> Unit, next: () -> Unit) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .statusBarsPadding()
        .padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        ResImage(Res.drawable.exit, modifier = Modifier
            .padding(start = 15.dp, end = 28.dp)
            .size(24.dp)
            .noIndicationClickable(onClick = back))
        // Progress is the step index over the step count, e.g. index 2 of 5 draws 0.4.
        val progress = index.toFloat() / currentGuideInfo.size
        CustomProgressBar(progress, Color(0x26000000L), listOf(Color(0xfff19f15)), modifier = Modifier
            .weight(1f)
            .height(4.dp))
        Text(text = stringResource(Res.string.me_edit_height_skip), modifier = Modifier
            .padding(start = 22.dp, end = 15.dp)
            .noIndicationClickable(onClick = next), color = darkTextColor, fontSize = 15.sp)
    }
}
