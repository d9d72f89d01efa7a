package business.family

import business.model.bean.Account

/**
 * 家族成员信息模型
 */
data class FamilyDetailMember(
    val id: String,
    val name: String,
    val avatarUrl: String,
    val role: FamilyMemberRole,
    val activityText: String = "",
    val activityValue: Int = 0,
    val weekActivityValue: Int = 0,
    val dailyActivityValue: Int = 0,
    val joinDays: Int = 1,
    val inParty: Boolean = false,
    val gender: Int = 0,
    val richLevel: Int = -1,
    val richSmallLevel: Int = 0,
    val charmLevel: Int = -1,
    val charmSmallLevel: Int = 0,
    val activeLevel: Int = 0,
    val account: Account? = null
)
