package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.chat_menu_gift
import and.composeapp.generated.resources.chat_menu_library
import and.composeapp.generated.resources.chat_menu_take_photo
import and.composeapp.generated.resources.king_game_friend_apply_failed
import and.composeapp.generated.resources.vector_conversation_im_camera
import and.composeapp.generated.resources.vector_conversation_im_gallery
import and.composeapp.generated.resources.vector_conversation_im_gift
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import business.community.editpic.EditPicturePage
import business.model.bean.QuadData
import business.picture.SelectPicturePage
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.takePhoto
import platform.util.toast

/** 底部操作面板：图片 / 拍摄 / 礼物 */
@Composable
private fun BottomActionPanel(
    model: KingGamePageViewModel,
    conversationId: String,
    isFriend: Boolean = true,
    imeHeight: Dp,
    showSendGiftCallback: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Strings are resolved here because stringResource is composable and cannot be called inside
    // the remember block below.
    val picDesc = stringResource(Res.string.king_game_friend_apply_failed)
    val strPic = stringResource(Res.string.chat_menu_library)
    val strCamera = stringResource(Res.string.chat_menu_take_photo)
    val strGift = stringResource(Res.string.chat_menu_gift)
    // The list is remembered without keys, so it is built once per composition entry. Later
    // changes to isFriend, fromPage or the strings do not rebuild the items, their locked flags or
    // their click branches.
    val items = remember {
        // Only "tavernPage" gets the gift entry. Every other page shows just gallery and camera.
        if (model.fromPage == "tavernPage") arrayListOf(
            QuadData(
                first = Res.drawable.vector_conversation_im_gallery,
                second = Pair(strPic, false),
                third = !isFriend,
                fourth = {
                    if (!isFriend) {
                        // Locked entries stay clickable. A tap shows this toast instead of opening
                        // the picker.
                        toast(picDesc)
                    } else {
                        navigate(SelectPicturePage(9, isCamera = false, isTag = true, from = "memberIMPageContent", isIM = true))
                    }
                }
            ),
            QuadData(
                first = Res.drawable.vector_conversation_im_camera,
                second = Pair(strCamera, false),
                third = !isFriend,
                fourth = {
                    if (!isFriend) {
                        toast(picDesc)
                    } else {
                        // A null result leaves the panel unchanged. A photo opens the editor as a
                        // one-item list.
                        takePhoto(coroutineScope) {
                            it?.run {
                                navigate(EditPicturePage(listOf(this@run), 1))
                            }
                        }
                    }
                }
            ),
            QuadData(
                first = Res.drawable.vector_conversation_im_gift,
                second = Pair(strGift, false),
                third = false,
                fourth = { showSendGiftCallback() }
            )
        ) else arrayListOf(
            QuadData(
                first = Res.drawable.vector_conversation_im_gallery,
                second = Pair(strPic, false),
                third = !isFriend,
                fourth = {
                    if (!isFriend) {
                        toast(picDesc)
                    } else {
                        navigate(SelectPicturePage(9, isCamera = false, isTag = true, from = "memberIMPageContent", isIM = true))
                    }
                }
            ),
            QuadData(
                first = Res.drawable.vector_conversation_im_camera,
                second = Pair(strCamera, false),
                third = !isFriend,
                fourth = {
                    if (!isFriend) {
                        toast(picDesc)
                    } else {
                        takePhoto(coroutineScope) {
                            it?.run {
                                navigate(EditPicturePage(listOf(this@run), 1))
                            }
                        }
                    }
                }
            ),
        )
    }
    // Padding comes after height, so it is taken out of imeHeight. For example, 300dp leaves 264dp
    // for rows.
    LazyVerticalGrid(
        GridCells.Fixed(4),
        modifier = Modifier
            .fillMaxWidth()
            .height(imeHeight)
            .padding(top = 36.dp),
        verticalArrangement = Arrangement.spacedBy(36.dp),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // Items keep list order. With four fixed columns, both the two-item and three-item lists
        // fit in one row.
        items(items.size) { index ->
            BottomPanelItem(
                resource = items[index].first,
                label = items[index].second.first,
                color = Color(0xff881244),
                filter = ColorFilter.tint(Color(0xffce7d9f)),
                highlighted = items[index].second.second,
                locked = items[index].third
            ) { items[index].fourth.invoke() }
        }
    }
}
