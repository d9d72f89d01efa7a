/*
 * Builds a scrolling page of white card sections, all read from `MeetBellViewModel` fields, so the
 * UI changes only when those fields change. Simple toggles call model methods directly. Opening,
 * closing or stopping the bell runs top-level suspend functions that also reload the model,
 * launched in a scope tied to this composition. The private helpers at the end give every section
 * the same card, title and tip styling.
 */
package business.meet

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_female
import and.composeapp.generated.resources.common_male
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.meet_bell_cancel_use
import and.composeapp.generated.resources.meet_bell_get_more_times
import and.composeapp.generated.resources.meet_bell_left_coins_label
import and.composeapp.generated.resources.meet_bell_match_card
import and.composeapp.generated.resources.meet_bell_match_card_free_count
import and.composeapp.generated.resources.meet_bell_match_card_loading
import and.composeapp.generated.resources.meet_bell_match_card_tip
import and.composeapp.generated.resources.meet_bell_match_condition
import and.composeapp.generated.resources.meet_bell_not_start_match
import and.composeapp.generated.resources.meet_bell_same_city_tip
import and.composeapp.generated.resources.meet_bell_spedding_up
import and.composeapp.generated.resources.meet_bell_stop_high_speed_confirm
import and.composeapp.generated.resources.meet_bell_title
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.dialog.showAlertDialog
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import library.widget.themeColor
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * 遇见铃页：开关遇见铃、选择想遇见的性别、查看剩余金币、使用匹配卡（免费次数用完后可领新人礼包），
 * 以及加速中 / 同城卡的状态。数据来自 [MeetBellViewModel]（v1/relation/chat_meeting/limit），
 * 进入即记下「今天已进入过」。
 */
