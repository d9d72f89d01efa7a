package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_meet_like_pressed
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import business.find.bean.RankItem
import business.model.api.getVoiceLikeDayRank
import business.model.api.getVoiceLikeRank
import business.model.api.getVoiceLikeWeekRank
import library.extension.OnFirstLaunch
import library.extension.orFalse
import library.polymer.Polymer
import library.polymer.rememberPolymerItems
import library.polymer.rememberPolymerState
import library.request.ListPage
import platform.RouteScreen

// Like-rank pager of VoiceLikeRankPage: the polymer list of rank items and their loading
// from the day, week and overall rank APIs.
class VoiceLikeRankPage(
    val voiceLikeIndex: Int,
    val index: Int,
) : RouteScreen() {
    companion object

    @Composable
    private fun LikeRankPagerContent(pagerIndex: Int, model: VoiceLikeRankPageModel, pagerIndexTop: Int) {
        val state = rememberPolymerState()
        val list = rememberPolymerItems()
        Polymer(
            list = list,
            modifier = Modifier.fillMaxSize(),
            state = state,
            onReloadRequest = remember(this, pagerIndex) {
                { _, query ->
                    loadLikeRankList(pagerIndex, query)
                }
            },
            register = {
                register(RankItem::class) { rankItem ->
                    RankItemCard(rankItem, model, list, pagerIndex, pagerIndexTop, Res.drawable.ic_meet_like_pressed)
                }
            }
        )
        // Loads only when the list is empty, so a list already held is not refetched.
        OnFirstLaunch {
            state.reloadIfEmpty()
        }
    }

    private suspend fun loadLikeRankList(pagerIndex: Int, pageToken: String?): ListPage<RankItem> {
        // Pager 0 loads the day rank, 1 the week rank and any other index the overall rank, 20
        // items per page.
        val result = when (pagerIndex) {
            0 -> getVoiceLikeDayRank(20, pageToken)
            1 -> getVoiceLikeWeekRank(20, pageToken)
            else -> getVoiceLikeRank(20, pageToken)
        }
        result?.data?.let { data ->
            data.items?.forEach {
                it.voice = data.voiceMap?.get(it.id ?: "")
                it.account = data.accountMap?.get(it.voice?.account_id)
                it.music = data.musicMap?.get(it.voice?.music_id)
            }
        }
        // A failed or empty response yields an empty page with pageMore false, so paging stops.
        return ListPage.create(
            result?.data?.items.orEmpty(),
            result?.data?.nextPageToken,
            result?.data?.pageMore.orFalse(),
        )
    }
}
