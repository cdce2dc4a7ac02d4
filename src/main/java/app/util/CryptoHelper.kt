/*
 * Decrypts one Base64 string with a key taken from the given text's UTF-8 bytes and returns the
 * plain text, or null before any crypto work when the text is null or empty.
 */
package app.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Opens the data of a more-packages link ("host|name|info"): AES/CBC/PKCS5Padding whose key and IV are the
 * configured iv key (16 characters), the data in URL-safe Base64. Null when no key is configured.
 */
object CryptoHelper {
    fun decrypt(iv: String?, data: String): String? {
        if (iv.isNullOrEmpty()) return null
        val key = iv.toByteArray(Charsets.UTF_8)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The key is all the UTF-8 bytes, so a 16-character ASCII key gives AES-128, while a
        // non-ASCII character adds bytes and a length other than 16, 24 or 32 makes init throw.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(key.copyOf(16)))
        val bytes = Base64.decode(data, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return String(cipher.doFinal(bytes), Charsets.UTF_8)
    }
}