@Composable
fun MeetBellContentPage(model: MeetBellViewModel = viewModel { MeetBellViewModel() }) {
    // Click callbacks cannot call suspend functions. This scope runs the reload calls and is
    // cancelled when the page leaves composition.
    val scope = rememberCoroutineScope()
    // Keyed on `Unit`, this runs once each time the page enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { writeMeetBellEnteredToday() }
    Scaffold(stringResource(Res.string.meet_bell_title), contentBackgroundColor = backgroundColor) {
        // `padding` comes after `verticalScroll`, so the 16 dp inset scrolls together with the
        // sections.
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // 开关
            MeetBellSection {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        MeetBellTitle(Res.string.meet_bell_title)
                        // The "not started" tip appears only while matching is closed, so it sits
                        // under the title exactly when the switch is off.
                        if (model.matchIsClosed) MeetBellTip(Res.string.meet_bell_not_start_match)
                    }
                    // The switch never sets its own state. It reads `!matchIsClosed`, so it flips
                    // only after the launched open or close call updates the model. It stays
                    // disabled until `meetBellSwitchReady` is true.
                    Switch(
                        checked = !model.matchIsClosed,
                        enabled = model.meetBellSwitchReady,
                        onCheckedChange = { open ->
                            scope.launch { if (open) openMeetBellAndReload(model) else closeMeetBellAndReload(model) }
                        },
                    )
                }
            }
            // 想遇见的性别
            MeetBellSection {
                MeetBellTitle(Res.string.meet_bell_match_condition)
                Spacer(Modifier.height(10.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Gender codes 1 and 2 are paired with the male and female labels.
                    // `genderState` must hold one of these codes for a chip to appear selected.
                    listOf(1 to Res.string.common_male, 2 to Res.string.common_female).forEach { (gender, label) ->
                        val selected = model.genderState == gender
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .background(if (selected) themeColor else backgroundColor, RoundedCornerShape(18.dp))
                                .noIndicationClickable {
                                    // The choice is set on the model for immediate redraw and also
                                    // saved with `writeMeetBellGender`. Changing only one of the
                                    // two would let the screen and the stored value disagree.
                                    model.genderState = gender
                                    writeMeetBellGender(gender)
                                }
                                .padding(vertical = 8.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(stringResource(label), color = if (selected) Color.White else darkTextColor, fontSize = 14.sp)
                        }
                    }
                }
            }
            // 匹配卡
            MeetBellSection {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        MeetBellTitle(Res.string.meet_bell_match_card)
                        MeetBellTip(Res.string.meet_bell_match_card_tip)
                        // A free count of 0 or below hides this line entirely, rather than showing
                        // zero.
                        if (model.matchCardFreeCount > 0) {
                            Text(
                                stringResource(Res.string.meet_bell_match_card_free_count, model.matchCardFreeCount),
                                color = themeColor,
                                fontSize = 12.sp,
                            )
                        }
                        // The coins label and the `coinsLeft` value are joined with a single space
                        // inside one `Text`.
                        Text(
                            "${stringResource(Res.string.meet_bell_left_coins_label)} ${model.coinsLeft}",
                            color = lightTextColor,
                            fontSize = 12.sp,
                        )
                    }
                    Spacer(Modifier.width(12.dp))
                    Box(
                        modifier = Modifier
                            .background(themeColor, RoundedCornerShape(18.dp))
                            .noIndicationClickable(enabled = !model.matchCardLoading && !model.matchIsClosed) { model.useMatchCard() }
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // During loading, the price is replaced by the loading string in the same
                        // button.
                        Text(
                            if (model.matchCardLoading) stringResource(Res.string.meet_bell_match_card_loading)
                            else "${model.matchCardPrice}",
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
                // The link shows if the model flag is set, or if free uses are gone and
                // `canShowGetMoreTimes()` allows it. For example, a free count of 0 with
                // `canShowGetMoreTimes()` true shows the link even when `showGetMoreTimesHint` is
                // false.
                if (model.showGetMoreTimesHint || (model.matchCardFreeCount <= 0 && model.canShowGetMoreTimes())) {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        stringResource(Res.string.meet_bell_get_more_times),
                        color = themeColor,
                        fontSize = 13.sp,
                        modifier = Modifier.noIndicationClickable {
                            // The hint is dismissed before the pack dialog opens, so the flag is
                            // cleared whatever the dialog does.
                            model.dismissGetMoreTimesHint()
                            model.openNewUserPackDialog()
                        },
                    )
                }
            }
            // 加速中
            if (model.isSpeedUp) {
                // This section is composed only while `isSpeedUp` is true, so it disappears once
                // the model reports the speed-up has ended.
                MeetBellSection {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            stringResource(Res.string.meet_bell_spedding_up),
                            color = darkTextColor,
                            fontSize = 15.sp,
                            modifier = Modifier.weight(1f),
                        )
                        Text(
                            stringResource(Res.string.meet_bell_cancel_use),
                            color = lightTextColor,
                            fontSize = 13.sp,
                            modifier = Modifier.noIndicationClickable {
                                // Stopping needs confirmation. `stopMeetBellCardAndReload` runs
                                // only from the OK callback, with 0 as its second argument, and
                                // the cancel button just closes the dialog.
                                showAlertDialog(
                                    title = null,
                                    message = Res.string.meet_bell_stop_high_speed_confirm,
                                    okText = Res.string.common_ok,
                                    onOkClick = { _ -> scope.launch { stopMeetBellCardAndReload(model, 0) } },
                                    cancelText = Res.string.common_cancel,
                                )
                            },
                        )
                    }
                }
            }
            // 同城
            MeetBellSection {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    MeetBellTip(Res.string.meet_bell_same_city_tip, Modifier.weight(1f))
                    // Unlike the main switch, this one has no `enabled` gate. It hands the new
                    // value straight to `updateSameCity` and shows `sameCityEnabled` from the
                    // model.
                    Switch(checked = model.sameCityEnabled, onCheckedChange = { model.updateSameCity(it) })
                }
            }
        }
    }
}

/**
 * This is the shared card for every section: full width, a white background with 12 dp corners,
 * and 16 dp of inner padding around the content.
 */
@Composable
private fun MeetBellSection(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(16.dp),
    ) { content() }
}

/**
 * Section titles are 16 sp, medium weight, in `darkTextColor`, read from a string resource.
 */
@Composable
private fun MeetBellTitle(res: StringResource) {
    Text(stringResource(res), color = darkTextColor, fontSize = 16.sp, fontWeight = FontWeight.Medium)
}

/**
 * Tips are 12 sp in `lightTextColor`. The optional `modifier` lets a caller give the tip a weight,
 * as the same-city row does.
 */
@Composable
private fun MeetBellTip(res: StringResource, modifier: Modifier = Modifier) {
    Text(stringResource(res), color = lightTextColor, fontSize = 12.sp, modifier = modifier)
}
