/*
 * Function object that gives each follow item's followName as its grouping key.
 */
package business.community

import business.contact.model.bean.FollowItem

private object FollowNameGroupKey : (FollowItem) -> String {
    override fun invoke(item: FollowItem): String =
        followName(item)
}
