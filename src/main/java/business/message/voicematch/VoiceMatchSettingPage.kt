/*
 * Shows the voice match settings screen as a routed page, where the user picks the target gender
 * filter and saves it to the server. The selected gender and an unsaved-changes flag live in
 * saveable state and change only through the gender buttons. A busy flag drives the Done button's
 * loading display. The system back press and the navigation icon follow the same rule: with
 * unsaved changes they open a confirm dialog, and otherwise the back press falls through and the
 * icon pops the page. Done posts the choice on the IO dispatcher and then, on the main dispatcher,
 * clears the unsaved flag on success and sets the page result.
 */
package business.message.voicematch

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_back
import and.composeapp.generated.resources.common_done
import and.composeapp.generated.resources.common_exit
import and.composeapp.generated.resources.soul_match_unsave_hint
import and.composeapp.generated.resources.voice_match_setting
import and.composeapp.generated.resources.voice_match_setting_filter_gender
import and.composeapp.generated.resources.voice_match_setting_filter_gender_all
import and.composeapp.generated.resources.voice_match_setting_filter_gender_female
import and.composeapp.generated.resources.voice_match_setting_filter_gender_male
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.RegisterBackPressed
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WeightSpace
import library.extension.color333
import library.extension.color666
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.rememberMutableStateOf
import library.extension.rememberSaveableMutableStateOf
import library.extension.requestAsSuccessResultSafe
import library.extension.roundCornerShape
import library.widget.button.LongButton
import library.widget.dialog.showAlertDialog
import library.widget.orangeColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.pop
import platform.setResult

/**
 * The targetGender passed to the route only seeds the content's state. Later changes are kept
 * inside the composable.
 */
class VoiceMatchSettingPage(val targetGender: Int) : RouteScreen() {
    override val route get() = ROUTE
    companion object {
        const val ROUTE = "voiceMatchSettingPage"
    }

    @Composable
    override fun Content() {
        VoiceMatchSettingPageContent(targetGender)
    }
}

// Target gender values: 1 male, 2 female, 3 all
@Composable
fun VoiceMatchSettingPageContent(
    initialTargetGender: Int,
) {
    val coroutineScope = rememberCoroutineScope()
    // Saveable, so the current choice outlives recreation. initialTargetGender is read only when
    // no saved value exists.
    val targetGender = rememberSaveableMutableStateOf(initialTargetGender)
    // Unsaved-changes flag. Any gender click sets it, and only a successful request clears it. It
    // enables Done and decides whether leaving needs confirmation.
    val shouldSave = rememberSaveableMutableStateOf(false)
    // Plain remember, not saveable, so a recreated screen starts not busy.
    var requesting by rememberMutableStateOf(false)

    // The handler returns true only when it shows the unsaved-changes dialog. Otherwise it returns
    // false and leaves the back press to other handling.
    RegisterBackPressed {
        if (shouldSave.value) {
            showSaveDialog()
            true
        } else {
            false
        }
    }

    Scaffold(
        title = stringResource(Res.string.voice_match_setting),
        onNavigationClick = {
            if (shouldSave.value) {
                showSaveDialog()
            } else {
                pop()
            }
        },
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.size(width = 3.dp, height = 13.dp).background(orangeColor),
            )
            Text(
                stringResource(Res.string.voice_match_setting_filter_gender),
                color = color666,
                fontSize = 15.sp,
            )
        }

        HeightSpace(20.dp)

        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Buttons map to values all=3, male=1, female=2. A checked button is not clickable, so
            // clicking the current choice does not mark changes. Switching 3 to 1 and back to 3
            // still leaves shouldSave true.
            GenderButton(
                stringResource(Res.string.voice_match_setting_filter_gender_all),
                targetGender.value == 3
            ) {
                targetGender.value = 3
                shouldSave.value = true
            }
            GenderButton(
                stringResource(Res.string.voice_match_setting_filter_gender_male),
                targetGender.value == 1
            ) {
                targetGender.value = 1
                shouldSave.value = true
            }
            GenderButton(
                stringResource(Res.string.voice_match_setting_filter_gender_female),
                targetGender.value == 2
            ) {
                targetGender.value = 2
                shouldSave.value = true
            }
        }

        WeightSpace(1f)

        LongButton(
            stringResource(Res.string.common_done),
            modifier = Modifier.padding(bottom = 16.dp),
            enabled = shouldSave.value,
            isBusy = requesting
        ) {
            // Set before the coroutine starts, so the button shows busy until the main-thread
            // block below resets it.
            requesting = true

            coroutineScope.launch(Dispatchers.IO) {
                // Sends the current selection as target_gender. The Safe variant returns a
                // Boolean, so the code after it always runs.
                val success = BaseAPI.path("v1/relation/voice_match/update_setting")
                    .addBody("target_gender", targetGender.value)
                    .requestAsSuccessResultSafe()

                // Compose state is updated back on the main dispatcher.
                withContext(Dispatchers.Main) {
                    if (success) {
                        shouldSave.value = false
                    }
                    requesting = false
                    // The result is set after both success and failure, keyed by the same string
                    // as ROUTE, and carries the selected value even if it was not saved.
                    setResult(
                        "voiceMatchSettingPage",
                        targetGender.value
                    )
                }
            }
        }
    }
}

/**
 * The dialog has no title. OK pops the page and drops the unsaved choice, while the back button
 * leaves the user on the page.
 */
private fun showSaveDialog() {
    showAlertDialog(
        null,
        message = Res.string.soul_match_unsave_hint,
        okText = Res.string.common_exit,
        onOkClick = { pop() },
        cancelText = Res.string.common_back
    )
}

/**
 * Marks the checked option with orange text on a light orange background and disables its click.
 */
@Composable
private fun GenderButton(text: String, checked: Boolean, onClick: () -> Unit) {
    Text(
        text,
        modifier = Modifier.roundCornerShape(
            color = if (checked) ColorA(0xFB9C21, 0.1f) else colorBg,
            size = 4.dp
        ).noIndicationClickable(
            enabled = !checked,
            onClick = onClick
        ).padding(
            horizontal = 12.dp,
            vertical = 6.dp
        ),
        color = if (checked) orangeColor else color333,
        fontSize = 15.sp
    )
}

/**
 * Previews the settings content with "all" (3) as the starting choice.
 */
@Preview
@Composable
private fun Preview() {
    VoiceMatchSettingPageContent(3)
}
