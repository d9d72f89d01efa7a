package business.community.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ago
import and.composeapp.generated.resources.days
import and.composeapp.generated.resources.home_tab_find
import and.composeapp.generated.resources.hours
import and.composeapp.generated.resources.just_now
import and.composeapp.generated.resources.minute
import and.composeapp.generated.resources.minutes
import and.composeapp.generated.resources.months
import and.composeapp.generated.resources.second
import and.composeapp.generated.resources.years
import androidx.compose.runtime.Composable
import business.account.model.singleton.AccountManager
import business.model.singleton.LocalLocationManager
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import platform.util.currentTimeMillis

@Composable
fun getTimeStrDiscover(startTime: Long): String {
    val nowTime = currentTimeMillis()
    // Whole minutes elapsed. A start time in the future gives a negative value and falls into the
    // just-now branch.
    val diffTime = (nowTime - startTime) / (1000 * 60)
    val diffHour = diffTime / 60
    val diffDay = diffHour / 24
    val diffMonth = diffDay / 30
    val diffYear = diffDay / 365

    return when {
        diffTime < 1 -> stringResource(Res.string.just_now) + stringResource(Res.string.home_tab_find)
        diffTime in 1..<60 -> diffTime.toString() + stringResource(Res.string.minutes) + stringResource(Res.string.ago) + stringResource(
            Res.string.home_tab_find
        )

        // Hours and days are not wrapped. 90 minutes gives diffHour 1 and shows one hour ago.
        diffHour in 1..<24 -> diffHour.toString() + stringResource(Res.string.hours) + stringResource(Res.string.ago) + stringResource(
            Res.string.home_tab_find
        )

        diffDay in 1..<30 -> diffDay.toString() + stringResource(Res.string.days) + stringResource(Res.string.ago) + stringResource(
            Res.string.home_tab_find
        )

        // Reached only at 30 days or more, because the day branch above takes 1 to 29. Months
        // count 30 days and years 365, so 360 to 364 days reads as 12 months.
        diffYear < 1 -> diffMonth.toString() + stringResource(Res.string.months) + stringResource(
            Res.string.ago
        ) + stringResource(
            Res.string.home_tab_find
        )

        else -> diffYear.toString() + stringResource(Res.string.years) + stringResource(Res.string.ago) + stringResource(
            Res.string.home_tab_find
        )
    }
}

/**
 * Units are picked by substring match on format. Days are never wrapped or padded. Hours, minutes
 * and seconds wrap and get a leading zero, so 90061000 ms gives 1 day 01 h 01 m 01 s.
 */
suspend fun getTimeCountdown(spend: Long, format: String = "天小时分秒"): String {
    val second = spend / 1000
    val minute = second / 60
    val hour = minute / 60
    val day = hour / 24

    val hour2 = hour % 24
    val minute2 = minute % 60
    val second2 = second % 60

    val sb = StringBuilder()
    if (format.contains("天")) {
        sb.append("$day" + getString(Res.string.days))
    }
    if (format.contains("小时")) {
        sb.append((if (hour2 < 10) "0" else "") + "$hour2" + getString(Res.string.hours))
    }
    if (format.contains("分")) {
        sb.append((if (minute2 < 10) "0" else "") + "$minute2" + getString(Res.string.minute))
    }
    if (format.contains("秒")) {
        sb.append((if (second2 < 10) "0" else "") + "$second2" + getString(Res.string.second))
    }
    return sb.toString()
}

/**
 * Same output as getTimeCountdown, but reads strings through stringResource so it can run during
 * composition.
 */
@Composable
fun getTimeCountdownCompose(spend: Long, format: String = "天小时分秒"): String {
    val second = spend / 1000
    val minute = second / 60
    val hour = minute / 60
    val day = hour / 24

    val hour2 = hour % 24
    val minute2 = minute % 60
    val second2 = second % 60

    val sb = StringBuilder()
    if (format.contains("天")) {
        sb.append("$day" + stringResource(Res.string.days))
    }
    if (format.contains("小时")) {
        sb.append((if (hour2 < 10) "0" else "") + "$hour2" + stringResource(Res.string.hours))
    }
    if (format.contains("分")) {
        sb.append((if (minute2 < 10) "0" else "") + "$minute2" + stringResource(Res.string.minute))
    }
    if (format.contains("秒")) {
        sb.append((if (second2 < 10) "0" else "") + "$second2" + stringResource(Res.string.second))
    }
    return sb.toString()
}

fun daysFromToday(timestamp: Long): Int {
    val from = currentTimeMillis()
    // Integer division truncates toward zero, so a partial day counts as 0 and a future timestamp
    // gives 0 or less.
    return ((from - timestamp) / (1000 * 60 * 60 * 24)).toInt()
}

fun getUserSettedLoc(list: List<String>):String{
    var province = LocalLocationManager.getAreaById(list.getOrNull(0) ?: "") ?: ""
    // Only when the second id is "90" is the third id passed in. The most specific non-empty name
    // wins.
    val country = if ((list.getOrNull(1) ?: "") == "90"){
        LocalLocationManager.getAreaById(list.getOrNull(0) ?:"",list.getOrNull(1)?:"",list.getOrNull(2)?:"") ?: ""
    }
    else{
        LocalLocationManager.getAreaById(list.getOrNull(0) ?:"",list.getOrNull(1)?:"") ?: ""
    }

    if (country.isNotEmpty()){
        return country
    }
    else if(province.isNotEmpty()){
        return province
    }
    return ""
}

fun getIpLoc():String{
    // The profile region takes precedence over the account's ipRegion.
    val region = AccountManager.profile.region?:AccountManager.account.ipRegion
    return (region?.city ?: "").ifEmpty { region?.province ?: "" }
}

fun cityFromLocInfo(locs:List<String>):String{
    return (locs.getOrNull(1) ?: "").ifEmpty { locs.getOrNull(0)?:"" }
}
