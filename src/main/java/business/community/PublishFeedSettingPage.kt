/*
 * Shows a publish-settings screen where the user toggles a forbid-download flag and picks who may
 * comment from three options, then returns both choices to the previous screen.
 * PublishFeedSettingPage registers the route and hosts PublishFeedSettingContent, which keeps the
 * two choices in saveable state. The comment option is edited in a bottom dialog that has its own
 * temporary index, copied back only when the dialog's Finish is tapped. The top Finish pops with
 * the pair (flag, index), while back and the navigation icon ask for confirmation and then pop
 * without a result.
 */
package business.community

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.anyone_can_comment
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.finish
import and.composeapp.generated.resources.forbid_download
import and.composeapp.generated.resources.friends_can_comment
import and.composeapp.generated.resources.nobody_can_comment
import and.composeapp.generated.resources.permission
import and.composeapp.generated.resources.publish_setting
import and.composeapp.generated.resources.setting_not_save
import and.composeapp.generated.resources.vip_check
import and.composeapp.generated.resources.who_can_comment
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.RegisterBackPressed
import business.home.CheckItem
import library.extension.OnLaunch
import library.extension.background as extBackground
import library.extension.color333
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.widget.RowVertical
import library.widget.appButtonColorsPurple
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.themeColor
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.pop
import platform.popWithResult
import platform.util.showComposeDialog

/**
 * Content only delegates to PublishFeedSettingContent, which holds all of the screen's state and
 * UI.
 */
class PublishFeedSettingPage : RouteScreen() {

    companion object {
        /**
         * route returns this, so callers can navigate without an instance.
         */
        const val ROUTE = "publishFeedSettingPage"
    }

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        PublishFeedSettingContent()
    }
}

