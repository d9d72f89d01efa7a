package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_voice_gift
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import business.find.bean.RankItem
import business.model.api.getVoiceGiftDayRank
import business.model.api.getVoiceGiftRank
import business.model.api.getVoiceGiftWeekRank
import library.extension.OnFirstLaunch
import library.extension.orFalse
import library.polymer.Polymee
import library.polymer.rememberPolymerItems
import library.polymer.rememberPolymerState
import library.polymer.Polymer
import library.request.ListPage
import platform.RouteScreen

class VoiceLikeRankPage: RouteScreen() {

    companion object

    @Composable
    private fun GiftRankPagerContent(pagerIndex: Int, model: VoiceLikeRankPageModel, pagerIndexTop: Int) {
        val listState = rememberPolymerState()
        val list = rememberPolymerItems()
        Polymer(
            list,
            Modifier.fillMaxSize(),
            listState,
            requestLoader = remember(pagerIndex) {
                { _: Int, nextToken: String ->
                    loadGiftRankList(pagerIndex, nextToken)
                }
            },
            polymee = remember(pagerIndex, pagerIndexTop, model, list) {
                { polymer: Polymee ->
                    polymer.register(RankItem::class) { rankItem ->
                        RankItemCard(rankItem, model, list, pagerIndex, pagerIndexTop, Res.drawable.ic_voice_gift)
                    }
                }
            }
        )
        // Loads the first page once, when first shown.
        OnFirstLaunch {
            listState.refresh()
        }
    }

    private suspend fun loadGiftRankList(pagerIndex: Int, pageToken: String?): ListPage<RankItem> {
        // Index 0 loads the day ranking, 1 the week ranking, and any other index the overall
        // ranking. Each request asks for 20 items.
        val result = when (pagerIndex) {
            0 -> getVoiceGiftDayRank(20, pageToken)
            1 -> getVoiceGiftWeekRank(20, pageToken)
            else -> getVoiceGiftRank(20, pageToken)
        }
        // Items are filled in place from lookup maps in the same response. A missing voice leaves
        // account and music null as well.
        result?.data?.items?.forEach { item ->
            item.voice = result.data?.voiceMap?.let { map -> map[item.id ?: ""] }
            item.account = result.data?.accountMap?.get(item.voice?.account_id)
            item.music = result.data?.musicMap?.get(item.voice?.music_id)
        }
        // A null response yields an empty page with no further pages.
        return ListPage.create(result?.data?.items ?: emptyList(), result?.data?.nextPageToken, result?.data?.pageMore.orFalse())
    }
}
