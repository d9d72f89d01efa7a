/*
 * Fetches posted entries for one fixed tab, stores their count in that tab's counter state and
 * returns them.
 */
package business.find

import androidx.compose.runtime.MutableState

import business.find.bean.MatePublish
import business.model.api.getMatePublish

/**加载当前index页面的数据数量*/
class MatePostedPageLoadPartners(
    private val index: Int,
    private val gameMatePublish: MutableState<Int>,
    private val studyMatePublish: MutableState<Int>,
    private val monitorCPMatePublish: MutableState<Int>
) {
    // 参数未使用，页码由 index 决定
    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(page: Int, key: String): List<MatePublish> {
        // The request takes index + 1, so tab 0 asks for 1; missing data gives an empty list and
        // count 0.
        val partners = getMatePublish(index + 1).data?.partners ?: listOf()
        // Any index beyond 1 updates the third counter.
        when (index) {
            0 -> {
                gameMatePublish.value = partners.size
            }

            1 -> {
                studyMatePublish.value = partners.size
            }

            else -> {
                monitorCPMatePublish.value = partners.size
            }
        }
        return partners
    }
}
