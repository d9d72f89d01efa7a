/*
 * Shared helpers for community feed screens: relative-time and countdown text, compact counts,
 * photo grid sizes and corner shapes, location names, admin privilege checks, and the action menus
 * for feeds and comments. The image composables show either a photo or a blocked placeholder, and
 * offer a reload after a load error. Post deletion branches on the admin flag: an admin removing
 * another user's post picks a reason in a dialog, while anyone else confirms an alert, and both
 * paths run on Dispatchers.IO. PK polls draw as two slanted Canvas bars, or as a list from three
 * options up; applyVote updates FeedPkInfo in place.
 */
package business.community.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ago
import and.composeapp.generated.resources.days
import and.composeapp.generated.resources.hours
import and.composeapp.generated.resources.just_now
import and.composeapp.generated.resources.minutes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import business.model.bean.Photo
import business.model.bean.Time
import org.jetbrains.compose.resources.stringResource
import platform.util.currentTimeMillis
import platform.util.timeInfo
import and.composeapp.generated.resources.home_tab_find
import and.composeapp.generated.resources.minute
import and.composeapp.generated.resources.months
import and.composeapp.generated.resources.second
import and.composeapp.generated.resources.years
import business.account.model.singleton.AccountManager
import business.model.singleton.LocalLocationManager
import org.jetbrains.compose.resources.getString
import and.composeapp.generated.resources.block
import and.composeapp.generated.resources.cancel_recommend
import and.composeapp.generated.resources.delete_feed
import and.composeapp.generated.resources.forbid_modify_name
import and.composeapp.generated.resources.illegal_picture
import and.composeapp.generated.resources.mute
import and.composeapp.generated.resources.pin
import and.composeapp.generated.resources.pin_cancel
import and.composeapp.generated.resources.recommend
import and.composeapp.generated.resources.report
import and.composeapp.generated.resources.reset_name
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import business.community.model.Feed
import kotlin.Pair
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.StringResource
import and.composeapp.generated.resources.advertisement
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_delete
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.copy
import and.composeapp.generated.resources.defamation
import and.composeapp.generated.resources.delete_post
import and.composeapp.generated.resources.delete_post_warn
import and.composeapp.generated.resources.fraud
import and.composeapp.generated.resources.gamble
import and.composeapp.generated.resources.ic_reload_img
import and.composeapp.generated.resources.insult
import and.composeapp.generated.resources.other
import and.composeapp.generated.resources.politics
import and.composeapp.generated.resources.public_contact
import and.composeapp.generated.resources.reply
import and.composeapp.generated.resources.self_harm
import and.composeapp.generated.resources.teenager
import and.composeapp.generated.resources.uncomfortable
import and.composeapp.generated.resources.unhealthy_content
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import business.community.feeddetail.FeedDetailPage2ViewModel
import business.community.model.FeedComment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.colorBg
import library.extension.rememberSaveableMutableStateOf
import library.widget.dialog.showAlertDialog
import platform.widget.NetImage
import platform.widget.NetImageListener
import and.composeapp.generated.resources.ic_arrow_drawdown_black
import and.composeapp.generated.resources.select_delete_reason
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import library.extension.background
import library.extension.color333
import library.extension.color666
import library.extension.ColorA
import library.widget.appButtonColors
import platform.util.getScreenSize
import platform.util.showComposeDialog
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import library.widget.darkTextColor
import org.jetbrains.compose.resources.DrawableResource
import and.composeapp.generated.resources.have_select
import and.composeapp.generated.resources.ic_colored_middle_pk
import and.composeapp.generated.resources.ic_pk_left_top
import and.composeapp.generated.resources.ic_pk_right_bottom
import and.composeapp.generated.resources.users_have_participate
import and.composeapp.generated.resources.vote_title
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.style.TextOverflow
import business.community.model.FeedPk
import business.community.model.FeedPkInfo
import kotlin.math.max
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color999
import platform.util.log
import library.widget.themeColorPurple
import and.composeapp.generated.resources.vote_success
import business.model.api.BaseAPI
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe
import library.widget.redDotColor
import platform.util.thinkingTrackDataParam
import platform.util.toast
import androidx.compose.foundation.Canvas
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import kotlin.math.PI
import kotlin.math.sin

/**
 * Picks the relative-time format for a Time value. A null Time, or one with neither timestamp
 * above zero, yields "--". Recommend-type items use the discover wording and fall back to "--"
 * when only updatedAt is set. Other items always format createdAt, so a Time with createdAt 0 and
 * updatedAt set ends up as the empty string returned by the Long overload.
 */
@Composable
fun getTimeStr(time: Time?, isRecommendType: Boolean = false): String {
    if (time != null && (time.createdAt > 0 || time.updatedAt > 0)) {
        return if (isRecommendType) {
            if (time.createdAt > 0) getTimeStrDiscover(time.createdAt) else "--"
        } else {
            getTimeStr(time.createdAt)
        }
    }
    return "--"
}

/**
 * Formats the time elapsed since startTime as a relative string, or as a calendar date once it is
 * a week or older. Each unit comes from integer division and is truncated: a post made 90 minutes
 * ago gives min 90, h 1, d 0 and renders as "1" followed by the hours and ago strings.
 */
@Composable
fun getTimeStr(startTime: Long): String {
    // Non-positive timestamps count as unset and produce an empty string rather than a relative
    // time.
    if (startTime <= 0L) {
        return ""
    }
    // Minutes since startTime, measured against the device clock; a startTime in the future gives
    // a negative value and falls through to the just-now text.
    val min = (currentTimeMillis() - startTime) / (1000 * 60)
    val h = min / 60
    val d = h / 24
    return when {
        // Seven days or more switch to an absolute date built from timeInfo's year, month and
        // dayOfMonth joined by hyphens, with no zero padding added here.
        d >= 7 -> {
            val info = timeInfo(startTime)
            "${info.year}-${info.month}-${info.dayOfMonth}"
        }

        // Only one to six days reach this branch, because seven is already taken by the case
        // above; zero days falls through to the hour check.
        d in 1..7 -> "${d}${stringResource(Res.string.days)}${stringResource(Res.string.ago)}"

        h >= 1 -> "${h}${stringResource(Res.string.hours)}${stringResource(Res.string.ago)}"

        min >= 1 -> "${min}${stringResource(Res.string.minutes)}${stringResource(Res.string.ago)}"

        else -> stringResource(Res.string.just_now)
    }
}

