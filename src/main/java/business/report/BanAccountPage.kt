/*
 * Builds an admin screen that bans a target, either the whole account or only its custom nickname,
 * depending on banType. BanAccountPage gets a view model keyed by target and ban type and copies
 * its constructor values into it. The content lists reasons from adminDeleteFeedMenu, where the
 * last entry opens a free-text input, and lists durations from the model's banTimes. Each choice
 * or edit calls validNetStep with that menu, and the result is shown through nextStepEnable on the
 * confirm button. banAccount reports the outcome through a callback, and a success shows a toast
 * worded for the ban type.
 */
package business.report

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.report_ban_input_hint
import and.composeapp.generated.resources.report_prohibit_chat_duration
import and.composeapp.generated.resources.report_prohibit_chat_reason_hint
import and.composeapp.generated.resources.report_prohibit_chat_success
import and.composeapp.generated.resources.report_prohibit_chat_user
import and.composeapp.generated.resources.report_prohibit_custom_nickname
import and.composeapp.generated.resources.report_prohibit_custom_nickname_duration
import and.composeapp.generated.resources.report_prohibit_custom_nickname_hint
import and.composeapp.generated.resources.report_prohibit_custom_nickname_success
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.common.CommonTitle
import business.community.widget.adminDeleteFeedMenu
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.color666
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.middleTextColor
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import platform.util.toast


/**
 * banType defaults to BAN_TYPE_ACCOUNT; the route comes from the companion's ROUTE.
 */
class BanAccountPage(val targetAccountId: String, val targetName: String, val banType: Int = BAN_TYPE_ACCOUNT) :
    RouteScreen() {
    override val route: String
        get() = ROUTE

    /**
     * The content compares mBanType with 0, so only BAN_TYPE_ACCOUNT gets the chat-ban wording; 1
     * and any other value get the nickname wording.
     */
    companion object {
        const val ROUTE = "banAccountPage"

        /** 封禁整个账号 */
        const val BAN_TYPE_ACCOUNT = 0

        /** 只封禁自定义昵称 */
        const val BAN_TYPE_CUSTOM_NICKNAME = 1
    }

    @Composable
    override fun Content() {
        // The key joins target id and ban type, e.g. "banAccount_42_1", so the same target opened
        // for the two ban types gets separate models with separate selections.
        val viewModel: BanAccountViewModel = viewModel(
            key = "banAccount_${targetAccountId}_$banType",
            factory = viewModelFactory {
                initializer {
                    BanAccountViewModel()
                }
            }
        )
        // These assignments run on every composition, because the factory builds the model without
        // arguments and the page values are passed in afterwards.
        viewModel.mTargetAccountId = targetAccountId
        viewModel.mTargetName = targetName
        viewModel.mBanType = banType

        BanAccountPageContent(viewModel)
    }
}

/**
 * Lays out a title, the reason chips, an optional custom reason field, a divider and the duration
 * chips, with the confirm button drawn over them in the same Box.
 */
@Composable
fun BanAccountPageContent(model: BanAccountViewModel) {
    val softKeyboardController = LocalSoftwareKeyboardController.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .navigationBarsPadding()
            .noIndicationClickable {
                softKeyboardController?.hide()
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //title
            CommonTitle(if (model.mBanType == 0) stringResource(
                Res.string.report_prohibit_chat_user,
                model.mTargetName
            ) else stringResource(Res.string.report_prohibit_custom_nickname)) {}
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp, vertical = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Prompt above the reasons, worded for a chat ban when mBanType is 0 and for a
                // nickname ban otherwise.
                Text(
                    text = if (model.mBanType == 0) stringResource(Res.string.report_prohibit_chat_reason_hint) else stringResource(
                        Res.string.report_prohibit_custom_nickname_hint
                    ),
                    color = darkTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                HeightSpace(10.dp)
                //list
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),//水平间距
                    verticalArrangement = Arrangement.spacedBy(10.dp) //垂直间距
                ) {
                    // Selection is tracked by position: a chip is highlighted when its index
                    // equals checkedIndex.
                    for (index in adminDeleteFeedMenu.indices) {
                        val text = adminDeleteFeedMenu[index]
                        // Any reason except the last sets keyboardShowout to false; with a
                        // five-entry menu, only index 4 keeps the keyboard state and opens the
                        // text field below.
                        ReasonOptionItem(
                            resource = text,
                            isSelected = index == model.checkedIndex,
                            onClick = {
                                model.checkedReason = text
                                model.checkedIndex = index
                                if (model.checkedIndex != adminDeleteFeedMenu.size - 1) {
                                    //keyboardShow=false
                                    model.keyboardShowout = false;
                                }
                                model.validNetStep(adminDeleteFeedMenu)
                            })
                    }
                }
                // The free-text field appears only while the last reason is checked, e.g.
                // checkedIndex 4 in a five-entry menu.
                if (model.checkedIndex == adminDeleteFeedMenu.size - 1) {
                    HeightSpace(20.dp)
                    CustomReasonInput(
                        model = model,
                        menus = adminDeleteFeedMenu
                    )

                }
                //divider
                HeightSpace(20.dp)
                // One-dp divider between the reason section and the duration section.
                Spacer(modifier = Modifier.fillMaxWidth().height(1.dp).background(Color(0xFFECECEC)))
                HeightSpace(13.dp)
                //duration
                Text(
                    text = if (model.mBanType == 0) stringResource(Res.string.report_prohibit_chat_duration) else stringResource(
                        Res.string.report_prohibit_custom_nickname_duration
                    ), color = darkTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                //ban time
                BanDurationSelector(model, adminDeleteFeedMenu)

            }


        }

        // Enabled by nextStepEnable; banAccount receives the same menu used for validation, and
        // only a successful result produces a toast, launched on Main because getString suspends.
        BottomLongButton(model.nextStepEnable, model.keyboardShowout, stringResource(Res.string.common_ok),onClick = {
            model.banAccount(adminDeleteFeedMenu) { success ->
                //toast
                if (success) model.viewModelScope.launch(Dispatchers.Main) {
                    // Success message for a chat ban when mBanType is 0, otherwise for a nickname
                    // ban.
                    toast(if (model.mBanType == 0) getString(Res.string.report_prohibit_chat_success) else getString(Res.string.report_prohibit_custom_nickname_success))
                }

            }
        })
    }

}

