/*
 * Opens the visitor's profile page when the VIP card is valid. Otherwise it opens the VIP details
 * page.
 */
package business.home

import business.community.PersonMainPage
import business.meet.model.RecommendVisitorBean
import business.model.bean.VipCard
import business.vip.VipDetailPage
import platform.navigate

class VisitorProfileNavigation(
    private val vipCard: VipCard,
    private val visitor: RecommendVisitorBean,
) {
    fun execute() {
        if (vipCard.validVip()) {
            // A visitor without an account id opens nothing, even with a valid VIP card.
            val accountId = visitor.account?.id ?: return
            navigate(PersonMainPage(accountId))
        } else {
            navigate(VipDetailPage())
        }
    }
}
