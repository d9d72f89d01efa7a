/*
 * Login outcome callback; onRefreshToken may also deliver a renewed token string.
 */
package platform

interface ICFLoginCallback {
    fun onLoginSuccess()
    fun onLoginFail(code: Int, message: String)
    fun onRefreshToken(token: String)
}
