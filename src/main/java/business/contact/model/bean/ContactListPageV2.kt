/*
 * Turns a serialized contact page into a ListPage: each worn badge gets the page's badge model
 * with the matching id, any friend object receives those badges plus the admin and invisible
 * flags, and contacts are returned sorted by order.
 */
package business.contact.model.bean

import business.community.model.BadgeModel
import kotlinx.serialization.Serializable
import library.request.ListPage
import library.request.TransformListPage

@Serializable
class ContactListPageV2 : TransformListPage<ContactItem>() {

    var items: List<ContactItem> = emptyList()

    var badges: List<BadgeModel> = emptyList()

    override fun transform(): ListPage<ContactItem> {

        val contactList = mutableListOf<ContactItem>()

        items.forEach { contact ->

            val wearBadges = contact.wearBadges

            // Attach the full badge model to each worn badge by product id
            wearBadges.forEach { badge ->

                val badgeModel = badges.find { it.id == badge.productId }

                // A worn badge with no matching id keeps whatever badge it already had.
                if (badgeModel != null){
                    badge.badge = badgeModel
                }
            }

            contact.friend?.wearBadges = wearBadges
            contact.friend?.isAuditor = contact.isAdmin
            contact.friend?.invisible = contact.isInvisible

            contactList.add(contact)
        }

        // Highest order comes first, and contacts with equal order keep their incoming order
        // because the sort is stable.
        val sortedContacts = contactList.sortedByDescending { it.order }

        return ListPage.create(sortedContacts, nextPageToken, pageMore)
    }

}
