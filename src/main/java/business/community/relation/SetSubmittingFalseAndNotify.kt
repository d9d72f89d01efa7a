/*
 * Clears the submitting flag, then calls onUnbindSuccess only when ok is true.
 */
package business.community.relation

import androidx.compose.runtime.MutableState

fun setSubmittingFalseAndNotify(ok: Boolean, onUnbindSuccess: () -> Unit, submitting: MutableState<Boolean>) { submitting.value = false; if (ok) onUnbindSuccess() }
