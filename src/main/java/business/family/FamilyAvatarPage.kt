/*
 * Screen where a family's avatar is viewed and changed, backed by a FamilyAvatarPageModel keyed by
 * family id. A new avatar can come from two paths. The album path goes through the picture
 * selector, then the crop screen, then an upload inside a progress dialog, and finally
 * model.submitAvatar with the uploaded URL. The history path passes a tapped history URL straight
 * to submitAvatar. The model's submitting flag disables every tap target, and its loading and
 * currentAvatarUrl values decide whether a spinner or the content is shown.
 */
package business.family

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.family_avatar_change
import and.composeapp.generated.resources.family_avatar_change_tip
import and.composeapp.generated.resources.family_avatar_from_album
import and.composeapp.generated.resources.family_avatar_history
import and.composeapp.generated.resources.family_avatar_history_empty
import and.composeapp.generated.resources.family_avatar_view_large
import and.composeapp.generated.resources.family_detail_manage_avatar
import and.composeapp.generated.resources.family_detail_update_processing
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.CropPicturePage
import business.model.bean.Photo
import business.picture.BigPicturePage
import business.picture.SelectPicturePage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.HeightSpace
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.thirdparty.uploader.WelbelioUploader
import library.widget.dialog.showBottomSheetDialog
import library.widget.dialog.showProgressDialog
import library.widget.scaffold.Scaffold
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.navigate
import platform.platform
import platform.popWithResult
import platform.util.log
import platform.util.toast
import platform.widget.CircleNetImage
import platform.widget.NetImage


/**
 * Route screen for one family; familyId picks both the view model instance and the family whose
 * avatar is edited.
 */
class FamilyAvatarPage(val familyId: String) : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The view model key includes familyId, so opening the page for another family yields a
        // separate model. The factory lambda runs only when no model exists yet for that key.
        val model = viewModel(key = "family_avatar_$familyId") { FamilyAvatarPageModel(familyId) }
        FamilyAvatarPageContent(model)
    }

    companion object {
        const val ROUTE = "familyAvatarPage"
    }
}

@Composable
fun FamilyAvatarPageContent(model: FamilyAvatarPageModel) {
    // Picker result handler. The picked photo's local path, or an empty string when it is null, is
    // handed to the crop screen, whose own result arrives in the handler below.
    OnNavigationResult<Photo>("selectPicturePage_single") { data ->
        navigate(
            CropPicturePage(
                data.localPath ?: "",
                300f,
                300f,
                300f,
                true
            )
        )
    }
    OnNavigationResult<String>("cropPicturePage") { data ->
        val fixedLocalPath = if (platform.os == "iOS") {
            "iosAlbum://${data}"
        } else {
            data
        }
        uploadAndSubmitAvatar(model, fixedLocalPath)
    }

    // These labels are resolved during composition because showFamilyAvatarActionSheet is not
    // composable, and it identifies the chosen option by comparing against these same strings.
    val viewLargeText = stringResource(Res.string.family_avatar_view_large)
    val fromAlbumText = stringResource(Res.string.family_avatar_from_album)
    val titleText = stringResource(Res.string.family_detail_manage_avatar)
    val scrollState = rememberScrollState()

    // Back navigation always pops with result true under "familyAvatarPage", whether or not the
    // avatar actually changed.
    Scaffold(
        title = titleText,
        onNavigationClick = { popWithResult("familyAvatarPage", true) },
        contentBackgroundColor = Color.White,
        contentScrollState = scrollState
    ) {
        // The spinner replaces the content only while loading and before any avatar URL is known.
        // A reload with a URL already present keeps the content visible.
        if (model.loading && model.currentAvatarUrl.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = themeColorPurple)
            }
        } else {
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 大头像
                HeightSpace(28.dp)
                // An empty URL is passed as null instead of an empty string.
                CircleNetImage(
                    model = model.currentAvatarUrl.ifEmpty { null },
                    size = 120.dp,
                    modifier = Modifier.noIndicationClickable(enabled = !model.submitting) {
                        // The action sheet receives the URL read at tap time. Its album option
                        // reuses the same picker as the purple button.
                        showFamilyAvatarActionSheet(viewLargeText, fromAlbumText, model.currentAvatarUrl) {
                            openFamilyAvatarAlbumPicker()
                        }
                    }
                )
                HeightSpace(16.dp)
                Text(
                    text = stringResource(Res.string.family_avatar_change_tip),
                    color = color999,
                    fontSize = 13.sp
                )

                // 从相册更换按钮
                HeightSpace(16.dp)
                Box(
                    modifier = Modifier
                        .width(160.dp)
                        .height(44.dp)
                        .clip(RoundedCornerShape(22.dp))
                        .background(themeColorPurple)
                        .noIndicationClickable(enabled = !model.submitting) {
                            // Disabled while submitting, together with the avatar and the history
                            // cells, so a second submission cannot start from this screen
                            // mid-request.
                            openFamilyAvatarAlbumPicker()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(Res.string.family_avatar_change),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                }

                // 历史头像
                HeightSpace(36.dp)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .width(3.dp)
                            .height(14.dp)
                            .background(themeColorPurple, RoundedCornerShape(2.dp))
                    )
                    Text(
                        text = stringResource(Res.string.family_avatar_history),
                        modifier = Modifier.padding(start = 8.dp),
                        color = color333,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                HeightSpace(14.dp)

                val history = model.historyAvatars
                if (history.isEmpty()) {
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(Res.string.family_avatar_history_empty),
                            color = color999,
                            fontSize = 13.sp
                        )
                    }
                } else {
                    // History is laid out in rows of four. For example, 6 URLs give rows of 4 and
                    // 2.
                    history.chunked(4).forEach { rowItems ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            rowItems.forEach { url ->
                                val isSelected = url == model.currentAvatarUrl
                                HistoryAvatarCell(
                                    url = url,
                                    selected = isSelected,
                                    enabled = !model.submitting,
                                    onClick = {
                                        model.submitAvatar(url)
                                    },
                                    modifier = Modifier.weight(1f)
                                )
                            }
                            // Padding spacers carry the same weight as cells. In the 2-item row,
                            // two spacers keep each cell a quarter of the width, matching full
                            // rows.
                            repeat(4 - rowItems.size) {
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                        HeightSpace(10.dp)
                    }
                }

                HeightSpace(24.dp)
            }
        }
    }
}

