/*
 * Shows a paged list of accounts blocked from one voice room and lets the user lift each block.
 * The route screen passes its room id to the content composable, which uses that id both to fetch
 * pages and to unblock. Each fetched page is merged with its account map, appended to a remembered
 * state list and rendered as one row per entry. A successful unblock removes that entry from the
 * same list, so its row disappears without a refetch.
 */
package business.message.room.voice

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_date_format_text_to_day
import and.composeapp.generated.resources.home_block_list_title
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.mall.getAvatarBaseMemory
import business.model.api.getVoiceRoomBlockList
import business.model.api.voiceRoomUnblock
import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.extension.ColorA
import library.extension.mutableStateListOf
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.extension.orZero
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.util.time2Date
import platform.widget.CircleNetImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Only stores the room id and hands it to the content composable; the route name is the fixed
 * companion constant.
 */
class VoiceRoomBlockPage(val id: String) : RouteScreen(){
    companion object {
        const val ROUTE = "voiceRoomBlockPage"
    }
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        VoiceRoomBlockPageContent(id)
    }
}

@Composable
internal fun VoiceRoomBlockPageContent(id: String) {
    // Remembered so rows fetched for earlier pages survive recomposition; both the request
    // callback and the unblock handler modify this one list.
    val list = remember { mutableStateListOf(emptyList<BlockItem>()) }
    val scope = rememberCoroutineScope()
    Scaffold(
        title = stringResource(Res.string.home_block_list_title)
    ) {
        // The request callback returns whether more pages exist and the next page token, and the
        // box uses these to decide on further requests.
        ListDataBox(
            items = list,
            modifier = Modifier.fillMaxSize(),
            onRequest = { keyword ->
                val result = getVoiceRoomBlockList(id, keyword.orEmpty())
                if (keyword.isNullOrEmpty()) {
                    // Only a call with a null or empty keyword clears the list, so that request
                    // replaces the rows while any other request appends. A null result still
                    // clears the list, adds nothing and reports no further page.
                    list.clear()
                }
                val data = result?.data
                val items = data?.items.orEmpty()
                items.forEach {
                    // Entries carry only ids, so account and operator are looked up in the page's
                    // account map. An id missing from the map leaves the field null, and the row
                    // then shows an empty name and level 0.
                    it.account =
                        data?.accountMap?.get(it.account_id)
                    it.operator =
                        data?.accountMap?.get(it.operator_id)
                }
                list.addAll(items)
                TokenDataBoxResult(data?.pageMore.orFalse(), data?.nextPageToken)
            }
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 22.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Takes the resolved account, which may be null when its id was not in the account
                // map.
                CircleNetImage(
                    it.account.getAvatarBaseMemory(),
                    45.dp,
                )
                Column(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .weight(weight = 1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        Modifier.padding(bottom = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = it.account?.name.orEmpty(),
                            color = middleTextColor,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium
                        )
                        // Missing rich or charm info falls back to level 0 rather than hiding the
                        // tag.
                        RichTag(
                            richLevel = it.account?.richInfo?.richLevel ?: 0,
                            smallLevel = it.account?.richInfo?.richSmallLevel ?: 0,
                        )
                        CharmTag(
                            charmLevel = it.account?.charmInfo?.charmLevel ?: 0,
                            smallLevel = it.account?.charmInfo?.charmSmallLevel ?: 0,
                        )
                    }
                    // Joins the operator name, the creation time formatted with the day pattern,
                    // and a fixed suffix. A missing createdAt is passed to the formatter as 0.
                    Text(
                        text = it.operator?.name.orEmpty() + time2Date(
                            it.time?.createdAt.orZero(),
                            stringResource(Res.string.common_date_format_text_to_day)
                        ) + "操作",
                        color = ColorA(0xFA6400),
                        fontSize = 11.sp,
                    )
                }
                Text(
                    text = "放出",
                    color = darkTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier
                        .background(
                            color = ColorA(0xF3F3F5),
                            shape = RoundedCornerShape(14.dp)
                        )
                        .noIndicationClickable {
                            // Runs on the IO dispatcher because the unblock call is a network
                            // request made from a click handler.
                            scope.launch(Dispatchers.IO) {
                                // 取消拉黑
                                if (voiceRoomUnblock(id, it.account_id)) {
                                    // Only a true result removes the row, so a failed unblock
                                    // leaves the entry listed. The remove call drops the first
                                    // element equal to this item.
                                    list.remove(it)
                                }
                            }
                        }
                        .padding(horizontal = 11.dp, vertical = 4.dp)
                )
            }
        }
    }
}

/**
 * An empty room id, so the page's requests and unblock calls all go out with an empty id.
 */
@Composable
private fun Preview() {
    VoiceRoomBlockPageContent(id = "")
}
