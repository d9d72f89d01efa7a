/*
 * Converts any nullable value to a primitive or string by parsing its toString text, returning the
 * given default when the value is null or does not parse. Also provides an exact-class check, a
 * lock-guarded lazy delegate that can be reset, a copy-then-modify helper, and actions that run
 * only when their arguments are non-null.
 */
package library.extension

import kotlin.reflect.KProperty

/**
 * 任意类型转Int
 */
fun Any?.toIntSafe(defaultValue: Int = 0): Int {
    if (null == this) return defaultValue
    // Parsing uses the string form, so a Double 3.5 becomes "3.5", which toIntOrNull rejects, and
    // the default is returned instead of 3.
    return toString().toIntOrNull() ?: defaultValue
}

/**
 * 任意类型转Float
 */
fun Any?.toFloatSafe(defaultValue: Float = 0F): Float {
    if (null == this) return defaultValue
    return toString().toFloatOrNull() ?: defaultValue
}

/**
 * 任意类型转Double
 */
fun Any?.toDoubleSafe(defaultValue: Double = 0.0): Double {
    if (null == this) return defaultValue
    return toString().toDoubleOrNull() ?: defaultValue
}

/**
 * 任意类型转Long
 */
fun Any?.toLongSafe(defaultValue: Long = 0L): Long {
    if (null == this) return defaultValue
    return toString().toLongOrNull() ?: defaultValue
}

/**
 * 任意类型转Boolean
 */
fun Any?.toBooleanSafe(defaultValue: Boolean = false): Boolean {
    if (null == this) return defaultValue
    // The strict parse accepts only "true" or "false" exactly, so "TRUE" or "1" give the default.
    return toString().toBooleanStrictOrNull() ?: defaultValue
}

/**
 * 任意类型转无符号Long
 */
fun Any?.toULongSafe(defaultValue: ULong = 0UL): ULong {
    if (null == this) return defaultValue
    return toString().toULongOrNull() ?: defaultValue
}

/**
 * 任意类型转String
 */
fun Any?.toStringSafe(default: String = ""): String {
    if (null == this) return default
    return toString() ?: default
}

/**
 * 验证是否全为相同类或者null
 */
inline fun <reified T> ensureClass(vararg values: Any?) {
    for (value in values) {
        if (value == null) {
            continue
        }
        // Runtime classes must match exactly, so an instance of a subclass of T is rejected; null
        // values were skipped above.
        if (value::class != T::class) {
            throw IllegalArgumentException("参数类型(${value::class})与要求类型(${T::class})不符！")
        }
    }
}

/**
 * 可销毁延迟初始
 */
fun <T> disposableLazy(initializer: () -> T): DisposableLazy<T> {
    return object : DisposableLazy<T> {
        private var mValue: T? = null

        /**
         * A null value means "not built yet", so if the initializer returns null, isDisposed stays
         * true and the next read runs the initializer again.
         */
        override val isDisposed: Boolean get() = mValue == null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            if (mValue == null) {
                // The lock is taken only while the value is empty, and the second check keeps two
                // threads that both saw null from both running the initializer.
                synchronized(this) {
                    if (mValue == null) {
                        mValue = initializer()
                    }
                }
            }
            return mValue!!
        }

        override fun dispose() {
            // After dispose, the next getValue calls initializer again and stores a fresh value.
            mValue = null
        }
    }
}

/**
 * 拷贝扩展函数
 */
inline fun <T, R : ICopyable<T>> R.copy(crossinline modifier: T.() -> Unit): T {
    // The no-argument copy() cannot resolve to this extension, which needs a modifier; the
    // modifier then changes only the clone, leaving the receiver as it was.
    val cloned = copy()
    cloned.modifier()
    return cloned
}

/**
 * 任意类型非空判定执行
 */
inline fun <reified T> withNotNull(argument: T?, action: (T) -> Unit) {
    // 当且仅当在非空的情况下执行
    argument ?: return
    action(argument)
}

/**
 * 任意类型非空判定执行
 */
inline fun <reified T1, reified T2> withNotNull(arg1: T1?, arg2: T2?, action: (arg1: T1, arg2: T2) -> Unit) {
    // 当且仅当在非空的情况下执行
    arg1 ?: return
    arg2 ?: return
    // The action runs only when both arguments are non-null; otherwise the call returns silently.
    action(arg1, arg2)
}

/**
 * 任意类型非空判定执行
 */
inline fun <reified T1, reified T2, reified T3> withNotNull(arg1: T1?, arg2: T2?, arg3: T3?, action: (arg1: T1, arg2: T2, arg3: T3) -> Unit) {
    // 当且仅当在非空的情况下执行
    arg1 ?: return
    arg2 ?: return
    arg3 ?: return
    action(arg1, arg2, arg3)
}
