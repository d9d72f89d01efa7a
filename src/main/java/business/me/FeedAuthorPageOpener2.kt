/*
 * When invoked, opens the personal page of the feed's author; a null account id makes it a no-op.
 */
package business.me

import business.community.PersonMainPage
import business.community.model.Feed
import platform.navigate

class FeedAuthorPageOpener2(private val feed: Feed) : () -> Unit {
    override fun invoke() {
        val accountId = feed.accountId
        if (accountId != null) {
            navigate(PersonMainPage(accountId, feed.account))
        }
    }
}
