package business.find

import androidx.compose.runtime.snapshots.SnapshotStateList
import business.me.model.IntimacyRank
import business.model.api.UserApi
import library.extension.orFalse
import library.request.ListPage
import platform.RouteScreen

class VoiceLikeRankPage : RouteScreen() {

    companion object

    // Loads one page of hall-of-fame ranks. On the first page the top three go to headerList.
    private suspend fun loadHallOfFameList(headerList:SnapshotStateList<IntimacyRank>,nextPageToken: String?): ListPage<IntimacyRank> {
        val newList = mutableListOf<IntimacyRank>()

        val result = UserApi.getHallOfFameListRanks(nextPageToken.orEmpty(),1)
        // An id absent from accountsMap leaves account null.
        result.data?.items?.forEach { rank ->
            val accountBasic = result.data?.accountsMap?.get(rank.account_id)
            rank.account = accountBasic
        }
        // A null or empty token marks the first page, the only case that resets the header.
        if(nextPageToken.isNullOrEmpty().not()){
            newList.addAll(result.data?.items?:emptyList())
        }else{
            headerList.clear()
            result.data?.items.let {
               // With 10 items, 3 fill the header and 7 the page; with 3 or fewer, all go to the
               // header and the page is empty.
               if(it?.size?:0 > 3){
                   headerList.addAll(it?.subList(0,3)?:emptyList())
                   newList.addAll(it?.subList(3,it.size)?: emptyList())
               }else{
                   headerList.addAll(it?:emptyList())
               }
            }
        }

        val nextToken = result.data?.nextPageToken
        return ListPage.create(newList, nextToken, result.data?.pageMore.orFalse())
    }
}
