/*
 * Integer codes for each kind of family activity, defined as constants numbered 1 through 10.
 */
package business.family

// 家族动态类型
object FamilyDynamicType {
    const val Create = 1
    const val Join = 2
    const val Quit = 3
    const val AppointElder = 4
    const val RemoveElder = 5
    const val Contribute = 6
    const val Kick = 7
    const val UpdateAnnouncement = 8
    const val LevelUp = 9
    const val InviteJoin = 10
}