// Shortens counts: thousands as "k", ten-thousands as "w".
fun getSimpleCount(count: Int?, defaultText: String = "0", passThousand: Boolean = false): String {
    // Branches are checked top to bottom: null, zero and negative counts return defaultText, and
    // values under 1000 print unchanged.
    return when {
        count == null || count <= 0 -> defaultText

        count < 1000 -> "$count"

        // Thousands keep one truncated decimal digit: 1234 gives a=1, b=2 and "1.2k", while 1050
        // gives b=0 and "1k". With passThousand set, the shortening is skipped and the full number
        // prints.
        count in 1000..9999 -> if (passThousand) {
            "$count"
        } else {
            val a = count / 1000
            val b = count % 1000 / 100
            if (b > 0) {
                "$a.${b}k"
            } else {
                "${a}k"
            }
        }

        // Ten-thousands use the same scheme with "w": 25600 gives a=2, b=5 and "2.5w", and 30999
        // gives "3w" because the digit is truncated, not rounded.
        count >= 10000 -> {
            val a = count / 10000
            val b = count % 10000 / 1000
            if (b > 0) {
                "$a.${b}w"
            } else {
                "${a}w"
            }
        }

        else -> defaultText
    }
}

/**
 * Returns the display width and height in dp for a feed's photos, which FeedStatusNetImage applies
 * through its size modifier. A single photo is sized from its aspect ratio inside a 240dp box, two
 * or four photos use 120dp cells, three and five or more use 98dp cells, and a null or empty list
 * gives 0 to 0.
 */
fun getImageSize(photos: List<Photo>?): Pair<Int, Int> {

    if (!photos.isNullOrEmpty()) {
        val photosSize = photos.size

        if (photosSize == 1) {
            val singleWidth = 240
            val minSize = 96
            val maxSize = 240

            // Without valid dimensions, the single photo is shown as a 240dp square.
            if (photos[0].width > 0 && photos[0].height > 0) {
                val ratio = photos[0].width.toFloat() / photos[0].height.toFloat()
                return when {
                    // Moderate ratios keep the aspect: a 480 by 240 photo has ratio 2 and becomes
                    // 240 to 120, and a 300 by 400 photo has ratio 0.75 and becomes 180 to 240.
                    // Ratios within about 5% of square are drawn as 240dp squares.
                    ratio.toDouble() > 0.4 && ratio.toDouble() < 2.5 -> {
                        when {
                            ratio > 1.05f -> {
                                singleWidth to (singleWidth / ratio).toInt()
                            }

                            ratio < 1.05f && ratio > 0.95f -> {
                                singleWidth to singleWidth
                            }

                            else -> {
                                (singleWidth * ratio).toInt() to singleWidth
                            }
                        }
                    }

                    // Very wide photos are clamped to 240 by 96 and very tall ones, with ratio 0.4
                    // or less, to 96 by 240; the default Crop scaling in FeedNetImage then fills
                    // that box.
                    ratio >= 2.5 -> {
                        singleWidth to minSize
                    }

                    ratio <= 0.4 -> {
                        minSize to maxSize
                    }
                    else -> {
                        0 to 0
                    }
                }
            } else {
                return singleWidth to singleWidth
            }
        }

        if (photosSize == 2) {
            val width = 120
            return width to width
        }

        if (photosSize == 3) {
            val width = 98
            return width to width
        }

        if (photosSize == 4) {
            val width = 120
            return width to width
        }

        // Five or more photos all share 98dp cells, the same size as the three-photo layout.
        if (photosSize >= 5) {
            val width = 98
            return width to width
        }
    }

    return 0 to 0
}

// Rounds only the outer corners of the photo grid, depending on the cell's position.
fun getImageShape(photoCount: Int, index: Int): RoundedCornerShape {
    // Counts 1 to 9 each have a table indexed by position in row-major order. Two and three photos
    // form a single row, four form a 2x2 grid, and five or more fill rows of three. Zero or more
    // than nine falls back to a shape with all corners rounded by 6dp.
    return when (photoCount) {
        1 -> RoundedCornerShape(6.dp)
        2 -> when (index) {
            0 -> RoundedCornerShape(topStart = 6.dp, topEnd = 0.dp, bottomStart = 6.dp, bottomEnd = 0.dp)
            else -> RoundedCornerShape(topStart = 0.dp, topEnd = 6.dp, bottomStart = 0.dp, bottomEnd = 6.dp)
        }
        3 -> when (index) {
            0 -> RoundedCornerShape(topStart = 6.dp, topEnd = 0.dp, bottomStart = 6.dp, bottomEnd = 0.dp)
            1 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            else -> RoundedCornerShape(topStart = 0.dp, topEnd = 6.dp, bottomStart = 0.dp, bottomEnd = 6.dp)
        }
        4 -> when (index) {
            0 -> RoundedCornerShape(topStart = 6.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            1 -> RoundedCornerShape(topStart = 0.dp, topEnd = 6.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            2 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 6.dp, bottomEnd = 0.dp)
            else -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 6.dp)
        }
        // With five photos, the third cell ends the top row and has no cell below it in the
        // two-cell second row, so it rounds both right corners.
        5 -> when (index) {
            0 -> RoundedCornerShape(topStart = 6.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            1 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            2 -> RoundedCornerShape(topStart = 0.dp, topEnd = 6.dp, bottomStart = 0.dp, bottomEnd = 6.dp)
            3 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 6.dp, bottomEnd = 0.dp)
            else -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 6.dp)
        }
        6 -> when (index) {
            0 -> RoundedCornerShape(topStart = 6.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            1 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            2 -> RoundedCornerShape(topStart = 0.dp, topEnd = 6.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            3 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 6.dp, bottomEnd = 0.dp)
            4 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            5 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 6.dp)
            else -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
        }
        7 -> when (index) {
            0 -> RoundedCornerShape(topStart = 6.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            1 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            2 -> RoundedCornerShape(topStart = 0.dp, topEnd = 6.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            3 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            4 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            5 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 6.dp)
            // With seven photos, the last cell sits alone in the third row and rounds both bottom
            // corners, while index 5 rounds bottomEnd because the cell under it is empty.
            6 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 6.dp, bottomEnd = 6.dp)
            else -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
        }
        8 -> when (index) {
            0 -> RoundedCornerShape(topStart = 6.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            1 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            2 -> RoundedCornerShape(topStart = 0.dp, topEnd = 6.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            3 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            4 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            5 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 6.dp)
            6 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 6.dp, bottomEnd = 0.dp)
            7 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 6.dp)
            else -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
        }
        9 -> when (index) {
            0 -> RoundedCornerShape(topStart = 6.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            1 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            2 -> RoundedCornerShape(topStart = 0.dp, topEnd = 6.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            3 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            4 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            5 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            6 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 6.dp, bottomEnd = 0.dp)
            7 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            8 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 6.dp)
            else -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
        }
        else -> RoundedCornerShape(6.dp)
    }
}

