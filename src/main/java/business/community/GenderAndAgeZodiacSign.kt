/*
 * Maps a millisecond birthday to a zodiac sign name, and draws a gender icon followed by an age
 * and sign line. One private lookup turns the birthday into a string resource. The composable, the
 * extension and the suspend versions all use that lookup, so they always agree. GenderAndAge
 * reuses the full row with a birthday of 0, which drops the sign.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.boy
import and.composeapp.generated.resources.girl
import and.composeapp.generated.resources.me_person_aquarius
import and.composeapp.generated.resources.me_person_aries
import and.composeapp.generated.resources.me_person_cancer
import and.composeapp.generated.resources.me_person_capricorn
import and.composeapp.generated.resources.me_person_gemini
import and.composeapp.generated.resources.me_person_leo
import and.composeapp.generated.resources.me_person_libra
import and.composeapp.generated.resources.me_person_pisces
import and.composeapp.generated.resources.me_person_sagittarius
import and.composeapp.generated.resources.me_person_scorpio
import and.composeapp.generated.resources.me_person_taurus
import and.composeapp.generated.resources.me_person_virgo
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.widget.boyColor
import library.widget.girlColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import platform.util.timeInfo

/**
 * 星座: birthday is in milliseconds. Capricorn runs from 12-22 to 01-19, Aquarius from 01-20 to 02-18, and so on.
 */
private fun zodiacSignRes(birthday: Long): StringResource {
    val info = timeInfo(birthday)
    // Month and day are packed into one number, for example month 3 and day 5 give 305. The ranges
    // below then compare dates in calendar order.
    val md = info.month * 100 + info.dayOfMonth
    // Branches are tried in order, so each bound is the last day of its sign. For example, 305 is
    // past 119 and 218, is at most 320, and so gives Pisces.
    return when {
        md <= 119 -> Res.string.me_person_capricorn
        md <= 218 -> Res.string.me_person_aquarius
        md <= 320 -> Res.string.me_person_pisces
        md <= 419 -> Res.string.me_person_aries
        md <= 520 -> Res.string.me_person_taurus
        md <= 621 -> Res.string.me_person_gemini
        md <= 722 -> Res.string.me_person_cancer
        md <= 822 -> Res.string.me_person_leo
        md <= 922 -> Res.string.me_person_virgo
        md <= 1023 -> Res.string.me_person_libra
        md <= 1122 -> Res.string.me_person_scorpio
        // Values above 1221, that is 12-22 to 12-31, fall through to the else branch and wrap
        // around to Capricorn, the same sign as the first branch.
        md <= 1221 -> Res.string.me_person_sagittarius
        else -> Res.string.me_person_capricorn
    }
}

/** 根据生日(毫秒)取星座名 */
@Composable
fun getZodiacSign(birthday: Long): String = stringResource(zodiacSignRes(birthday))

/**
 * Does the same lookup as an extension on the millisecond value. The JvmName keeps its JVM
 * signature apart from the top-level getZodiacSign(Long), which would otherwise clash with it.
 */
@Composable
@JvmName("getZodiacSignOf")
fun Long.getZodiacSign(): String = getZodiacSign(this)

/** 根据生日(毫秒)取星座名(suspend函数版) */
suspend fun suspendGetZodiacSign(birthday: Long): String = getString(zodiacSignRes(birthday))

/**
 * 性别图标 + 年龄·星座. A missing or non-positive age and a birthday of 0 are left out of the text.
 */
@Composable
fun GenderAndAgeZodiacSign(
    isMale: Boolean,
    age: Int?,
    birthday: Long,
    color: Color = if (isMale) boyColor else girlColor,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            if (isMale) Res.drawable.boy else Res.drawable.girl,
            Modifier.size(12.dp),
            colorFilter = ColorFilter.tint(color)
        )
        // Age 0 with a birthday shows only the sign, and age 23 with birthday 0 shows "23". With
        // neither, the text next to the icon is empty.
        val ageText = age?.takeIf { it > 0 }?.toString()
        // Zero and negative birthdays both skip the sign lookup.
        val zodiac = if (birthday > 0) getZodiacSign(birthday) else null
        Text(
            text = listOfNotNull(ageText, zodiac).joinToString("·"),
            color = color,
            fontSize = 10.sp
        )
    }
}

/**
 * 性别图标 + 年龄, without the zodiac sign.
 */
@Composable
fun GenderAndAge(
    isMale: Boolean,
    age: Int?,
    color: Color = if (isMale) boyColor else girlColor,
    modifier: Modifier = Modifier,
) {
    // A birthday of 0 fails the > 0 check, so only the age appears.
    GenderAndAgeZodiacSign(isMale, age, 0L, color, modifier)
}
