/*
 * Holds a shared empty composable lambda with PolymerScope as receiver.
 */
package library.polymer

import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName")
object ComposableSingletons_PolymerScopeKt {
    internal val `lambda$51871976`: @Composable PolymerScope.() -> Unit = {}
}