@Composable
fun getTimeStrDiscover(startTime: Long): String {
    // Relative age with the discover suffix appended to every variant. Months are 30-day blocks
    // and years are 365-day blocks: 45 days gives 1 month and 400 days gives 1 year. The checks
    // run minutes, then hours, then days, so the first unit that is at least 1 and below its next
    // boundary wins.
    val nowTime = currentTimeMillis()
    val diffTime = (nowTime - startTime) / (1000 * 60)
    val diffHour = diffTime / 60
    val diffDay = diffHour / 24
    val diffMonth = diffDay / 30
    val diffYear = diffDay / 365

    return when {
        // Also covers a startTime ahead of the device clock: the negative difference shows as just
        // now.
        diffTime < 1 -> stringResource(Res.string.just_now) + stringResource(Res.string.home_tab_find)
        diffTime in 1..<60 -> diffTime.toString() + stringResource(Res.string.minutes) + stringResource(Res.string.ago) + stringResource(
            Res.string.home_tab_find
        )

        diffHour in 1..<24 -> diffHour.toString() + stringResource(Res.string.hours) + stringResource(Res.string.ago) + stringResource(
            Res.string.home_tab_find
        )

        diffDay in 1..<30 -> diffDay.toString() + stringResource(Res.string.days) + stringResource(Res.string.ago) + stringResource(
            Res.string.home_tab_find
        )

        // From 30 to 364 days, the month count runs from 1 to 12, since 360 to 364 days all divide
        // to 12.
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
 * Formats a duration in milliseconds as a countdown, appending only the parts whose marker appears
 * in format; the default format holds all four. Days are unpadded and the other parts are
 * zero-padded to two digits: 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, and renders "1",
 * "01", "01", "01", each followed by its unit string. getString is a suspend call, which lets this
 * run outside composition.
 */
suspend fun getTimeCountdown(spend: Long, format: String = "天小时分秒"): String {
    val second = spend / 1000
    val minute = second / 60
    val hour = minute / 60
    val day = hour / 24

    // The remainders keep hours, minutes and seconds within a day, hour and minute, so a format
    // without the day marker drops whole days: 25 hours shows as "01" hours.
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

@Composable
fun getTimeCountdownCompose(spend: Long, format: String = "天小时分秒"): String {
    // Composable twin of getTimeCountdown with the same arithmetic and padding; it reads unit
    // strings through stringResource, so it must be called during composition.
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
    // Whole days elapsed since timestamp, truncated toward zero: 36 hours ago gives 1, and a
    // future timestamp gives zero or a negative count. The divisor of 86,400,000 fits in an Int,
    // and the Long difference keeps the division in Long.
    val from = currentTimeMillis()
    return ((from - timestamp) / (1000 * 60 * 60 * 24)).toInt()
}

fun getUserSettedLoc(list: List<String>):String{
    // Resolves a list of area ids, ordered from the first level down, into one display name. The
    // deepest lookup wins: the two- or three-level name when it is found, otherwise the
    // first-level name, otherwise an empty string. Missing list entries are passed as empty ids.
    var province = LocalLocationManager.getAreaById(list.getOrNull(0) ?: "") ?: ""
    // A second id of "90" triggers a three-level lookup that also uses the third entry; any other
    // value uses two levels.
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
    // The profile's region takes precedence over the account's IP region. The city is shown when
    // non-empty, otherwise the province, otherwise an empty string.
    val region = AccountManager.profile.region?:AccountManager.account.ipRegion
    return (region?.city ?: "").ifEmpty { region?.province ?: "" }
}

fun cityFromLocInfo(locs:List<String>):String{
    // Returns the second entry, falling back to the first when the second is missing or empty; an
    // empty list gives an empty string.
    return (locs.getOrNull(1) ?: "").ifEmpty { locs.getOrNull(0)?:"" }
}

/**判断官方管理员删除动态的权限的接口*/
fun isAdminDeleteFeed() =
    AccountManager.loginResponse?.adminPrivileges?.deleteFeed == true

/**判断官方管理员禁言（小黑屋）动态的权限的接口*/
fun isAdminBan() =
    AccountManager.loginResponse?.adminPrivileges?.communityBan == true


/**判断官方管理员删除评论的权限的接口*/
fun isAdminDeleteComment() =
    AccountManager.loginResponse?.adminPrivileges?.deleteFeedComment == true

/**
 * 判断管理员撤销用户昵称的权限
 */
fun isAdminRevertNickname() =
    AccountManager.loginResponse?.adminPrivileges?.revertNickname == true

/**
 * 判断管理员禁止用户修改用户名
 */
fun isAdminBanCustomNickname() =
    AccountManager.loginResponse?.adminPrivileges?.banCustomNickname == true

/**判断取消推荐的权限*/
fun canAdminCancelRecommendFeed() =
    AccountManager.loginResponse?.adminPrivileges?.cancelRecommendFeed == true

/** 获取popWindow需要展示的项目 */
fun getFeedsBottomDialogMenus(feed: Feed, pageIndex: String? = null): Array<StringResource> {
    // Builds the feed's long-press menu in display order from the page tag and the viewer's admin
    // privileges. Ordinary users see report and block on other people's feeds only when pageIndex
    // is null, and delete on their own feeds on every page. For example, an admin with
    // recommendFeed and topFeed on the "NEW" page, looking at another user's unpinned feed, gets
    // recommend and pin first, followed by whatever the mute, rename and delete rights add.
    return buildList {
        // Moderation actions are offered only on the "NEW" and "FEED_TOPIC" pages, and mute and
        // the two nickname actions are never offered on the viewer's own feed.
        if (pageIndex == "NEW" || pageIndex == "FEED_TOPIC") {
            if (AccountManager.loginResponse?.adminPrivileges?.recommendFeed == true) {
                add(Res.string.recommend)
            }
            if (AccountManager.loginResponse?.adminPrivileges?.topFeed == true) {
                if (feed.isTopFeed)
                    add(Res.string.pin_cancel)
                else
                    add(Res.string.pin)
            }
            if (AccountManager.loginResponse?.adminPrivileges?.communityBan == true
                && feed.accountId != AccountManager.accountId
            ) {
                add(Res.string.mute)
            }

            if (isAdminRevertNickname()) {
                if (feed.accountId != AccountManager.accountId) {
                    add(Res.string.reset_name)
                }
            }
            if (isAdminBanCustomNickname()) {
                if (feed.accountId != AccountManager.accountId) {
                    add(Res.string.forbid_modify_name)
                }
            }
        }
        // On the "RECOMMEND" page the pin toggle can only unpin, since pin is never added for
        // feeds that are not already on top.
        if (pageIndex == "RECOMMEND" && canAdminCancelRecommendFeed()) {
            add(Res.string.cancel_recommend)
        }
        if (pageIndex == "RECOMMEND" && AccountManager.loginResponse?.adminPrivileges?.topFeed == true) {
            if (feed.isTopFeed) {
                add(Res.string.pin_cancel)
            }
        }
        // Delete does not depend on the page: an admin with deleteFeed sees it on any feed, and
        // everyone else sees it only on their own.
        if (AccountManager.loginResponse?.adminPrivileges?.deleteFeed == true
            || feed.accountId == AccountManager.accountId
        ) {
            add(Res.string.delete_feed)
        }
        // 举报与拉黑只对他人动态且未指定页面时展示
        if (feed.accountId != AccountManager.accountId && pageIndex == null) {
            add(Res.string.report)
            add(Res.string.block)
        }
    }.toTypedArray()
}


@Composable
fun FeedStatusNetImage(
    index: Int,
    imgSize: Pair<Int, Int>,
    photoCount: Int, photo: Photo,
    feedStatus: Int?, onClick: (Int) -> Unit
) {
    // A feedStatus of null, 0 or 1, combined with a photo.status other than 2, shows the photo;
    // any other combination shows the placeholder. Photos of type 2 load their thumbnail instead
    // of url, and a missing URL becomes an empty model.
    if ((feedStatus ?: 0) <= 1 && photo.status != 2) {
        FeedNetImage(
            model = if (photo.type == 2) photo.thumbnail ?: "" else photo.url ?: "",
            modifier = Modifier
                .size(imgSize.first.dp, imgSize.second.dp)
                .clip(getImageShape(photoCount, index))
                .noIndicationClickable {
                    // Passes the grid index, so the caller knows which photo was tapped.
                    onClick(index)
                }
        )
    } else {
        // The placeholder keeps the cell's size and corner shape and consumes taps, so onClick
        // never fires for it.
        Box(
            modifier = Modifier
                .background(backgroundColor, shape = getImageShape(photoCount, index))
                .size(imgSize.first.dp, imgSize.second.dp)
                .consumeClick()
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.align(Alignment.Center)
            ) {
                // Grids of more than two photos use smaller cells, so the icon and caption shrink
                // with them.
                ResImage(
                    Res.drawable.illegal_picture,
                    modifier = Modifier
                        .padding(bottom = 12.dp)
                        .width(if (photoCount > 2) 37.dp else 48.dp)
                        .height(if (photoCount > 2) 39.dp else 51.dp),
                )
                Text(
                    text = stringResource(Res.string.illegal_picture),
                    color = Color(0xFFCCCCCC),
                    fontSize = if (photoCount > 2) 8.sp else 10.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

@Composable
fun FeedNetImage(
    model: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    colorFilter: ColorFilter? = null
) {
    // Keyed on model, so a new model resets the URL and drops any reload timestamp added earlier.
    var imageUrl by rememberSaveable(model) { mutableStateOf(model) }

    // This saved error flag drives the reload button and survives recreation, just as the saved
    // URL does.
    var showImgErr by rememberSaveableMutableStateOf(false)

    // The listener object is created once and writes through the delegated state, so later
    // recompositions still see its updates.
    val imgListener by remember {
        mutableStateOf(object : NetImageListener {
            override fun onError() {
                showImgErr = true
            }

            override fun onSuccess() {
                showImgErr = false
            }
        })
    }

    Box(contentAlignment = Alignment.Center) {
        NetImage(
            imageUrl,
            modifier = modifier,
            null,
            contentScale = contentScale,
            errorColor = colorBg,
            placeColor = colorBg,
            colorFilter = colorFilter,
            listener = imgListener
        )

        // The reload icon is drawn centered over the failed image. Tapping it clears the flag and
        // swaps in a new URL, which makes NetImage load again.
        if (showImgErr) {
            ResImage(
                Res.drawable.ic_reload_img,
                modifier = Modifier
                    .size(24.dp)
                    .noIndicationClickable {
                        showImgErr = false
                        // Append a timestamp so the image is requested again rather than served from cache
                        imageUrl = "$model?timestamp=${currentTimeMillis()}"
                    }
            )
        }
    }
}

/**
 * The twelve deletion reasons, in the order the admin dropdown lists them.
 */
fun getAdminDeleteFeedMenu(): List<StringResource> =
    listOf(
        Res.string.unhealthy_content,
        Res.string.advertisement,
        Res.string.insult,
        Res.string.self_harm,
        Res.string.uncomfortable,
        Res.string.defamation,
        Res.string.politics,
        Res.string.fraud,
        Res.string.gamble,
        Res.string.teenager,
        Res.string.public_contact,
        Res.string.other
    )

fun createMenus(
    model: FeedDetailPage2ViewModel,
    comment: FeedComment,
    isBottomSheet: Boolean
): ArrayList<StringResource> {
    // Builds the comment action menu in display order. Example: the feed owner opening someone
    // else's unpinned first-level comment, outside the bottom sheet, gets pin, copy, reply, report
    // and delete.
    val isFeedMine = model.feed.accountId == AccountManager.accountId
    val isMyComment =
        comment.accountId == AccountManager.accountId
    // Reads the deleteFeedComment privilege, the same flag that isAdminDeleteComment checks.
    val isAdminDeleteFeed =
        AccountManager.loginResponse?.adminPrivileges?.deleteFeedComment == true
    // A comment status of 2 counts as pinned, which switches the item to pin_cancel.
    val isFixed = comment.status == 2
    val isFirstLevel = comment.level == 1

    val menus = arrayListOf<StringResource>()

    // Pinning is offered only to the feed's author, only on first-level comments, and never inside
    // the bottom sheet.
    if (isFeedMine && isFirstLevel && !isBottomSheet) {
        if (isFixed) {
            menus.add(Res.string.pin_cancel)
        } else {
            menus.add(Res.string.pin)
        }
    }

    // Copy is always added, so the menu is never empty.
    menus.add(Res.string.copy)

    if (!isMyComment) {
        menus.add(Res.string.reply)
        menus.add(Res.string.report)
    }

    // Delete is shown to the feed author, to the comment author, or to an admin with the
    // comment-delete privilege.
    if (isFeedMine || isMyComment || isAdminDeleteFeed) {
        menus.add(Res.string.common_delete)
    }
    return menus
}

fun showDeleteFeedDialog(
    menus: List<StringResource>,
    feedId: String,
    targetAccountId: String,
    scope: CoroutineScope,
    deleteFeedSuccess: (feedId: String) -> Unit
) {
    // Admins deleting someone else's post pick a reason first
    if (isAdminDeleteFeed() && targetAccountId != AccountManager.accountId) {
        // The reason picked in the dialog goes to deleteFeedAsAdmin together with the feed id and
        // its author's account id. The request is launched in the caller's scope on
        // Dispatchers.IO, so its lifetime follows that scope.
        showAdminDeleteFeedDialog(menus, Res.string.delete_post) { selectedOption ->
            scope.launch(Dispatchers.IO) {
                deleteFeedAsAdmin(
                    feedId,
                    targetAccountId,
                    selectedOption,
                    deleteFeedSuccess
                )
            }
        }
        // Returning here keeps the plain confirmation alert from also appearing on the admin path.
        // An admin deleting their own post skips that branch and goes through the ordinary
        // confirmation.
        return
    }

    // A confirmation alert whose OK action runs deleteFeedAsUser on Dispatchers.IO; cancel does
    // nothing further.
    showAlertDialog(
        null, Res.string.delete_post_warn,
        Res.string.common_ok,
        {
            scope.launch(Dispatchers.IO) {
                deleteFeedAsUser(feedId, deleteFeedSuccess)
            }
        }, Res.string.common_cancel
    )
}

/**
 * 话题/动态管理员删除弹窗
 */
fun showAdminDeleteFeedDialog(
    menus: List<StringResource>,
    title: StringResource,
    onConfirm: (StringResource) -> Unit
) {
    // Shows a dialog in which an admin picks a deletion reason before confirming. menus must be
    // non-empty, because its first element seeds the selection. The dropdown itself always lists
    // getAdminDeleteFeedMenu, so menus only decides the initial choice.
    showComposeDialog(
        onBackPressed = { false },
        onOutsideClick = { false },
    ) { dismiss ->
        var selectMenu by remember { mutableStateOf(menus[0]) }
        var expand by remember { mutableStateOf(false) }
        // The dropdown width is recomputed on every recomposition from the screen size: a 1080 px
        // screen at density 3 gives 1080 - 360 = 720 px, which is 240dp.
        var renderWidth by remember { mutableStateOf(0.dp) }
        val density = LocalDensity.current
        // Screen width minus 120dp of margins
        renderWidth = with(density) {
            (getScreenSize().width - 120.dp.toPx()).toDp()
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(4.dp))
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                modifier = Modifier.padding(top = 24.dp),
                text = stringResource(title),
                color = color333,
                fontWeight = FontWeight.Medium,
                fontSize = 16.sp,
            )
            Text(
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 12.dp)
                    .fillMaxWidth(),
                text = stringResource(Res.string.select_delete_reason),
                color = color666,
                fontSize = 14.sp,
            )

            // The selector field: tapping anywhere in it opens the dropdown, and the arrow rotates
            // 180 degrees while the list is open.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(38.dp)
                    .background(ColorA(0xf5f5f5), RoundedCornerShape(4.dp))
                    .noIndicationClickable {
                        expand = true
                    },
                contentAlignment = Alignment.CenterStart,
            ) {
                Text(
                    modifier = Modifier.padding(start = 12.dp),
                    text = stringResource(selectMenu),
                    color = color333,
                    fontSize = 14.sp,
                )
                ResImage(
                    res = Res.drawable.ic_arrow_drawdown_black,
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .size(20.dp)
                        .align(Alignment.CenterEnd)
                        .graphicsLayer {
                            rotationZ = if (expand) 180f else 0f
                        }
                )

                Column {
                    // The 19dp vertical offset is half of the 38dp field height. Dismissing the
                    // list from outside only closes it and keeps the current selection.
                    DropdownMenu(
                        expanded = expand,
                        onDismissRequest = { expand = false },
                        offset = DpOffset(0.dp, 19.dp),
                        modifier = Modifier
                            .width(renderWidth)
                            .background(Color(0xFFF5F5F5))
                    ) {
                        getAdminDeleteFeedMenu().forEach { menu ->
                            DropdownMenuItem(
                                text = {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(38.dp)
                                            .background(ColorA(0xf5f5f5)),
                                        contentAlignment = Alignment.CenterStart,
                                    ) {
                                        Text(
                                            modifier = Modifier.padding(start = 12.dp),
                                            text = stringResource(menu),
                                            color = if (menu == selectMenu) Color(0xFFFB9C21) else color333,
                                            fontSize = 14.sp,
                                        )
                                    }
                                },
                                onClick = {
                                    selectMenu = menu
                                    expand = false
                                },
                                contentPadding = PaddingValues(0.dp),
                                modifier = Modifier.fillMaxWidth(),
                            )

                        }
                    }
                }

            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 10.dp)
                    .fillMaxWidth(),
            ) {
                // Cancel only dismisses the dialog; onConfirm is not called and the choice is
                // dropped.
                Box(
                    modifier = Modifier
                        .height(44.dp)
                        .weight(1f)
                        .background(
                            colorBg,
                            RoundedCornerShape(4.dp)
                        )
                        .noIndicationClickable {
                            dismiss()
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = stringResource(Res.string.common_cancel),
                        modifier = Modifier.align(Alignment.Center),
                        color = Color(0xFF333333),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
                Box(
                    modifier = Modifier
                        .height(44.dp)
                        .weight(1f)
                        .background(appButtonColors, RoundedCornerShape(4.dp))
                        .noIndicationClickable {
                            // onConfirm runs before dismiss, using the reason selected at tap
                            // time, which is menus[0] if the admin never opened the list.
                            onConfirm(selectMenu)
                            dismiss()
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = stringResource(Res.string.common_ok),
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
    }
}

// State accessors used by the admin delete feed dialog.
private fun readAdminDeleteResource(state: MutableState<StringResource>): StringResource = state.value

private fun readAdminDeleteFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeAdminDeleteFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun updateAdminDeleteResource(state: MutableState<StringResource>, value: StringResource) {
    state.value = value
}

/**
 * Reads a Dp state as its raw float value. writeAdminDeleteDp converts back with .dp, so 12f
 * round-trips to 12.dp.
 */
private fun readAdminDeleteDp(state: MutableState<Dp>): Float = state.value.value

private fun writeAdminDeleteDp(state: MutableState<Dp>, value: Float) {
    state.value = value.dp
}

/**
 * Stores the chosen reason first and then clears the flag, so anything that reacts to the flag
 * turning false already sees the new reason.
 */
private fun confirmAdminDeleteFeed(
    resource: StringResource,
    reasonMessage: MutableState<StringResource>,
    showDialog: MutableState<Boolean>
) {
    updateAdminDeleteResource(reasonMessage, resource)
    writeAdminDeleteFlag(showDialog, false)
}

/**
 * Hands the stored reason to dismiss before running onDelete; the two calls run synchronously in
 * that order.
 */
private fun cancelAdminDeleteFeed(
    dismiss: (StringResource) -> Unit,
    onDelete: () -> Unit,
    reasonMessage: MutableState<StringResource>
) {
    dismiss(readAdminDeleteResource(reasonMessage))
    onDelete()
}

@Composable
fun MenuItemButton(drawableResource: DrawableResource, text: String, onClick: () -> Unit) {
    // A caption under a 45dp icon, with the column capped at 70dp wide. Only the icon receives
    // clicks; the caption does not.
    Column(
        modifier = Modifier.padding(horizontal = 12.dp)
            .widthIn(max = 70.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ResImage(
            drawableResource,
            Modifier.padding(bottom = 6.dp).size(45.dp)
                .noIndicationClickable(onClick = onClick)
        )
        Text(text, color = darkTextColor, fontSize = 12.sp, textAlign = TextAlign.Center)
    }
}

@Composable
fun ActionItemButton(
    drawableResource: DrawableResource,
    drawableResourceTopRight: DrawableResource?,
    text: String,
    onClick: () -> Unit
) {
    // Used to convert the badge offset: graphicsLayer translations are in pixels, so -3dp becomes
    // -3 times density, for example -9 px at density 3.
    val density = LocalDensity.current.density
    Column(
        modifier = Modifier.padding(horizontal = 12.dp)
            .widthIn(max = 70.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.padding(bottom = 6.dp)
                .size(45.dp)
                .noIndicationClickable(onClick = onClick)
        ) {
            ResImage(drawableResource, Modifier.fillMaxSize())
            // The optional badge sits at the top-end corner of the 45dp icon box, lifted 3dp above
            // it.
            drawableResourceTopRight?.let {
                ResImage(
                    it,
                    Modifier.align(Alignment.TopEnd).graphicsLayer { translationY = -3.dp.value * density }
                )
            }
        }
        Text(text, color = color666, fontSize = 11.sp, textAlign = TextAlign.Center)
    }
}

@Composable
fun FeedPKPanel(info: FeedPkInfo?, modifier: Modifier, voteSuccess: (String) -> Unit) {
    // rememberCoroutineScope is called before the null check, and a null info composes nothing.
    val scope = rememberCoroutineScope()
    info ?: return
    log("FeedPKPanel::$info")
    //规范数据
    val options = remember(info) { if (info.options.isEmpty()) listOfNotNull(info.pkOption1, info.pkOption2) else info.options }
    //多pk选项
    if (options.size >= 3) {
        // Three or more options switch to the list layout. The two-option bars below read
        // pkOption1 and pkOption2 directly rather than options.
        FeedMultiPkPanel(info, options, modifier, voteSuccess); return
    }
    val option1 = info.pkOption1
    val option2 = info.pkOption2
    // Missing options render with empty text.
    val option1Str = remember(option1) { option1?.content ?: "" }
    val option2Str = remember(option2) { option2?.content ?: "" }
    // Before a vote, both bars get percent -1, which FeedPkPanelItem draws in solid colours with
    // white centered text. After a vote, the bars show percentages and do nothing when tapped.
    if (!info.isVote) { //未投票 显示投票界面
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Column(Modifier, Arrangement.Top, Alignment.Start) {
                Spacer(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xffe9e9e9)))
                HeightSpace(12.dp)
                // Remembered so the click lambda stays stable across recompositions; it is rebuilt
                // when info, scope or voteSuccess change. The Boolean it receives is
                // FeedPkPanelItem's isLeft flag, which picks pkOption1 for the left bar.
                val vote = remember(info, scope, voteSuccess) { { op1: Boolean -> scope.vote(info, op1, voteSuccess) } }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    FeedPkPanelItem(option1Str, -1f, true, onClick = vote)
                    ResImage(Res.drawable.ic_colored_middle_pk, Modifier.size(29.dp, 12.dp))
                    FeedPkPanelItem(option2Str, -1f, false, onClick = vote)
                }
                Text(
                    text = stringResource(Res.string.vote_title),
                    modifier = Modifier.padding(top = 10.dp),
                    color = color999,
                    fontSize = 12.sp
                )
                HeightSpace(12.dp)
                Spacer(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xffe9e9e9)))
            }
        }
    } else { //已投票 显示投票后结果
        val option1VoteNum = remember(option1) { option1?.voteNum ?: 0 }
        val option2VoteNum = remember(option2) { option2?.voteNum ?: 0 }
        // percentage of each option, 50/50 while nobody has voted
        val option1Rate = remember(option1VoteNum, option2VoteNum) {
            val totalVoteNum = option1VoteNum + option2VoteNum
            // Example: 1 and 2 votes give rates of 33.33 and 66.67, which FeedPkPanelItem later
            // rounds to 33% and 67%.
            if (totalVoteNum == 0) 50f else 100f * (option1VoteNum.toFloat() / totalVoteNum)
        }
        val option2Rate = remember(option1VoteNum, option2VoteNum) {
            val totalVoteNum = option1VoteNum + option2VoteNum
            if (totalVoteNum == 0) 50f else 100f * (option2VoteNum.toFloat() / totalVoteNum)
        }
        // The text of the option the user voted for, preferring pkOption1 when both are flagged;
        // it is empty when neither is.
        val haveSelectStr = remember(option1, option2) {
            if (option1?.isVote == true) option1?.content ?: ""
            else if (option2?.isVote == true) option2?.content ?: ""
            else ""
        }
        // Remembered once but overwritten on every recomposition, so the participant count always
        // tracks info.totalVote.
        val totalVote = remember { mutableStateOf(info.totalVote) }
        totalVote.value = info.totalVote
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Column(Modifier, Arrangement.Top, Alignment.Start) {
                Spacer(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xffe9e9e9)))
                HeightSpace(12.dp)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weights are floored at 33, so the losing side keeps room for its label:
                    // rates of 90 and 10 give weights 90 and 33, and the right bar takes about 27%
                    // of the row. widthIn keeps each bar at least 68dp wide, and the empty onClick
                    // makes the bars inert after voting.
                    FeedPkPanelItem(option1Str, option1Rate, true, Modifier.weight(max(option1Rate, 33f)).height(34.dp).widthIn(min = 68.dp), onClick = {})
                    FeedPkPanelItem(option2Str, option2Rate, false, Modifier.weight(max(option2Rate, 33f)).height(34.dp).widthIn(min = 68.dp), onClick = {})
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // have_select receives the selected option's text as its format argument.
                    Text(
                        text = stringResource(Res.string.have_select, haveSelectStr),
                        color = color999,
                        fontSize = 12.sp,
                        maxLines = 1
                    )
                    WidthSpace(10.dp)
                    Text(
                        text = stringResource(Res.string.users_have_participate, totalVote.value),
                        color = color999,
                        fontSize = 12.sp,
                        maxLines = 1
                    )
                }
                HeightSpace(12.dp)
                Spacer(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xffe9e9e9)))
            }
        }
    }
}

