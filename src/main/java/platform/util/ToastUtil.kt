/*
 * Sends string resources, throwables and plain strings to one toast(text, cooldown) call.
 * Resources are resolved in a new MainScope coroutine because getString suspends.
 */
package platform.util

import java.util.concurrent.CancellationException

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import library.extension.getErrorMessage

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

/**
 * 在主协程中解析字符串资源后弹出提示
 */
fun StringResource?.toast(vararg formatArgs: String, cooldown: Long = 0L) {
    if (this == null) return
    MainScope().launch {
        toast(getString(this@toast, *formatArgs), cooldown)
    }
}

fun Throwable.toast(prefix: String = "") {
    // Cancellation is a normal coroutine exit, not an error to show. Other throwables toast only
    // when the message or the prefix is non-empty, with no cooldown.
    if (this is CancellationException) return
    val msg = getErrorMessage()
    if (msg.isNotEmpty() || prefix.isNotEmpty()) {
        toast(prefix + msg, 0L)
    }
}

fun Throwable.toast(prefix: StringResource, vararg formatArgs: String) {
    // Resolves the prefix first. The String-prefix overload then applies the cancellation and
    // empty checks.
    MainScope().launch {
        this@toast.toast(getString(prefix, *formatArgs))
    }
}

fun String.toast(cooldown: Long = 0L) {
    toast(this, cooldown)
}

// Same JVM signature as the extension forms above, hence the JVM names.
@JvmName("toastResource")
fun toast(resource: StringResource?, vararg formatArgs: String, cooldown: Long = 0L) {
    resource.toast(*formatArgs, cooldown = cooldown)
}

@JvmName("toastThrowable")
fun toast(throwable: Throwable, prefix: String = "") {
    throwable.toast(prefix)
}

@JvmName("toastThrowableResource")
fun toast(throwable: Throwable, prefix: StringResource, vararg formatArgs: String) {
    throwable.toast(prefix, *formatArgs)
}
