package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.chat_menu_gift
import and.composeapp.generated.resources.chat_menu_library
import and.composeapp.generated.resources.chat_menu_punch_card
import and.composeapp.generated.resources.chat_menu_take_photo
import and.composeapp.generated.resources.ic_team_sign_item
import and.composeapp.generated.resources.vector_conversation_im_camera
import and.composeapp.generated.resources.vector_conversation_im_gallery
import and.composeapp.generated.resources.vector_conversation_im_gift
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import business.community.editpic.EditPicturePage
import business.picture.SelectPicturePage
import imlib.model.bean.Conversation
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.takePhoto

@Composable
private fun Preview() {
    TeamIMPageModel(Conversation.makeMemberId("2", "1"))
}

@Composable
private fun BottomActionPanel(
    model: TeamIMPageModel,
    imeHeight: Dp,
    showSendGiftCallback: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val s11 = stringResource(Res.string.chat_menu_library)
    val s12 = stringResource(Res.string.chat_menu_take_photo)
    val s13 = stringResource(Res.string.chat_menu_gift)
    val s14 = stringResource(Res.string.chat_menu_punch_card)
    // A null conversation makes this false, so the punch card entry is then shown.
    val item4Enable = model.conversation?.targetSubType == 2
    // The list is rebuilt only when the flag or a label changes; its lambdas keep the scope, model
    // and callback captured when it was last built.
    val actions = remember(item4Enable, s11, s12, s13, s14) {
        buildList<Triple<DrawableResource, Pair<String, Boolean>, () -> Unit>> {
            // The Boolean in each pair is passed as the item's enable flag, and every entry here
            // passes false.
            add(Triple(Res.drawable.vector_conversation_im_gallery, s11 to false) {
                navigate(SelectPicturePage(maxSelectCount = 9, needCrop = false, isVideo = false, fromChat = true))
            })
            add(Triple(Res.drawable.vector_conversation_im_camera, s12 to false) {
                // A null photo ends the action without navigating.
                coroutineScope.takePhoto { photo ->
                    if (photo != null) {
                        navigate(EditPicturePage(listOf(photo), 1))
                    }
                }
            })
            add(Triple(Res.drawable.vector_conversation_im_gift, s13 to false) {
                showSendGiftCallback()
            })
            // the punch card entry is left out when the conversation's target sub type is 2
            if (!item4Enable) {
                add(Triple(Res.drawable.ic_team_sign_item, s14 to false) {
                    // punchCard runs on the IO dispatcher in the composition's scope, so it is
                    // cancelled if this panel leaves composition.
                    coroutineScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
                        model.punchCard()
                    }
                })
            }
        }
    }

    // With four fixed columns, the three or four entries fit in one row; the height follows
    // imeHeight so the panel takes the keyboard's place.
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = Modifier
            .fillMaxWidth()
            .height(imeHeight)
            .background(ColorA(247))
            .padding(top = 36.dp),
        verticalArrangement = Arrangement.spacedBy(36.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        content = remember<LazyGridScope.() -> Unit>(actions) {
            {
                items(actions.size) {
                    BottomPanelItem(
                        actions[it].first,
                        actions[it].second.first,
                        enable = actions[it].second.second,
                        onClick = actions[it].third,
                    )
                }
            }
        }
    )
}
