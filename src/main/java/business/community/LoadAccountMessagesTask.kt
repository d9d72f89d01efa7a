package business.community

import business.account.model.singleton.AccountManager
import business.model.api.getAccountMsgList
import business.model.api.getMsgSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.orFalse
import platform.util.readLong
import platform.util.writeLong

internal class LoadAccountMessagesTask(
    private val model: PersonMainPage.Model,
) {

    suspend fun load() {
        val id = model.accountId
        val settleResult = getMsgSetting(id)
        val isClose = settleResult?.data?.is_close.orFalse()
        val result = getAccountMsgList(id, "", 100)
        // Both requests finish before switching threads; model fields are written only on the main
        // dispatcher.
        withContext(Dispatchers.Main) {
            model.close = isClose
            result?.data?.items?.let { chain ->
                val questionList = model.questions
                questionList.addAll(chain.onEachIndexed { index, bean ->
                    if (index == 0) {
                        // Only the signed-in user's own page reads and updates the stored marker.
                        if (model.accountId == AccountManager.accountId) {
                            val timeBean = bean.time
                            if (timeBean != null) {
                                // The first item's updatedAt is compared with the stored value,
                                // then stored, so a repeat load with an unchanged time yields
                                // false.
                                model.newMsg = readLong("KEY_LATEST_MSG") != timeBean.updatedAt
                                writeLong("KEY_LATEST_MSG", timeBean.updatedAt)
                            }
                        }
                    }
                    bean.apply {
                        // Null when accountMap has no entry for author_id.
                        account = result.data?.accountMap?.get(bean.author_id)
                    }
                })
            }
        }
    }

}