@Composable
private fun FeedMultiPkPanel(
    info: FeedPkInfo,
    list: List<FeedPk>,
    modifier: Modifier,
    voteSuccess: (String) -> Unit,
) {
    // Lists every option as a tappable row before voting, and as a row with its share of votes
    // afterwards.
    val scope = rememberCoroutineScope()
    // Negative counts are treated as zero and the sum is floored at 1, so the division below never
    // divides by zero; with no votes, every row shows 0%.
    val totalVote = list.sumOf { max(it.voteNum, 0) }.coerceAtLeast(1)
    // The colour pairs cycle, so the sixth option reuses the first pair. The second colour of each
    // pair is the same hue at low alpha and fills the background behind the option label.
    val colorPairs = listOf(
        Color(0xFFFF627D) to Color(0x26FF627D),
        Color(0xFF60A2FE) to Color(0x2660A2FE),
        Color(0xFFFB9C21) to Color(0x26FB9C21),
        Color(0xFFA078FF) to Color(0x26A078FF),
        Color(0xFF20C6ED) to Color(0x2620C6ED)
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(color = Color(0xFFE9E9E9)))
        HeightSpace(12.dp)
        var s = ""
        list.forEachIndexed { index, pk ->
            val selectPair = colorPairs[index % colorPairs.size]
            // Percentage of votes for this option; -1 while the user has not voted yet
            val rate = if (info.isVote == true) {
                // Percentages are truncated with toInt when shown, so three options with one vote
                // each display 33% apiece, which sums to 99.
                max(pk.voteNum, 0).toFloat() / totalVote.toFloat() * 100f
            } else {
                -1f
            }
            // Rows are clickable only while info.isVote is false. A tap sends that option's id; a
            // missing id becomes empty and feedMultiPkPanelVote ignores it.
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).noIndicationClickable(
                        info.isVote == false
                ) {
                    scope.feedMultiPkPanelVote(info, voteSuccess, pk.id.orEmpty())
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.background(color = selectPair.second, shape = RoundedCornerShape(4.dp)).padding(
                            horizontal = 8.dp, vertical = 3.dp
                        ), contentAlignment = Alignment.TopStart
                ) {
                    // Each option's label is numbered from 1.
                    Text(text = "观点${index + 1}", fontSize = 12.sp, color = selectPair.first)
                }
                WidthSpace(8.dp)
                s = pk.content.orEmpty() // 初始化文案内容
                // The option the user voted for is drawn in the theme purple.
                Text(
                    text = s,
                    modifier = Modifier.weight(1f),
                    color = if (pk.isVote) { themeColorPurple } else { color333 },
                    fontSize = 14.sp
                )
                if (info.isVote == true) {
                    Text(
                        text = "${rate.toInt()}%",
                        fontSize = 12.sp,
                        color = color999
                    )
                }
            }
        }
        if (info.isVote == true) {
            var voteContent = ""
            // The first option flagged isVote supplies the selected text; if none is flagged, the
            // text stays empty.
            val selectPk = list.firstOrNull { it.isVote }
            voteContent = selectPk?.content.orEmpty()
            Row(modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top) {
                Text(
                    text = stringResource(Res.string.have_select, voteContent),
                    fontSize = 12.sp,
                    color = color999,
                    maxLines = 1
                )
                // The participant count comes from info.totalVote, not from the sum computed
                // above, so the two numbers can differ.
                Text(text = stringResource(Res.string.users_have_participate, info.totalVote),
                    fontSize = 12.sp,
                    color = color999,
                    maxLines = 1)
            }
        } else {
            Text(
                text = stringResource(Res.string.vote_title),
                modifier = Modifier.padding(top = 10.dp),
                fontSize = 12.sp,
                color = color999
            )
        }
        HeightSpace(12.dp)
        Spacer(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(color = Color(0xFFE9E9E9)))
    }
}

