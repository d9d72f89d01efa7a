/*
 * Loads a party room's settlement and a banner list for one settlement page, publishing both as
 * Compose state. Construction starts two independent IO coroutines: one requests the settlement,
 * one requests banners. Each switches to the main thread before writing state. Only the settlement
 * request drives isLoading and loadError. Room title and owner details given to the constructor
 * are copied onto the returned settlement bean.
 */
package business.party

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.me.model.BannerItem
import business.model.api.BaseAPI
import business.model.api.UserApi
import business.party.model.bean.PartyRoomSettlementBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.decodeFromJsonElement
import java.util.concurrent.CancellationException
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

class PartyRoomSettlementPageModel(
    val roomId: String,
    private val roomTitle: String = "",
    private val ownerAvatar: String = "",
    private val ownerNickname: String = "",
    val ownerFrame: String = ""
) : ViewModel() {

    var settlement by mutableStateOf<PartyRoomSettlementBean?>(null)
    /**
     * Starts true so the page shows loading at once; only loadSettlement clears it, whether the
     * request succeeds or fails.
     */
    var isLoading by mutableStateOf(true)
    var loadError by mutableStateOf(false)

    val banners = mutableStateListOf<BannerItem>()

    init {
        loadSettlement()
        loadBanners()
    }

    private fun loadSettlement() {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = try {
                // GET v1/chat_room/settlement?room_id=xxx
                val api = BaseAPI
                    .path("v1/chat_room/settlement")
                    .addQuery("room_id", roomId)
                val result = api.requestAsString(false)
                HttpManager.parseResult(result, false, "settlement") { data ->
                    jsonUtil.decodeFromJsonElement<PartyRoomSettlementBean>(data)
                }
            } catch (e: CancellationException) {
                // Cancellation of viewModelScope is rethrown so it ends the coroutine rather than
                // being logged and shown as an error toast.
                throw e
            } catch (e: Exception) {
                e.log()
                e.toast()
                null
            }

            // Compose state is only written on the main thread; the network work above stays on
            // IO.
            withContext(Dispatchers.Main) {
                // A thrown exception and a response without data both end up here and set
                // loadError.
                if (resp?.data != null) {
                    // These fields on the decoded bean are overwritten with the constructor
                    // values, including when those are empty strings.
                    val bean = resp.data!!.apply {
                        this.roomTitle = this@PartyRoomSettlementPageModel.roomTitle
                        this.ownerAvatar = this@PartyRoomSettlementPageModel.ownerAvatar
                        this.ownerNickname = this@PartyRoomSettlementPageModel.ownerNickname
                        this.ownerFrame = this@PartyRoomSettlementPageModel.ownerFrame
                    }
                    settlement = bean
                    loadError = false
                } else {
                    loadError = true
                }
                isLoading = false
            }
        }
    }

    private fun loadBanners() {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = UserApi.bannerList(1)
            val items = resp?.data?.items.orEmpty()
            withContext(Dispatchers.Main) {
                // Clearing first means a later call replaces the list rather than appending to it.
                banners.clear()
                val seen = HashSet<String>()
                val unique = buildList {
                    for (item in items) {
                        // Banners without an id are deduplicated by cover and url
                        val stableId = item.id?.takeIf { it.isNotEmpty() }
                            ?: "cover:${item.cover.orEmpty()}|url:${item.url.orEmpty()}"
                        // Items with ids "a", "a", "b" keep "a" and "b". Two id-less items with
                        // the same cover and url keep only the first.
                        if (!seen.add(stableId)) {
                            continue
                        }
                        add(item)
                    }
                }
                banners.addAll(unique)
            }
        }
    }
}
