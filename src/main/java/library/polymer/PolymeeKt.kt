@file:JvmName("PolymeeKt")

package library.polymer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberPolymee(polymeeBuilder: Polymee.() -> Unit): Polymee {
    // With no keys, the builder runs only once, so later changes to polymeeBuilder are ignored.
    return remember {
        Polymee().apply {
            polymeeBuilder()
        }
    }
}
