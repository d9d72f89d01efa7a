/*
 * Sends the chosen say-hi content to the selected genders, closes the say-hi panel and refreshes
 * the cooldown. With one slot filled it sends that item; with both it sends text/audio then
 * picture; with neither it shows a toast.
 */
package business.message.room.voice

import androidx.compose.runtime.MutableState

import business.model.api.sayHi

import kotlinx.coroutines.CoroutineScope

import platform.util.toast

internal class SayHiSender(
    private val pageModel: VoiceRoomIMPageModel,
    private val sayToGirlState: MutableState<Boolean>,
    private val sayToBoyState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // True unless both slots are set, so this branch handles zero or one selection.
        if (pageModel.sayHiTextOrAudio == null || pageModel.sayHiPicture == null)
        {
            if (pageModel.sayHiTextOrAudio != null)
            {
                // The slot is re-read into a local value, since the property may change between
                // the check and the use.
                val bean = pageModel.sayHiTextOrAudio ?: return
                // A failed send returns early, leaving the panel open and the cooldown as it was.
                if (!sayHi(bean.type, bean.value, sayToGirlState.value, sayToBoyState.value)) return

                pageModel.showSayHi = false

                refreshCoolDown(pageModel)
            }
            else if (pageModel.sayHiPicture != null)
            {
                val bean = pageModel.sayHiPicture ?: return
                if (!sayHi(bean.type, bean.value, sayToGirlState.value, sayToBoyState.value)) return
                pageModel.showSayHi = false

                refreshCoolDown(pageModel)
            }
            else
            {
                // Reached only when neither slot is set, so nothing is sent.
                toast("请选择sayhi内容")

            }
        }
        else
        {
            // Both text/audio and picture are set: send them one after another
            val bean = pageModel.sayHiTextOrAudio ?: return
            if (!sayHi(bean.type, bean.value, sayToGirlState.value, sayToBoyState.value)) return
            val picture = pageModel.sayHiPicture ?: return
            // If the text/audio send succeeds but this one fails, the first message stays sent
            // while the panel stays open.
            if (!sayHi(picture.type, picture.value, sayToGirlState.value, sayToBoyState.value)) return
            pageModel.showSayHi = false

            refreshCoolDown(pageModel)

        }
    }
}
