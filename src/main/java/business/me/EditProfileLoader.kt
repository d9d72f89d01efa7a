/*
 * Copies a loaded ProfileModel into a page's Compose state holders, then pushes the same profile
 * into AccountManager. It marks refreshing as finished and content as loaded before it fills the
 * fields. It differs from applyProfileContent in EditProfilePage: it reads showName, treats a
 * missing gender as male, and keeps the current tags when the profile has none.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_female
import and.composeapp.generated.resources.common_male
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.account.model.singleton.AccountManager
import business.me.model.ProfileModel
import business.model.bean.Dna
import business.model.bean.Tag
import org.jetbrains.compose.resources.getString
import platform.util.time2Date

/** 将已加载的 [ProfileModel] 应用到各页面状态，并同步到 AccountManager。 */
internal suspend fun loadProfile(
	profile: ProfileModel,
	refreshing: MutableState<Boolean>,
	impressions: SnapshotStateList<Dna>,
	hasLoadedContent: MutableState<Boolean>,
	aboutMe: MutableState<String>,
	name: MutableState<String>,
	gender: MutableState<String>,
	birthday: MutableState<String>,
	height: MutableState<Int>,
	tags: SnapshotStateList<Tag>,
) {
	var account = profile.account
	refreshing.value = false
	hasLoadedContent.value = true
	aboutMe.value = account?.aboutMe ?: ""
	name.value = account?.showName ?: ""
	// A null account or null gender falls back to 1, so it shows the male text. Any other number
	// gives the female text.
	val genderStr = getString((if ((account?.gender ?: 1) == 1) Res.string.common_male else Res.string.common_female))
	gender.value = genderStr
	// A missing birthday is passed to time2Date as 0L with the yyyy-MM-dd pattern.
	birthday.value = time2Date(account?.birthday ?: 0L, "yyyy-MM-dd")
	height.value = account?.height ?: 0
	// Tags are replaced only when the profile carries a list, so a null list leaves the current
	// chips. Impressions below are always cleared and refilled.
	profile.tags?.let { ts ->
		tags.clear()
		tags.addAll(ts)
	}
	impressions.clear()
	impressions.addAll(profile.impressions ?: arrayListOf())
	// This runs after every holder is set, so AccountManager receives the whole profile, not the
	// page's converted strings.
	AccountManager.updateProfile(profile)
}
