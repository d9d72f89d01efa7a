/*
 * Stand-in for the Compose QR scanner's code kinds (org.publicvalue.multiplatform.qrcode.CodeType),
 * which no registry here serves. Only the members the app uses.
 */
package org.publicvalue.multiplatform.qrcode

enum class CodeType {
    QR,
}
