/*
 * Sets the submitting flag to true.
 */
package business.community.relation

import androidx.compose.runtime.MutableState

fun setSubmittingTrue(submitting: MutableState<Boolean>) { submitting.value = true; }
