/*
 * Lists the five icon kinds that a growth task item can carry.
 */
package business.me

internal enum class GrowthTaskIcon { Feed, Like, Comment, Topic, Party }
