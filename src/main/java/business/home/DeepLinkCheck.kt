/*
 * Reads a stored deep link one second after being called. For the /share/dna path, it opens the
 * sharer's DnaPage with the tag ids decoded from the link, or it shows a toast when the link names
 * the current account.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_share_vote_other
import business.account.model.singleton.AccountManager
import business.common.DatasStorage
import business.home.model.DeepLink
import business.me.DnaPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.extension.jsonUtil
import platform.navigate
import platform.util.log
import platform.util.toast

suspend fun checkDeepLink(scope: CoroutineScope) {
    // The caller's coroutine waits one second before the lookup is scheduled on the main thread.
    delay(1000)
    scope.launch(Dispatchers.Main) {
        val deepLink = DatasStorage.getData("MainPage", "deepLink") as DeepLink?
        if (deepLink != null){
            log("HomePage","deepLink : path = ${deepLink.path}, params = ${deepLink.params}")
            if (deepLink.path == "/share/dna"){
                val id = deepLink.params?.get("account_id")
                val tags = deepLink.params?.get("ids")
                // The ids value is read as a JSON array of strings; for example, ["3","7"] gives a
                // two-item list. Malformed JSON is printed and treated as no selection, so the
                // page still opens, with an empty list.
                val selectedTagIdList = if (!tags.isNullOrEmpty()){
                    try {
                        jsonUtil.decodeFromString<List<String>>(tags)
                    } catch (e: Exception){
                        e.printStackTrace()
                        null
                    }
                } else null
                (selectedTagIdList ?: listOf<String>()).let {
                    log("HomePage",  it.toString())
                    // Without account_id nothing happens, even when tags were decoded.
                    if (id != null){
                        if (id != AccountManager.accountId){
                            navigate(DnaPage(id, true, it))
                        } else {
                            // Sharing link points at the current account itself
                            scope.launch(Dispatchers.Main) {
                                Res.string.home_share_vote_other.toast()
                            }
                        }
                    }
                }
            }
        }
    }
}
