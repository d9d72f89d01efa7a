/*
 * Saves an uploaded voice clip as a say-hi item by encoding its URL and recorded duration as Audio
 * JSON, then closes the dialog and reports success.
 */
package business.message.room.voice

import androidx.compose.runtime.MutableState

import business.model.bean.Audio

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.encodeToString

import library.extension.jsonUtil

internal class SayHiAudioItemUpdate(
    private val pageModel: VoiceRoomIMPageModel,
    private val voiceUrl: String,
    private val recordTimeState: MutableState<Long>,
    private val dismiss: () -> Unit,
    private val onSaved: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope)
    {
        // The 2 and -1 arguments are passed through as given; the trailing lambda runs after the
        // page model finishes the update.
        pageModel.updateSayHiItem(
            2,
            jsonUtil.encodeToString(
                Audio().apply {
                    url = voiceUrl
                    duration = recordTimeState.value
                }
            ),
            -1,
        )
        {
            // Dismissal comes before onSaved, so the saved callback runs once the dialog is
            // closed.
            dismiss()
            onSaved()
        }
    }
}
