/*
 * Edit-background route for a chat room. The route screen keeps the room id, the current
 * background and the list of choices, then hands them to a view model built in the view model
 * factory. The content shows a large portrait preview of the selected background above a
 * horizontal strip of choices. Tapping a choice writes its id and URL into the model, which turns
 * the save action on. Saving, or choosing save when leaving with unsaved changes, pops with the
 * chosen id and URL as the result.
 */
package business.message.room.voice

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import business.message.room.voice.model.bean.ChatRoomBackground
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_prompt
import and.composeapp.generated.resources.common_save
import and.composeapp.generated.resources.do_not_save
import and.composeapp.generated.resources.setting_not_save
import and.composeapp.generated.resources.voice_room_room_background
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.RegisterBackPressed
import library.extension.ColorA
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.widget.dialog.showAlertDialog
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.popWithResult
import platform.pop
import platform.widget.NetImage

/** 语音房编辑背景页面路由 */
class VoiceRoomEditBackgroundPage(
    val chatRoomId: String,
    val backgroundId: String,
    val backgroundUrl: String,
    val backgrounds: List<ChatRoomBackground>
) : RouteScreen() {

    override val route: String = ROUTE

    companion object {
        const val ROUTE = "voiceRoomEditBackgroundPage"
    }

    @Composable
    override fun Content() {
        // The factory lambda runs only when no model exists yet for this owner, so the constructor
        // arguments seed the model once and later recompositions reuse the same selection state.
        val model: VoiceRoomEditBackgroundPageModel = viewModel {
            VoiceRoomEditBackgroundPageModel(
                chatRoomId,
                backgroundId,
                backgroundUrl,
                backgrounds
            )
        }
        VoiceRoomEditBackgroundPageContent(model)
    }
}

@Composable
fun VoiceRoomEditBackgroundPageContent(model: VoiceRoomEditBackgroundPageModel) {
    // System back goes through handleBack, so it shows the same unsaved-changes prompt as the
    // toolbar navigation button.
    RegisterBackPressed { model.handleBack(); true }
    Scaffold(
        title = stringResource(Res.string.voice_room_room_background),
        actions = @Composable {
            Text(
                text = stringResource(Res.string.common_save),
                color = if (model.canSubmit) color333 else color999,
                fontSize = 14.sp,
                modifier = Modifier.noIndicationClickable(enabled = model.canSubmit) {
                    // The callback runs only after the server reports success, and it reads the
                    // model's current id and URL at that moment. The result key is the same string
                    // as ROUTE, typed out as a literal.
                    model.save {
                        popWithResult(
                            "voiceRoomEditBackgroundPage",
                            model.backgroundId to model.backgroundUrl
                        )
                    }
                },
            )
        },
        onNavigationClick = { model.handleBack() },
        contentBackgroundColor = colorBg
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().weight(1F),
            contentAlignment = Alignment.Center
        ) {
            NetImage(
                url = model.backgroundUrl,
                modifier = Modifier.padding(horizontal = 65.dp).fillMaxWidth().aspectRatio(0.5625F),
                contentScale = ContentScale.Crop,
            )
        }
        // The 131dp height applies inside the 20dp vertical padding, so the white strip is 171dp
        // tall and the 131dp square thumbnails fill its inner height exactly.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(vertical = 20.dp)
                .height(131.dp),
            contentPadding = PaddingValues(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            items(
                items = model.backgrounds
            ) { background ->
                val selected = model.backgroundId == background.id
                NetImage(
                    url = background.url,
                    modifier = Modifier
                        .size(131.dp)
                        .noIndicationClickable(selected.not()) {
                            // Both state fields change together; canSubmit is derived from them
                            // and turns the save text dark once both differ from the initial
                            // values.
                            model.backgroundId = background.id
                            model.backgroundUrl = background.url
                        }
                        .let {
                            if (selected) {
                                // The border is applied before clip, so the later clip trims the
                                // image and leaves the 2dp outline as it is drawn.
                                it.border(
                                    width = 2.dp,
                                    color = ColorA(0xFFCE1F),
                                    shape = RoundedCornerShape(8.dp)
                                )
                            } else {
                                it
                            }
                        }
                        .clip(RoundedCornerShape(8.dp)),
                )
            }
        }
    }
}

/**
 * With nothing to submit the page pops right away. Otherwise a dialog offers to save, which pops
 * with a result only on success, or to discard, which pops with no result. If the save fails, the
 * page stays open.
 */
private fun VoiceRoomEditBackgroundPageModel.handleBack() {
    if (canSubmit) {
        showAlertDialog(
            title = Res.string.common_prompt,
            message = Res.string.setting_not_save,
            okText = Res.string.common_save,
            onOkClick = {
                this.save {
                    popWithResult(
                        "voiceRoomEditBackgroundPage",
                        backgroundId to backgroundUrl
                    )
                }
            },
            cancelText = Res.string.do_not_save,
            onCancelClick = { pop() }
        )
    } else {
        pop()
    }
}

@Composable
private fun Preview() {
    // Five fake backgrounds with ids and URLs "0" through "4"; one random entry is used as the
    // initial value, so canSubmit starts false.
    var backgrounds = List(5) {
        ChatRoomBackground().apply {
            id = it.toString()
            url = it.toString()
        }
    }
    val background = backgrounds.random()
    VoiceRoomEditBackgroundPageContent(
        model = VoiceRoomEditBackgroundPageModel(
            chatRoomId = "",
            initialBackgroundId = background.id,
            initialBackgroundUrl = background.url,
            backgrounds = backgrounds
        )
    )
}
