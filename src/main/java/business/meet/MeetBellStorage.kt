/*
 * Stores per-account meet bell settings in key-value storage: the open flag, a gender number, and
 * the last time the account entered. Each key ends with the account id, so accounts never share
 * values, and the default arguments use the current AccountManager account. All writes pass commit
 * = true.
 */
package business.meet

import business.account.model.singleton.AccountManager
import business.home.isSameDay
import platform.util.currentTimeMillis
import platform.util.readBoolean
import platform.util.readInt
import platform.util.readLong
import platform.util.writeBoolean
import platform.util.writeInt
import platform.util.writeLong

/**
 * Builds a per-account key; for example, account id abc gives KV_MEET_BELL_OPEN_STATUS_abc.
 */
fun meetBellOpenStatusKey(accountId: String = AccountManager.accountId): String {
    return "KV_MEET_BELL_OPEN_STATUS_$accountId"
}

/** 读取约玩小铃铛开关状态。 */
fun readMeetBellOpenStatus(defaultValue: Boolean = true): Boolean {
    return readBoolean(
        key = meetBellOpenStatusKey(),
        defaultValue = defaultValue,
    )
}

/** 写入约玩小铃铛开关状态。 */
fun writeMeetBellOpenStatus(open: Boolean) {
    writeBoolean(
        key = meetBellOpenStatusKey(),
        value = open,
        commit = true,
    )
}

fun meetBellGenderKey(accountId: String = AccountManager.accountId): String {
    return "KV_MEET_BELL_GENDER_$accountId"
}

/** 读取约玩小铃铛的性别。 */
fun readMeetBellGender(defaultGender: Int = -1): Int {
    // Returns -1 unless a gender was written or another default is passed.
    return readInt(
        key = meetBellGenderKey(),
        defaultValue = defaultGender,
    )
}

/** 写入约玩小铃铛的性别。 */
fun writeMeetBellGender(gender: Int) {
    writeInt(
        key = meetBellGenderKey(),
        value = gender,
        commit = true,
    )
}

fun meetBellLastEnterTimeKey(accountId: String = AccountManager.accountId): String {
    return "KV_MEET_BELL_LAST_ENTER_TIME_$accountId"
}

/** 判断当前账号今天是否已经进入过约玩。 */
fun readHasEnteredMeetBellToday(accountId: String = AccountManager.accountId): Boolean {
    val lastEnterTime = readLong(
        key = meetBellLastEnterTimeKey(accountId),
        defaultValue = 0L,
    )

    // A stored 0 means the account never entered, so the same-day check is skipped; a time from
    // yesterday returns false.
    return lastEnterTime > 0L &&
        isSameDay(currentTimeMillis(), lastEnterTime)
}

/** 记录当前账号已经进入过约玩。 */
fun writeMeetBellEnteredToday(accountId: String = AccountManager.accountId) {
    writeLong(
        key = meetBellLastEnterTimeKey(accountId),
        value = currentTimeMillis(),
        commit = true,
    )
}