// Two-option pk: the left item votes for pkOption1, the right one for pkOption2.
private fun CoroutineScope.vote(info: FeedPkInfo, isLeft: Boolean, voteSuccess: (String) -> Unit) {
    // A missing option id becomes empty, which feedMultiPkPanelVote ignores.
    feedMultiPkPanelVote(info, voteSuccess, (if (isLeft) info.pkOption1 else info.pkOption2)?.id.orEmpty())
}

private fun CoroutineScope.feedMultiPkPanelVote(
    feedPkInfo: FeedPkInfo,
    voteSuccess: (String) -> Unit,
    targetId: String
) {

    // Nothing is sent when the id is empty or the poll is already marked as voted, and this check
    // covers both the two-option and the list layout.
    if (targetId.isEmpty()) return
    if (feedPkInfo.isVote) return

    // The request runs on Dispatchers.IO in the caller's scope. requestAsSuccessResultSafe returns
    // a Boolean, and a false result ends silently with no toast and no callback.
    launch(Dispatchers.IO) {
        val success: Boolean = BaseAPI.path("v1/feed/vote_pk")
            .addBody("pk_id", targetId)
            .requestAsSuccessResultSafe()
        // On success, a participation event is tracked and a toast is shown, and then voteSuccess
        // runs on Dispatchers.Main with the voted id.
        if (success) {
            thinkingTrackDataParam("participate_pk", null)
            toast(Res.string.vote_success)
            withContext(Dispatchers.Main) {
                voteSuccess(targetId)
            }
        }
    }
}

