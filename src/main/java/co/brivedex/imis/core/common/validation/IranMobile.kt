/*
 * Cleans and normalises typed phone numbers. sanitizeInput keeps digits, converted to Latin, plus
 * one leading plus sign, capped at 13 characters. normalize then returns an 11-digit national
 * number starting with 09, or null.
 */
package co.brivedex.imis.core.common.validation

object IranMobile {
    private const val MAX_INPUT_LENGTH = 13

    fun sanitizeInput(input: String): String {
        val out = StringBuilder()
        input.forEach { c ->
            val digit = latinDigit(c)
            // A plus sign is kept only when nothing has been kept yet, so "+98…" keeps it but
            // "0+9" drops it.
            if (digit != null) out.append(digit) else if (c == '+' && out.isEmpty()) out.append(c)
        }
        // 13 characters fit a plus sign, 98 and ten more digits.
        return out.take(MAX_INPUT_LENGTH).toString()
    }

    fun normalize(input: String): String? {
        val digits = sanitizeInput(input).removePrefix("+")
        val national = when {
            // For example, 989123456789 (12 digits) becomes 09123456789, and 9123456789 (10
            // digits) gets a 0 in front. Any other input must already have the 11-digit form.
            digits.startsWith("98") && digits.length == 12 -> "0" + digits.substring(2)
            digits.startsWith("9") && digits.length == 10 -> "0$digits"
            else -> digits
        }
        return national.takeIf { it.length == 11 && it.startsWith("09") }
    }

    private fun latinDigit(c: Char): Char? = when (c) {
        in '0'..'9' -> c
        in '\u06F0'..'\u06F9' -> '0' + (c - '\u06F0')
        in '\u0660'..'\u0669' -> '0' + (c - '\u0660')
        else -> null
    }
}
