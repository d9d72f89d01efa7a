/*
 * Function object that delegates to followName, so it can serve as a (FollowItem) -> String key
 * selector.
 */
package business.gift

import business.contact.model.bean.FollowItem
import business.mall.followName

/**
 * 取关注项的显示名称，用于按字母分组。
 */
private object FollowNameKey : (FollowItem) -> String {
    override fun invoke(item: FollowItem): String {
        return followName(item)
    }
}
