/*
 * Three constant title-code strings that label party contribution titles.
 */
package business.message.room.voice.model.bean

object PartyContributionTitleCodes {
    const val GUARDIAN = "shouhuzhe"
    const val OFFICER = "gongxianguan"
    const val CONTRIBUTOR = "gongxianyuan"
}
