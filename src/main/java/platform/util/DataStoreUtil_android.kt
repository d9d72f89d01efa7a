/*
 * Wraps SharedPreferences with typed read, write and clear helpers over two files: a per-user file
 * named from AccountManager.masterId and a shared "MAIN" file. The file is resolved anew on every
 * call, so user-level calls follow whichever account is current. Writes apply asynchronously
 * unless commit is true.
 */
package platform.util

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import business.account.model.singleton.AccountManager
import com.welbelio.and.MainApp

private fun getPreferences(isUserLevel: Boolean): SharedPreferences {
    return MainApp.context.getSharedPreferences(
        if (isUserLevel) "ACCOUNT_${AccountManager.masterId}" else "MAIN",
        Context.MODE_PRIVATE
    )
}

fun hasKey(key: String, isUserLevel: Boolean = true): Boolean {
    return getPreferences(isUserLevel).contains(key)
}

fun readBoolean(key: String, defaultValue: Boolean = false, isUserLevel: Boolean = true): Boolean {
    return getPreferences(isUserLevel).getBoolean(key, defaultValue)
}

fun readFloat(key: String, defaultValue: Float = 0f, isUserLevel: Boolean = true): Float {
    return getPreferences(isUserLevel).getFloat(key, defaultValue)
}

fun readInt(key: String, defaultValue: Int = 0, isUserLevel: Boolean = true): Int {
    return getPreferences(isUserLevel).getInt(key, defaultValue)
}

fun readLong(key: String, defaultValue: Long = 0, isUserLevel: Boolean = true): Long {
    // A value stored under key with another type makes getLong throw ClassCastException; that case
    // returns defaultValue, whereas the other readers let the exception propagate.
    return try {
        getPreferences(isUserLevel).getLong(key, defaultValue)
    } catch (e: ClassCastException) {
        defaultValue
    }
}

/**
 * Returns null when the key is absent and no default is given.
 */
fun readString(key: String, defaultValue: String? = null, isUserLevel: Boolean = true): String? {
    return getPreferences(isUserLevel).getString(key, defaultValue)
}

/**
 * The core-ktx edit(commit) writes synchronously with commit() when commit is true and with
 * apply() otherwise.
 */
fun writeBoolean(key: String, value: Boolean, isUserLevel: Boolean = true, commit: Boolean = false) {
    return getPreferences(isUserLevel).edit(commit) {
        putBoolean(key, value)
    }
}

fun writeFloat(key: String, value: Float, isUserLevel: Boolean = true, commit: Boolean = false) {
    return getPreferences(isUserLevel).edit(commit) {
        putFloat(key, value)
    }
}

fun writeInt(key: String, value: Int, isUserLevel: Boolean = true, commit: Boolean = false) {
    return getPreferences(isUserLevel).edit(commit) {
        putInt(key, value)
    }
}

fun writeLong(key: String, value: Long, isUserLevel: Boolean = true, commit: Boolean = false) {
    return getPreferences(isUserLevel).edit(commit) {
        putLong(key, value)
    }
}

fun writeString(key: String, value: String?, isUserLevel: Boolean = true, commit: Boolean = false) {
    return getPreferences(isUserLevel).edit(commit) {
        // Putting a null string removes the key from the file.
        putString(key, value)
    }
}

fun clearKey(key: String, isUserLevel: Boolean = true, commit: Boolean = false) {
    return getPreferences(isUserLevel).edit(commit) {
        remove(key)
    }
}

/**
 * Clears only the selected file; with isUserLevel true, files of other accounts are left intact.
 */
fun clearAllKeys(isUserLevel: Boolean = true, commit: Boolean = false) {
    return getPreferences(isUserLevel).edit(commit) {
        clear()
    }
}
