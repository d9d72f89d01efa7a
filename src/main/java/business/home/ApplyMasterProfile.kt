package business.home

import business.account.model.bean.MasterProfile
import business.account.model.singleton.AccountManager

import business.model.bean.Account
import platform.util.baseEventParams
import platform.util.currentTimeMillis
import platform.util.onEvent
import platform.util.readLong
import platform.util.timeInfo
import platform.util.writeLong

import business.meet.startBellMatch

/**
 * Applies a freshly decoded [MasterProfile] to the account state. A
 * non-null master goes to [AccountManager.master]; a non-null profile
 * goes to [AccountManager.updateProfile]. Without a profile nothing
 * further happens.
 *
 * When a profile is present, the following runs at most once per day:
 *
 * 1. compare the day of `currentTimeMillis()` with the day of the
 *    stored first-login time.
 * 2. if they differ, emit the `user_day_first_login` analytics event
 *    (with the user's gender) and store the new first-login time.
 * 3. start the bell match.
 */
suspend fun applyMasterProfile(masterProfile: MasterProfile) {
    masterProfile.master?.let { AccountManager.master = it }
    // Without a profile, the day gate, event, stamp and bell match are all skipped.
    val newProfile = masterProfile.profile ?: return
    AccountManager.updateProfile(newProfile)

    // first-login-of-the-day gate. ts is millis-since-epoch.
    val nowInfo = currentTimeMillis().timeInfo()
    val storedInfo = readLong("KV_USER_FIRST_LOGIN_TIME").timeInfo()
    // On a day already stamped, startBellMatch is skipped as well, so it runs only on the first
    // call of each day.
    if (nowInfo.isSameDay(storedInfo)) return

    // gender -> display string (gender==1 → "男" else "女").
    // daily-first-login analytics event.
    onEvent("user_day_first_login", "每日用户画像", baseEventParams {
        // Any gender value other than 1, including unset values, is reported as "女".
        val genderText = if (AccountManager.account.gender == Account.GENDER_MALE) "男" else "女"
        put("gender", genderText)
    }.toMap())

    // persist the stamp so a later call on the same day skips the event.
    writeLong("KV_USER_FIRST_LOGIN_TIME", currentTimeMillis())

    // Runs after the stamp is written.
    startBellMatch()
}