/**
 * Updates a FeedPkInfo in place after a vote for targetId. It marks the poll as voted, flags and
 * increments the matching option, resyncs pkOption1 and pkOption2, and adds one to totalVote.
 * Nothing guards against repeat calls, so each call adds another vote, and totalVote grows even
 * when no option id matches.
 */
fun FeedPkInfo.applyVote(targetId: String) {
    isVote = true
    // Works on options when the list is present, otherwise on the two fixed options with nulls
    // dropped.
    val options = this.options.ifEmpty {
        listOfNotNull(pkOption1, pkOption2)
    }
    options.forEach { option ->
        if (option.id == targetId) {
            option.isVote = true
            // A negative count is raised to 0 before adding: -1 becomes 1, and 4 becomes 5.
            option.voteNum = option.voteNum.coerceAtLeast(0) + 1
        }
    }
    // When options is non-empty, pkOption1 and pkOption2 are pointed at its first two entries, so
    // the two-option view reads the same updated objects.
    if (this.options.isEmpty()) {
        pkOption1 = options.getOrNull(0)
        pkOption2 = options.getOrNull(1)
    } else {
        pkOption1 = this.options.getOrNull(0)
        pkOption2 = this.options.getOrNull(1)
    }
    totalVote += 1
}

@Composable
fun RowScope.FeedPkPanelItem(
    text: String,
    percent: Float = -1f,
    isLeft: Boolean = true,
    modifier: Modifier = Modifier
        .weight(1f)
        .height(34.dp)
        .widthIn(min = 68.dp),
    onClick: (isLeft: Boolean) -> Unit
) {
    // One side of the two-option poll. A negative percent draws the unvoted state, and zero or
    // more draws the result state. Left items use red tones and a rounded left end; right items
    // use blue and a rounded right end. The whole item reports its side through isLeft when
    // tapped.
    Box(
        modifier = modifier
            .noIndicationClickable {
                onClick(isLeft)
            },
        contentAlignment = Alignment.Center
    ) {
        if (isLeft) {
            LeftFeedPkBg(
                Color(if (percent < 0f) 0xFFFF627D else 0xFFFFE0E6),
                Modifier.fillMaxSize()
            )
        } else {
            RightFeedPkBg(
                if (percent < 0f) Color(0xFF60A2FE) else Color(0xFFE0EDFF),
                Modifier.fillMaxSize()
            )
        }
        if (percent < 0f) {
            Text(
                text,
                color = Color.White,
                fontSize = 13.sp,
            )
        } else {
            // In the result state, the percentage and option text stack against the item's outer
            // edge, 16dp in, each ellipsized to one line.
            Column(
                modifier = Modifier.run {
                    if (isLeft) {
                        align(Alignment.CenterStart)
                            .padding(start = 16.dp)
                    } else {
                        align(Alignment.CenterEnd)
                            .padding(end = 16.dp)
                    }
                },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = if (isLeft) Alignment.Start else Alignment.End,
            ) {
                // percent is rounded to the nearest integer: 66.67 shows as 67%.
                Text(
                    percent.roundToInt().toString() + "%",
                    color = if (isLeft) redDotColor else Color(0xFF60A2FE),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text,
                    color = if (isLeft) redDotColor else Color(0xFF60A2FE),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

            }
        }

    }
}

@Composable
fun LeftFeedPkBg(color: Color, modifier: Modifier, angle: Float = 15f, roundedSize: Dp = 4.dp) = Canvas(
    modifier
) {
    // Fills a shape with a semicircular left end whose diameter equals the height, and a right
    // edge slanted by angle degrees with corners of radius roundedSize. The bottom-right corner is
    // moved left by the height times the sine of angle: at 34dp high and 15 degrees, that is about
    // 8.8dp.
    val width = size.width
    val height = size.height
    //绘制左边内容
    drawIntoCanvas {
        val pain = Paint().apply {
            this.color = color
            this.style = PaintingStyle.Fill
        }
        val path = Path()
        // The outline starts where the left semicircle meets the top edge, then runs along the top
        // to the right.
        path.moveTo(height / 2f, 0f)
        path.lineTo(width - roundedSize.toPx(), 0f)
        // The top-right corner arc starts at 270 degrees; its sweep of 90 plus angle carries it
        // past vertical, so the outline continues down the slant.
        path.arcTo(
            Rect(
                width - 2 * roundedSize.toPx(),
                0f,
                width,
                2 * roundedSize.toPx()
            ),
            270f,
            90f + angle,
            false
        )
        // The bottom-right corner arc starts at angle and ends at 90 degrees, joining the slanted
        // edge to the bottom.
        path.arcTo(
            Rect(
                width - height * sin(angleToDegree(angle)) - 2 * roundedSize.toPx(),
                height - 2 * roundedSize.toPx(),
                width - height * sin(angleToDegree(angle)),
                height
            ),
            angle,
            90f - angle,
            false
        )
        path.lineTo(height / 2f, height)
        // The left end is a half circle from 90 to 270 degrees inside a height-by-height square;
        // forceMoveTo true begins this arc as a new contour at its own start point.
        path.arcTo(
            Rect(
                0f,
                0f,
                height,
                height
            ),
            90f,
            180f,
            true
        )
        path.close()
        it.drawPath(path, pain)
    }
}


@Composable
fun RightFeedPkBg(color: Color, modifier: Modifier, angle: Float = 15f, roundedSize: Dp = 4.dp) = Canvas(
    modifier
) {
    //绘制右边内容
    drawIntoCanvas {
        // Mirror of LeftFeedPkBg: the semicircular end is on the right, and the slant, offset by
        // the height times the sine of angle, sits at the top-left, so the two bars meet along
        // parallel slanted edges.
        val path = Path()
        val width = size.width
        val height = size.height
        //圆角处理
        path.moveTo(width - height / 2f, 0f)
        // The top edge runs leftward to the rounded top-left corner, which begins at the height
        // times the sine of angle from the left side.
        path.lineTo(height * sin(angleToDegree(angle)) + roundedSize.toPx(), 0f)
        path.arcTo(
            Rect(
                height * sin(angleToDegree(angle)),
                0f,
                height * sin(angleToDegree(angle)) + 2 * roundedSize.toPx(),
                2 * roundedSize.toPx()
            ),
            270f,
            angle - 90f,
            false
        )
        // The bottom-left corner sits at x 0, and its negative sweep keeps the outline running
        // counter-clockwise like the arc before it.
        path.arcTo(
            Rect(
                0f,
                height - 2 * roundedSize.toPx(),
                2 * roundedSize.toPx(),
                height,
            ),
            angle + 180f,
            -90f - angle,
            false
        )
        path.lineTo(width - height / 2f, height)
        // The right end is a half circle from 90 degrees, sweeping -180, inside the rightmost
        // height-by-height square.
        path.arcTo(
            Rect(
                width - height,
                0f,
                width,
                height,
            ),
            90f,
            -180f,
            true
        )
        path.close()
        val pain = Paint().apply {
            this.color = color
            this.style = PaintingStyle.Fill
        }
        it.drawPath(path, pain)
    }
}

//角度转弧度
fun angleToDegree(angle: Float): Float {
    // Returns radians after wrapping the angle into one turn: 15 gives about 0.2618, and so does
    // 375. Negative inputs stay negative, because Kotlin's % keeps the sign of the dividend.
    return ((angle % 360) * PI / 180).toFloat()
}

/**
 * Returns a state that is remembered once per call site and has newValue written into it on every
 * recomposition, so long-lived readers such as stored lambdas see the latest value.
 */
@Composable
inline fun <T> rememberUpdatedState(newValue: T): MutableState<T> = remember { mutableStateOf(newValue) }.also{ it.value = newValue}

/**
 * Same pattern as above but held by rememberSaveable, so the state survives recreation; newValue
 * must be a type the default saver can store.
 */
@Composable
inline fun <T> rememberSaveableUpdatedState(newValue: T): MutableState<T> = rememberSaveable { mutableStateOf(newValue) }.also{ it.value = newValue}

// Votes for one side of a PK poll and reports the chosen option id on the main thread.
private fun feedPKPanelVote(info: FeedPkInfo, scope: CoroutineScope, onVoteSuccess: (String) -> Unit, isOption1: Boolean) {
    // Sends a vote for pkOption1 or pkOption2. Unlike feedMultiPkPanelVote, it does not check
    // info.isVote, so a non-empty id is its only condition. On success it tracks the event, shows
    // a toast and calls onVoteSuccess on the main thread; a failed request is silent.
    val id = (if(isOption1) info.pkOption1 else info.pkOption2)?.id.orEmpty()
    if(id.isNotEmpty()) {
        scope.launch(Dispatchers.IO) {
            if(BaseAPI.path("v1/feed/vote_pk").addBody("pk_id", id).requestAsSuccessResultSafe()) {
                thinkingTrackDataParam("participate_pk", null)
                toast(Res.string.vote_success)
                withContext(Dispatchers.Main) {
                    onVoteSuccess(id)
                }
            }
        }
    }
}

private fun MutableState<Int>.feedPKPanelValue(): Int {
    // Reads the Int held by this state.
    return value
}
