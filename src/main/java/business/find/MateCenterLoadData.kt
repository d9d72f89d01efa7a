/*
 * Requests a page of mates with the current page token, and attaches each item's account and
 * monitor data from the response maps. It then appends the items to the model's list on the main
 * thread. After the last page of the initial load, it selects a mate and scrolls to it. An empty
 * list gets one placeholder entry, and the loading flag is cleared either way.
 */
package business.find

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import business.find.bean.MateBean
import business.model.api.getMateList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.readString
import platform.util.writeString

suspend fun mateCenterLoadData(token:MutableState<String>,model:MateCenterViewModel, page:MateCenterPage, rememberLazyListState:LazyListState,pageMore:MutableState<Boolean>,
                                 isInitData:MateCenterViewModel,selectedMateIndex:MateCenterViewModel,isLoading:MutableState<Boolean>) {
    val result = getMateList(getToken(token), 10)
    result?.data?.let { response  ->
        response.items?.forEach { bean ->
            bean.partnerAccount = response.accountMap?.get(bean.partner_account_id)
            bean.usageData = response.partner_monitor_map?.get(bean.partner_account_id)
        }
        val tpageMore = response.page_more
        val tpageToken = response.next_page_token
        withContext(Dispatchers.Main){
            setPageMore(pageMore,tpageMore)
            // An empty token means this is the first page, so old mates are cleared; this check
            // must run before setToken below overwrites the token.
            if (getToken(token) == ""){
                model.mates.clear()
            }
            // A null next token is stored as empty, so the next call starts over and clears the
            // list.
            setToken(token, tpageToken ?: "")
            model.mates.addAll(response.items ?: listOf())
            // Selection runs only on the initial load and only after the final page, so every mate
            // is present when searching by id; setIsInitData(false) below stops it from repeating.
            if (getIsInitData(isInitData) && !getPageMore(pageMore)) {
                // 优先使用页面的partnerId，如果为空则从缓存中获取上次选中的伙伴
                val partnerId = page.partnerId
                if (partnerId.isNotEmpty()) {
                    val index = model.mates.toList().indexOfFirst { it.partner_account_id == partnerId }
                    // If the page's partner is not in the list, nothing is selected or cached, but
                    // the tab setting below still applies.
                    if (index != -1) {
                        setSelectedMateIndex(selectedMateIndex,index)
                        // 保存到缓存
                        writeString("KV_LAST_MATE_ID", partnerId)
                        // 滚动到选中项
                        rememberLazyListState.scrollToItem(index)
                    }
                    // 根据页面的initIsMyTask设置任务页面内初始tab
                    page.initIsMyTask?.let {
                        // 设置初始tab位置
                        model.selectedTaskTabIndex = if (it) 1 else 0
                    }
                } else {
                    // 尝试从缓存中获取上次选中的伙伴ID
                    val lastPartnerId = readString("KV_LAST_MATE_ID")
                    if (!lastPartnerId.isNullOrEmpty()) {
                        val index = model.mates.toList().indexOfFirst { it.partner_account_id == lastPartnerId }
                        if (index != -1) {
                            setSelectedMateIndex(selectedMateIndex,index)
                            rememberLazyListState.scrollToItem(index)
                        }
                    }
                }
                setIsInitData(isInitData, false)
            }
            // The placeholder MateBean keeps the list non-empty while noMate records that there
            // are no real mates.
            if (model.mates.isEmpty()) {
                // 没有数据，创建一个empty
                model.mates.add(MateBean())
                model.noMate = true
            } else {
                model.noMate = false
            }
        }
    }
    // This also runs when result or its data is null, so a failed request still ends loading.
    setIsLoading(isLoading,false)
}
