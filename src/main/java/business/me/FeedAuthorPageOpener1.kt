/*
 * Navigates to the feed author's personal page when invoked, and does nothing if the feed has no
 * account id.
 */
package business.me

import business.community.PersonMainPage
import business.community.model.Feed
import platform.navigate

class FeedAuthorPageOpener1(private val feed: Feed) : () -> Unit {
    override fun invoke() {
        val accountId = feed.accountId
        if (accountId != null) {
            navigate(PersonMainPage(accountId, feed.account))
        }
    }
}
