/*
 * Shows the profile editor by feeding MeDataViewModel's profile flow into EditProfilePageUI and
 * turning each UI callback into a view-model call, popup, dialog or navigation. While the page is
 * shown, it sets a dark system bar style using the page's window color, and it calls
 * updateLastStyle when it leaves composition. Tag selection goes through a result handler that
 * hands the returned id list to the view model. Signature edits come back through the popup's
 * onResult. Leaving the page needs confirmation in a tip dialog.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.me_edit_profile_my_tag
import and.composeapp.generated.resources.me_edit_profile_show_to_other
import and.composeapp.generated.resources.me_edit_profile_signature
import and.composeapp.generated.resources.me_exit_edit_and_lose_new_content
import and.composeapp.generated.resources.me_person_edit
import and.composeapp.generated.resources.profile_img
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.model.bean.Tag
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.lightTextColor
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource

@Composable
fun EditProfilePage(
    viewModel: MeDataViewModel = viewModel { MeDataViewModel() },
    onBackClick: () -> Unit,
) {
    // One color drives the system bar window color, topColor and windowColor, so the bars and the
    // page background match.
    val windowColor = Color(0xFFDCE5EA)
    val sysBarManager = LocalSysBarManager.current
    // Keyed on Unit, this runs once when the page enters composition, and its dispose block runs
    // once when the page leaves, so the bar style lasts only while this page is shown.
    DisposableEffect(Unit) {
        sysBarManager.invoke(SysBarStyle.ALL_DARK.copy(windowColor = windowColor))
        onDispose {
            sysBarManager.updateLastStyle()
        }
    }
    // Results arrive as a list of tag ids, and an empty list is dropped, so it never reaches
    // onSelectTagResult.
    val selectTagPage =
        rememberNavResultHandler<List<Long>> {
            if (it.isNotEmpty()) {
                viewModel.onSelectTagResult(it)
            }
        }
    val tipDialogHost = LocalTipDialogHost.current
    val popupHost = LocalPopupHost.current
    // Collected as state, so the page recomposes on each emission. The click lambdas read
    // profileData.value when they run, so they see the latest profile.
    val profileData = viewModel.profileDataFlow.collectAsState()
    // Back does not leave directly: onBackClick is passed only as the tip dialog's onOk.
    EditProfilePageUI(
        userImg = { ResImage(res = Res.drawable.profile_img, imageData = profileData.value.imgUrl) },
        nickName = profileData.value.nickName ?: "--",
        signature = profileData.value.signature,
        albumList = profileData.value.albumList,
        tagList = profileData.value.tagList,
        topColor = windowColor,
        windowColor = windowColor,
        onBackClick = {
            tipDialogHost.showTipDialog(Res.string.me_exit_edit_and_lose_new_content, onOk = onBackClick)
        },
        onEditSignatureClick = {
            popupHost.showPopup(
                TextInputPopup(
                    title = getString(Res.string.me_edit_profile_signature),
                    tip = getString(Res.string.me_edit_profile_show_to_other),
                    original = profileData.value.signature,
                    onResult = { newSignature ->
                        viewModel.onSignatureResult(newSignature)
                    },
                )
            )
        },
        onEditTagClick = {
            if (profileData.value.tagList.isEmpty()) {
                // With no current tags, the selector opens without data. Otherwise it gets the
                // view model's original tag ids to start from.
                selectTagPage.navigate(SelectPerTagPage)
            } else {
                selectTagPage.navigate(SelectPerTagPage, data = viewModel.getOriginalTagIdList())
            }
        },
        onUploadOriginalImgClick = {
            viewModel.selectOriginalImg()
        },
        onUploadAlbumClick = {
            viewModel.selectAlbum()
        },
        onShowAlbumClick = { albumId, uiPosition ->
            globalNavController.navigate(
                ShowAlbumPage(
                    albumId = albumId,
                    uiPosition = uiPosition,
                )
            )
        },
    )
}

/**
 * Each platform supplies its own actual implementation, and the action receives a nullable String
 * from it.
 */
expect fun toGallery(action: (String?) -> Unit)