/**
 * The picker is limited to one image.
 */
private fun openFamilyAvatarAlbumPicker() {
    // The selector's result is expected under "selectPicturePage_single", which
    // FamilyAvatarPageContent turns into the crop step.
    navigate(
        SelectPicturePage(
            selectNumber = 1,
            singleSelect = true,
            from = "familyAvatarPage"
        )
    )
}

/**
 * Bottom sheet offering view-large and pick-from-album. The tapped label is matched against the
 * passed strings, so if both labels were equal, the first branch would always win.
 */
private fun showFamilyAvatarActionSheet(
    viewLargeText: String,
    fromAlbumText: String,
    avatarUrl: String,
    onSelectFromAlbum: () -> Unit
) {
    showBottomSheetDialog(
        arrayOf(viewLargeText, fromAlbumText),
        onClick = { selected ->
            when (selected) {
                viewLargeText -> {
                    // With no current avatar there is nothing to enlarge, so a toast is shown
                    // instead of opening the viewer.
                    if (avatarUrl.isEmpty()) {
                        toast("暂无头像")
                        // Leaves only the click lambda, not the sheet function.
                        return@showBottomSheetDialog
                    }
                    val photo = Photo().apply { url = avatarUrl }
                    // The viewer is opened with a single-photo list starting at page 0.
                    navigate(BigPicturePage(member = null, photos = listOf(photo), initialPage = 0))
                }

                fromAlbumText -> {
                    onSelectFromAlbum()
                }
            }
        }
    )
}

@Composable
private fun HistoryAvatarCell(
    url: String,
    selected: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The same shape is used for the clip and the border, so the selection outline follows the
    // rounded corners.
    val shape = RoundedCornerShape(10.dp)
    NetImage(
        url = url,
        modifier = modifier
            .aspectRatio(1f)
            .clip(shape)
            .then(if (selected) Modifier.border(2.dp, themeColorPurple, shape) else Modifier)
            .noIndicationClickable(enabled = enabled, onClick = onClick),
        contentScale = ContentScale.Crop
    )
}

/**
 * Uploads the cropped image while a progress dialog is shown, then submits the resulting URL.
 */
private fun uploadAndSubmitAvatar(model: FamilyAvatarPageModel, fixedLocalPath: String) {
    showProgressDialog(
        title = Res.string.family_detail_update_processing
    ) {
        val result = try {
            // Exceptions from the upload are caught, logged and turned into null, so every failure
            // reaches the same empty-URL branch below.
            WelbelioUploader.uploadImageSync(
                "dmpub",
                listOf(fixedLocalPath),
                null,
                "feed/img",
                true,
                {
                    // The cancel callback only logs; nothing else is rolled back.
                    log("FamilyAvatarPage: cancel upload avatar")
                }
            )
        } catch (e: Exception) {
            log("FamilyAvatarPage: upload avatar failed $e")
            null
        }
        // Only the first uploaded item's URL is used. A null result, null data or an empty list
        // all produce "" and count as failure.
        val remoteUrl = result?.data?.firstOrNull()?.url.orEmpty()
        if (remoteUrl.isEmpty()) {
            // The failure toast is posted on the Main dispatcher, since this block may run on
            // another one.
            withContext(Dispatchers.Main) {
                toast("头像上传失败，请重试")
            }
        } else {
            // Submission is called from the dialog block's own context, without switching to Main.
            model.submitAvatar(remoteUrl)
        }
    }
}
