/*
 * Reads a conversation's target and sender as business types by casting with as?, so any other
 * type gives null, and builds an account from the member with Account.fromMember.
 */
package business.im.extension

import business.model.bean.Account
import business.model.bean.Member
import business.model.bean.Team
import imlib.model.bean.Conversation

val Conversation.targetMember: Member?
    get() = target as? Member

val Conversation.targetTeam: Team?
    get() = target as? Team

val Conversation.targetAccount: Account?
    get() = targetMember?.let { member -> Account.fromMember(member) }

val Conversation.senderMember: Member?
    get() = sender as? Member

val Conversation.senderAccount: Account?
    get() = senderMember?.let { member -> Account.fromMember(member) }
