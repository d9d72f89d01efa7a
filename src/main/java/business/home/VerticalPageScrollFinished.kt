/*
 * Handles the end of a vertical swipe: it clears the input text, works out the swipe direction
 * from lastVerticalPage, and for a one-step downward swipe sends the down-flip analytics at most
 * once per target per day. The per-day record is JSON in key-value storage, holding a day
 * timestamp and a map of checked target ids. lastVerticalPage is read before it is overwritten, so
 * the comparison must come first.
 */
package business.home

import business.account.model.singleton.AccountManager
import business.meet.model.MeetCheckedCollectDataBean
import business.meet.model.MeetCheckedCollectDataBeanItem
import business.model.bean.AccountDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.jsonUtil
import platform.util.baseEventParams
import platform.util.currentTimeMillis
import platform.util.log
import platform.util.onEvent
import platform.util.readString
import platform.util.thinkingTrackDataParam
import platform.util.timeInfo
import platform.util.writeString

suspend fun MeetPageModel.verticalPageScrollFinished(index: Int, target: AccountDetail?) {
    withContext(Dispatchers.Main) {
        inputText = ""
    }

    // Example: with a last page of 3, index 4 gives 1 (down) and index 2 gives 2 (up), while a
    // jump such as 3 to 6 or the same page gives 0, which sends nothing.
    val doNext = when {
        index - lastVerticalPage == 1 -> {
            1.also {
                log("MeetContentPage", "手动下滑")
            }
        }

        lastVerticalPage - index == 1 -> {
            2.also {
                log("MeetContentPage", "手动上滑")
            }
        }

        else -> {
            0
        }
    }

    //记录最后一次垂直切页的值
    lastVerticalPage = index

    // A missing, empty or undecodable record yields null, which the checks below treat as no day
    // and no checked ids.
    val bean: MeetCheckedCollectDataBean? = readString("KV_MEET_COLLECT_DATA_CHECKED")?.let { saved ->
        if (saved.isNotEmpty()) {
            try {
                jsonUtil.decodeFromString(MeetCheckedCollectDataBean.serializer(), saved)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
    }

    if (doNext == 1 && target != null) {
        // A null record gives day 0, which is never today, so the event is sent.
        val now = timeInfo(currentTimeMillis())
        // 仅当今天尚未对该目标统计过时才上报
        val checked = !now.isSameDay(timeInfo(bean?.day ?: 0L)) ||
                bean?.map?.get(target.id)?.checked != true
        if (checked) {
            onEvent(
                "meet_down_flip",
                "PPT下翻",
                baseEventParams {
                    //统计的是对目标用户的性别

                    this["gender_target_gender"] = "${
                        AccountManager.account.gender
                    }_${target.gender}"
                }.toMap()
            )
            thinkingTrackDataParam("story_down_flip", null)

            // 跨天后重新记录
            val checkedMap: Map<String, MeetCheckedCollectDataBeanItem> =
                if (timeInfo(currentTimeMillis()).isSameDay(timeInfo(bean?.day ?: 0L))) {
                    bean?.map ?: HashMap()
                } else {
                    // A stored day other than today starts an empty map, so the checked entries
                    // reset each day.
                    HashMap()
                }
            val updatedMap = checkedMap.toMutableMap()
            updatedMap[target.id] = MeetCheckedCollectDataBeanItem(target.id, true)
            // The saved record takes the current time as its day.
            val updatedBean = MeetCheckedCollectDataBean(currentTimeMillis(), updatedMap.toMap())
            val json = try {
                jsonUtil.encodeToString(MeetCheckedCollectDataBean.serializer(), updatedBean)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // If encoding fails nothing is written, so the same target can be reported again
            // today.
            if (json != null) {
                writeString("KV_MEET_COLLECT_DATA_CHECKED", json)
            }
        }
    }
}
