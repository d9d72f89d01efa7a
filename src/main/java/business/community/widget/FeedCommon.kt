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

@Composable
fun getTimeStr(time: Time?, isRecommendType: Boolean = false): String {
    // Either timestamp being positive is enough to enter, but only createdAt is formatted. Null or
    // both zero shows "--".
    if (time != null && (time.createdAt > 0 || time.updatedAt > 0)) {
        return if (isRecommendType) {
            getTimeStrDiscover(time.createdAt)
        } else {
            getTimeStr(time.createdAt)
        }
    }
    return "--"
}

@Composable
fun getTimeStr(startTime: Long): String {
    // Zero or negative means no timestamp, and an empty string is shown rather than a relative
    // time.
    if (startTime <= 0L) {
        return ""
    }
    // Integer division floors each unit: 90 minutes gives min = 90, h = 1, d = 0, so the hours
    // form "1" is shown. A timestamp in the future gives a negative min and falls through to
    // just_now.
    val min = (currentTimeMillis() - startTime) / (1000 * 60)
    val h = min / 60
    val d = h / 24
    return when {
        // This check comes first, so the next branch only ever sees 1 to 6 days.
        d >= 7 -> {
            val info = timeInfo(startTime)
            "${info.year}-${info.month}-${info.dayOfMonth}"
        }

        d in 1..7 -> "${d}${stringResource(Res.string.days)}${stringResource(Res.string.ago)}"

        h >= 1 -> "${h}${stringResource(Res.string.hours)}${stringResource(Res.string.ago)}"

        min >= 1 -> "${min}${stringResource(Res.string.minutes)}${stringResource(Res.string.ago)}"

        else -> stringResource(Res.string.just_now)
    }
}

// Shortens counts: thousands as "k", ten-thousands as "w".
fun getSimpleCount(count: Int?, defaultText: String = "0", passThousand: Boolean = false): String {
    // Digits after the point are truncated, not rounded: 1999 gives "1.9k", 12345 gives "1.2w",
    // 10000 gives "1w".
    return when {
        count == null || count <= 0 -> defaultText

        count < 1000 -> "$count"

        // passThousand keeps 1000..9999 as plain digits. It has no effect from 10000 up.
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
 * Returns a width to height pair for one grid cell, or 0 to 0 for a null or empty list.
 */
fun getImageSize(photos: List<Photo>?): Pair<Int, Int> {

    if (!photos.isNullOrEmpty()) {
        val photosSize = photos.size

        if (photosSize == 1) {
            val singleWidth = 240
            val minSize = 96
            val maxSize = 240

            // A photo with no usable size is shown as a 240 square.
            if (photos[0].width > 0 && photos[0].height > 0) {
                val ratio = photos[0].width.toFloat() / photos[0].height.toFloat()
                return when {
                    // Inside the 0.4 to 2.5 band, the longer side is held at 240 and the shorter
                    // one scales. For example, 800x400 (ratio 2.0) gives 240 to 120, and 400x800
                    // (ratio 0.5) gives 120 to 240. Ratios between 0.95 and 1.05 become a square.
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

                    // Beyond the band, the short side is clamped to 96: very wide gives 240 to 96,
                    // very tall gives 96 to 240.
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

        // Two and four photos share the 120 side. Three and five or more use 98.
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

        if (photosSize >= 5) {
            val width = 98
            return width to width
        }
    }

    return 0 to 0
}

// Rounds only the outer corners of the photo grid, depending on the cell's position.
fun getImageShape(photoCount: Int, index: Int): RoundedCornerShape {
    // Corners assume cells are placed row by row, three per row from five photos on, with 4 as a
    // 2x2 grid. Counts above nine give every cell all four corners rounded; an index past the
    // count's cells gets square corners.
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
        // The corners imply a row of three over a row of two. Index 2 has nothing below it, so it
        // rounds both right corners, and indices 3 and 4 take the bottom corners.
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
        // Index 6 sits alone in the third row and takes both bottom corners. Index 5, with nothing
        // below it, takes bottomEnd.
        7 -> when (index) {
            0 -> RoundedCornerShape(topStart = 6.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            1 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            2 -> RoundedCornerShape(topStart = 0.dp, topEnd = 6.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            3 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            4 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
            5 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 0.dp, bottomEnd = 6.dp)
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