@Composable
fun PublishFeedSettingContent() {
    // The list order gives meaning to the index sent back in the result, so inserting or
    // reordering entries changes what callers receive.
    val commentsList = listOf(stringResource(Res.string.anyone_can_comment), stringResource(Res.string.friends_can_comment), stringResource(Res.string.nobody_can_comment))
    // Whether downloads are forbidden; rememberSaveable keeps it when the screen state is
    // recreated, and it becomes the first value of the returned pair.
    var forbidDownloadxx  by  rememberSaveable { mutableStateOf(false) }
    // Index into commentsList: 0 is anyone, 1 is friends and 2 is nobody. It starts at 0 and
    // becomes the second value of the returned pair.
    var userselectIndex by rememberSaveable { mutableStateOf(0) }

    // Asks before leaving: OK pops without a result and Cancel leaves the screen open, so unsaved
    // choices are lost only after the user confirms.
    fun back(){
        showAlertDialog(null,Res.string.setting_not_save,Res.string.common_ok,{ pop() },Res.string.common_cancel)
    }
    // System back leads to the same confirmation as the navigation icon; the lambda returns true
    // after showing it.
    RegisterBackPressed {
        back()
        true
    }

    // The Finish action is the only path that returns the settings. It pops under a key with the
    // same text as ROUTE, so changing one without the other makes them differ. For example, true
    // to 2 means downloads are forbidden and nobody may comment.
    Scaffold(stringResource(Res.string.publish_setting), actions = {
        Text(
            stringResource(Res.string.finish),
            Modifier.extBackground(appButtonColorsPurple, RoundedCornerShape(4.dp)).padding(horizontal = 12.dp, vertical = 5.dp).noIndicationClickable(
                onClick = { popWithResult("publishFeedSettingPage", forbidDownloadxx to userselectIndex) }), Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold
        )
    }, onNavigationClick = ::back, content = {

            // ui
            Box(Modifier.fillMaxWidth().background(backgroundColor).padding(start = 15.dp, end = 15.dp, top = 13.dp, bottom = 13.dp), Alignment.TopStart) {
                Text(stringResource(Res.string.permission), color = lightTextColor, fontSize = 14.sp)
            }
            CheckItem(
                stringResource(Res.string.forbid_download), forbidDownloadxx, callback = { forbidDownloadxx = it }
            )
            Box(Modifier.fillMaxWidth().padding(start = 15.dp, end = 15.dp, top = 13.dp, bottom = 13.dp), Alignment.TopStart) {
                Text(stringResource(Res.string.who_can_comment), color = darkTextColor, fontSize = 15.sp, modifier = Modifier.align(Alignment.CenterStart))
                // Tapping the current comment choice opens a bottom-aligned dialog with zero
                // padding; dismiss is the callback that the dialog's Finish uses to close it.
                RowVertical(Modifier.align(Alignment.CenterEnd).noIndicationClickable(onClick = {
                    showComposeDialog(PaddingValues(0.dp), Alignment.BottomCenter) { dismiss ->
                            var enter by remember { mutableStateOf(false) }
                            // Seeded from the committed index each time the dialog opens. Taps
                            // change only this copy, so closing the dialog without its Finish
                            // leaves userselectIndex unchanged.
                            var tempSelectedIndex by rememberSaveable { mutableStateOf(userselectIndex) }

                            // slides up from the bottom once the dialog is shown
                            androidx.compose.animation.AnimatedVisibility(
                                enter, enter = slideIn { fullSize -> IntOffset(0, fullSize.height) }) {
                                Column(Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(4.dp)), Arrangement.Top, Alignment.CenterHorizontally) {
                                    Text(
                                        stringResource(Res.string.who_can_comment),
                                        Modifier.padding(vertical = 15.dp), lightTextColor, fontSize = 16.sp
                                    )

                                    // Rows are built from the indices of commentsList, so
                                    // tempSelectedIndex, and later userselectIndex, always stay
                                    // within 0..2.
                                    commentsList.forEachIndexed { idx, item ->
                                        Box(Modifier.fillMaxWidth()
                                            .noIndicationClickable(onClick = { tempSelectedIndex = idx })
                                            .padding(horizontal = 15.dp), Alignment.TopStart) {
                                            Text(
                                                item,
                                                Modifier.padding(vertical = 16.dp).align(Alignment.CenterStart),
                                                color = if (tempSelectedIndex == idx) themeColor else darkTextColor,
                                                fontSize = 17.sp
                                            )

                                            // The selected row is marked both by themeColor text
                                            // and by a tinted check mark; both tests use the same
                                            // comparison, so they always agree.
                                            if (tempSelectedIndex == idx) {
                                                ResImage(
                                                    Res.drawable.vip_check,
                                                    Modifier.size(16.dp).align(Alignment.CenterEnd),
                                                    colorFilter = ColorFilter.tint(themeColor)
                                                )
                                            }
                                        }
                                        HorizontalDivider(
                                            Modifier.padding(start = 15.dp).fillMaxWidth(),
                                            thickness = 0.5.dp, color = dividerColor
                                        )
                                    }
                                    // A 10dp band of colorBg separates the options from the
                                    // dialog's Finish.
                                    Box(
                                        Modifier.fillMaxWidth().height(10.dp).background(colorBg)
                                    )
                                    // Commits the temporary choice to the page state, then closes
                                    // the dialog; the page row and the returned pair read the new
                                    // index after recomposition.
                                    Text(
                                        stringResource(Res.string.finish),
                                        Modifier.fillMaxWidth().noIndicationClickable(onClick = {
                                            userselectIndex = tempSelectedIndex
                                            dismiss()
                                        }).padding(vertical = 16.dp),
                                        color = color333, fontSize = 17.sp, textAlign = TextAlign.Center
                                    )
                                }
                            }
                            // enter starts false and is set true only after the first composition.
                            // If it started true, AnimatedVisibility would show the content
                            // without running the slide-in.
                            OnLaunch { enter = true }
                    }
                })) {
                    // Shows the label of the committed choice; for example, index 1 shows the
                    // friends_can_comment text.
                    Text(commentsList[userselectIndex], color = middleTextColor, fontSize = 14.sp)
                    ResImage(Res.drawable.arrow_right, Modifier.padding(start = 8.dp).size(16.dp))
                }
            }
            HorizontalDivider(
                Modifier.padding(start = 15.dp).fillMaxWidth(),
                thickness = 0.5.dp, color = dividerColor
            )
        })
}
