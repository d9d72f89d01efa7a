/*
 * Holds a user's profile as a kotlinx-serializable mutable object; every property has a default,
 * so an instance can be created empty and filled in field by field.
 */
package business.login.model

import kotlinx.serialization.Serializable

/**
 * 用户基本信息
 */
@Serializable
class BasicInformation {
    var name: String = ""
    var gender: Int = 1
    /**
     * The year, month and day stay at -1 until they are assigned.
     */
    var birthYear: Int = -1
    var birthMonth: Int = -1
    var birthDay: Int = -1
    var province: String = ""
    var city: String = ""
    var district: String = ""
    var tagIds: MutableList<String> = mutableListOf()
    var customTags: MutableList<String> = mutableListOf()
    var anonymousAvatar: String = ""
    var avatar: String = ""
    var avatarId: String = ""

    /**
     * The text form leaves out tagIds and customTags.
     */
    override fun toString(): String {
        return "BasicInformation(name='$name', gender=$gender, birthYear=$birthYear, birthMonth=$birthMonth, birthDay=$birthDay, province='$province', city='$city', district='$district', anonymousAvatar='$anonymousAvatar', avatar='$avatar', avatarId='$avatarId')"
    }
}
