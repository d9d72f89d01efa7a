/*
 * Copies the fetched permission list into the shared permissions value; a null result stores null.
 */
package business.home

import business.me.verify.model.VerifyPermissionBean
import library.request.Result

class VerifyPermissionApplier(private val verifyPermission: Result<List<VerifyPermissionBean>>?) {

    fun execute() {
        permissions = verifyPermission?.data
    }

}
