/*
 * Pairs an account with its profile; both default to null, so either may be missing.
 */
package business.account.model.bean

import business.me.model.ProfileModel

import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class MasterProfile : JavaSerializable {
    var master: MasterAccount? = null
    var profile: ProfileModel? = null
}
