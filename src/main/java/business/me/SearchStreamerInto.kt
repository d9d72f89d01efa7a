/*
 * Searches streamers by the current field text and stores the result's data in the shared streamer
 * state, which becomes null when the search gives nothing.
 */
package business.me

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import business.me.model.bean.SearchStreamerBean
import business.model.api.searchStreamer

private suspend fun searchStreamerInto(
    fieldValue: MutableState<TextFieldValue>,
    streamer: MutableState<SearchStreamerBean?>,
) {
    val query = fieldValue.value.text
    streamer.value = searchStreamer(query)?.data
}
