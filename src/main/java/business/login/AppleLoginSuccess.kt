/*
 * Applies an Apple sign-in response, tagged as a third-party login via Apple.
 */
package business.login

import business.login.model.LoginResponse

fun appleLoginSuccess(loginResponse: LoginResponse){
    applyLoginResponse(loginResponse, "third_party", "apple")
}
