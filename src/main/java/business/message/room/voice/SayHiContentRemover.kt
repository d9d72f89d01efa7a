/*
 * Saves a say-hi list without one entry and, only if the server accepts it, drops that entry
 * locally and clears any selection pointing at it.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.SayHiContentBean
import business.model.api.updateSayHiContent

import kotlinx.coroutines.CoroutineScope

internal class SayHiContentRemover(
    private val newList: List<SayHiContentBean>,
    private val pageModel: VoiceRoomIMPageModel,
    private val content: SayHiContentBean
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        // On failure nothing local changes, so the UI keeps the entry.
        if (updateSayHiContent(newList))
        {
            pageModel.sayHiContents.remove(content)

            // An entry fills at most one slot, text/audio or picture, so only one is cleared.
            if (pageModel.sayHiTextOrAudio == content)
            {
                pageModel.sayHiTextOrAudio = null
            }
            else if (pageModel.sayHiPicture == content)
            {
                pageModel.sayHiPicture = null
            }
        }
    }
}
