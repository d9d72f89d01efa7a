package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.chat_menu_gift
import and.composeapp.generated.resources.chat_menu_library
import and.composeapp.generated.resources.chat_menu_take_photo
import and.composeapp.generated.resources.ic_bottom_action_camera
import and.composeapp.generated.resources.ic_bottom_action_gallery
import and.composeapp.generated.resources.ic_bottom_action_gift
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import business.community.editpic.EditPicturePage
import business.message.conversation.member.BottomPanelItem
import business.message.conversation.member.MemberIMPageModel
import business.picture.SelectPicturePage
import library.extension.colorBg
import library.widget.darkTextColor
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.takePhoto
import platform.util.toast

// Bottom action panel: a grid of gallery, camera and gift entries whose
// clicks either open a feature or show a notice.
@Composable
private fun BottomActionPanel(
    model: MemberIMPageModel,
    imeHeight: Dp,
    isFriendship: Boolean,
    isLightTheme: Boolean,
    canSpeak: Boolean,
    giftClick: () -> Unit,
) {
    // Scope tied to this composition, so a pending takePhoto coroutine is cancelled once the panel
    // leaves it.
    val scope = rememberCoroutineScope()
    val photoTitle = stringResource(Res.string.chat_menu_library)
    val cameraTitle = stringResource(Res.string.chat_menu_take_photo)
    val giftTitle = stringResource(Res.string.chat_menu_gift)

    // Both the box and the grid take the keyboard's height, so the panel fills the space the IME
    // would use.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(imeHeight),
    ) {
        // Four fixed columns hold only three items, so the fourth cell of the row stays empty.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier
                .fillMaxWidth()
                .height(imeHeight)
                .background(if (isLightTheme) colorBg else Color(0xFF000710))
                .padding(top = 36.dp),
            verticalArrangement = Arrangement.spacedBy(36.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            item {
                BottomPanelItem(
                    res = Res.drawable.ic_bottom_action_gallery,
                    title = photoTitle,
                    titleColor = if (isLightTheme) Color.White else darkTextColor,
                    colorFilter = if (!isFriendship) ColorFilter.colorMatrix(ColorMatrix().apply {
                        // Keeps the RGB channels and scales alpha to 0.4, so a locked item is
                        // drawn at 40% opacity.
                        setToScale(1f, 1f, 1f, 0.4f)
                    }) else null,
                    isLocked = !isFriendship,
                    onClick = {
                        if (isFriendship && canSpeak) {
                            SelectPicturePage(
                                maxSelectNum = 9,
                                isShowCamera = false,
                                isAddTextWatermark = false,
                                isFromFilePublish = true,
                            ).navigate()
                        } else if (!isFriendship) {
                            toast("互相关注可解锁相册功能哦")
                        }
                    },
                )
            }
            item {
                BottomPanelItem(
                    res = Res.drawable.ic_bottom_action_camera,
                    title = cameraTitle,
                    titleColor = if (isLightTheme) Color.White else darkTextColor,
                    colorFilter = if (!isFriendship) ColorFilter.colorMatrix(ColorMatrix().apply {
                        setToScale(1f, 1f, 1f, 0.4f)
                    }) else null,
                    isLocked = !isFriendship,
                    onClick = {
                        if (isFriendship && canSpeak) {
                            // 调用系统相机拍照
                            takePhoto(scope = scope) { photo ->
                                if (photo != null) {
                                    EditPicturePage(
                                        localImgList = listOf(photo),
                                        selectType = 1,
                                    ).navigate()
                                }
                            }
                        } else if (!isFriendship) {
                            toast("互相关注可解锁拍摄功能哦")
                        }
                    },
                )
            }
            item {
                BottomPanelItem(
                    res = Res.drawable.ic_bottom_action_gift,
                    title = giftTitle,
                    titleColor = if (isLightTheme) Color.White else darkTextColor,
                    colorFilter = if (!isLightTheme) ColorFilter.colorMatrix(ColorMatrix().apply {
                        // Dimming here depends on the theme, not friendship: in the dark theme the
                        // gift icon is drawn at 60% opacity. The gift item is never locked.
                        setToScale(1f, 1f, 1f, 0.6f)
                    }) else null,
                    onClick = {
                        if (canSpeak) {
                            giftClick()
                        }
                    },
                )
            }
        }
    }
}