/**
 * Rounded chip for one reason; the selected chip gets the highlight background and text colour,
 * and a click anywhere on it runs onClick.
 */
@Composable
private fun ReasonOptionItem(
    resource: StringResource,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .background(
                color = if (isSelected) Color(0x26FB9C21) else colorBg,
                RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 9.dp, vertical = 6.dp)
            .noIndicationClickable {
                onClick()
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            stringResource(resource),
            color = if (isSelected) ColorA(0xFB9C21) else color666, fontSize = 14.sp
        )
    }
}

/**
 * Free-text reason field that starts from otherReason, so the text the user typed is shown again
 * on recomposition; each edit stores the text and calls validNetStep with the menu.
 */
@Composable
private fun CustomReasonInput(
    model: BanAccountViewModel,
    menus: List<StringResource>,
) {
    val text = model.otherReason
    val placeHolder = stringResource(Res.string.report_ban_input_hint)
    val modifier = Modifier
        .background(
            Color(0xFFF3F3F5),
            RoundedCornerShape(
                4.dp
            )
        )
        .border(
            width = 1.dp,
            color = Color(0xFFE9E9E9),
            shape = RoundedCornerShape(4.dp)
        )
        .padding(12.dp)
        .fillMaxWidth()
        .defaultMinSize(minHeight = 98.dp)
    // Keyboard visibility goes to keyboardShowout, which the confirm button also reads.
    InputTextField(onKeyboardShowOut = {
        model.keyboardShowout = it
    }, onTextChange = {
        model.otherReason = it
        model.validNetStep(menus)
    }, initText = text, hint = placeHolder, overflowSize = 120, boxModifier = modifier)
}

/**
 * One chip per entry in model.banTimes, highlighted when its index equals checkedDurationIndex.
 */
@Composable
private fun BanDurationSelector(model: BanAccountViewModel,menus: List<StringResource>) {
    FlowRow(
        modifier = Modifier.padding(top = 9.dp, bottom = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),//水平间距
    ) {
        model.banTimes.forEachIndexed { index, resource ->
            Box(
                modifier = Modifier
                    .background(
                        color = if (index == model.checkedDurationIndex) Color(0x26FB9C21) else colorBg,//0.15
                        RoundedCornerShape(8.dp)
                    )
                    .padding(horizontal = 9.dp, vertical = 6.dp)
                    .noIndicationClickable {
                        // Launched on Main because getString suspends: the index is set first, the
                        // label is resolved and stored, and validNetStep runs only after
                        // checkedDuration holds that label.
                        model.viewModelScope.launch(Dispatchers.Main) {
                            model.checkedDurationIndex = index
                            model.checkedDuration = getString(resource)
                            model.validNetStep(menus)
                        }

                    },
                contentAlignment = Alignment.Center
            ) {
                // The chip label uses the highlight colour when selected and middleTextColor
                // otherwise.
                Text(
                    stringResource(resource),
                    color = if (index == model.checkedDurationIndex) Color(0xFFFB9C21) else middleTextColor,
                    fontSize = 14.sp
                )
            }
        }
    }

}
