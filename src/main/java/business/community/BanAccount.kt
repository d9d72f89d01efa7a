package business.community

import business.model.api.banUser
import platform.util.toast

// ban user
suspend fun banAccount(banTpe: Int, model: PersonMainPage.Model, banTimeCheckBoxList: List<String>, item: String, banBaseTimeInDay: Long) {
    // A missing account sends an empty id to banUser.
    val id = model.profile.account?.id ?: ""
    // ban length in days: 1, 3, 7 or 30 times the base time, by the selected option
    val banTimeBaseTime = banBaseTimeInDay.run {
        // An item not in the list gives index -1, which falls to 30 times.
        when (banTimeCheckBoxList.indexOf(item)) {
            0 -> this
            1 -> this * 3
            2 -> this * 7
            else -> this * 30
        }
    }

    if (banUser(banTpe, true, id, banTimeBaseTime)) {
        toast("操作成功")
    }
}
