@file:JvmName("StringDecoderKt")

package strings

/** Kotlin form of [StringDecoder.decode]: hands the string back unchanged. */
fun String.decode(key: String): String = StringDecoder.decode(this, key)
