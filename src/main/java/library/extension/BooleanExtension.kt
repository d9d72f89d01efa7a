/*
 * Null-tolerant Boolean helpers that give defaults for null, convert to 1 or 0, and pick one of
 * two typed values based on the receiver.
 */
package library.extension

/**
 * 扩展一个如果值空则为false的方法
 */
fun Boolean?.orFalse(): Boolean {
    return this ?: false
}

/**
 * 扩展一个如果值空则为true的方法
 */
fun Boolean?.orTrue(): Boolean {
    return this ?: true
}

/**
 * true为1 false为0
 */
fun Boolean?.toBinary(): Int {
    // Null counts as false here, so null gives 0.
    return if (this == true) 1 else 0
}

/**
 * true或false
 */
fun Boolean.trueOrFalse(trueVale: Float, falseValue: Float): Float {
    // Both choices are evaluated before the call because they are plain arguments, not lambdas.
    return if (this) trueVale else falseValue
}

/**
 * true或false
 */
fun Boolean.trueOrFalse(trueVale: Int, falseValue: Int): Int {
    return if (this) trueVale else falseValue
}

/**
 * true或false
 */
fun Boolean.trueOrFalse(trueVale: Long, falseValue: Long): Long {
    return if (this) trueVale else falseValue
}

/**
 * true或false
 */
fun Boolean.trueOrFalse(trueVale: String, falseValue: String): String {
    return if (this) trueVale else falseValue
}

/**
 * true或false
 */
fun Boolean.trueOrFalse(trueVale: Boolean, falseValue: Boolean): Boolean {
    return if (this) trueVale else falseValue
}
