/*
 * Image load lifecycle callbacks, each a no-op by default, so implementers override only the ones
 * they need.
 */
package platform.widget

interface NetImageListener {
    fun onStart() {}
    fun onCancel() {}
    fun onSuccess() {}
    fun onError() {}
}
