package library.extension

import kotlin.math.roundToLong

/**
 * Puts elements in place of the list's contents.
 */
fun <T> MutableList<T>.replaceAll(elements: Collection<T>) {
    clear()
    addAll(elements)
}

// Same JVM signature as the extension above, hence the JVM name.
@JvmName("replaceAllOf")
fun <T> replaceAll(list: MutableList<T>, elements: Collection<T>) = list.replaceAll(elements)

fun <T> Collection<T>.toArrayList(): ArrayList<T> = ArrayList(this)

/*
 * removeFirst/removeLast resolve to java.util.List's members on newer JDKs and Android; these go
 * through removeAt on every platform.
 */
fun <T> MutableList<T>.removeFirstSafe(): T = if (isEmpty()) throw NoSuchElementException("List is empty.") else removeAt(0)

fun <T> MutableList<T>.removeLastSafe(): T = if (isEmpty()) throw NoSuchElementException("List is empty.") else removeAt(lastIndex)

fun <T> MutableList<T>.removeFirstOrNullSafe(): T? = if (isEmpty()) null else removeAt(0)

fun <T> MutableList<T>.removeLastOrNullSafe(): T? = if (isEmpty()) null else removeAt(lastIndex)

/**
 * Moves the element at from to the index to, shifting those between.
 */
fun <T> MutableList<T>.moveItem(from: Int, to: Int) {
    if (from == to || from !in indices || to !in indices) return
    add(to, removeAt(from))
}

/**
 * A count shown on a badge: above max it reads "max+".
 */
fun Int.unreadFormat(max: Int): String = if (this > max) "$max+" else toString()

/**
 * A count shortened to a unit above max, e.g. 12500.indent(9999, "W") is "1.3W" and
 * 5240.indent(999, "K") is "5.2K"; one decimal, dropped when it is 0.
 */
fun Long.indent(max: Long, unit: String): String {
    if (this <= max) return toString()
    val tenths = (this * 10.0 / (max + 1)).roundToLong()
    return if (tenths % 10 == 0L) "${tenths / 10}$unit" else "${tenths / 10}.${tenths % 10}$unit"
}

fun Int.indent(max: Int, unit: String): String = toLong().indent(max.toLong(), unit)

/** null for 0, so that a division can fall back with ?: */
fun Int.notZero(): Int? = takeIf { it != 0 }

fun Long.notZero(): Long? = takeIf { it != 0L }
