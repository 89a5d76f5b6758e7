/*
 * Builds an encrypted PIN block for a card PIN and hashes a user ID plus PIN for local checks.
 * encryptPinBlock packs the 4-digit PIN into an 8-byte block and the mobile number into an 8-byte
 * value, XORs the two, and encrypts the result with triple DES under a 16-byte key given as hex.
 * The hex helpers and HEX_DIGITS are shared by the encryption path and the SHA-256 path.
 * verifyUserIdPinHash recomputes the hash and compares it without regard to case.
 */
package com.alsabex.selfcare.v2.sphere.crypto

import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESedeKeySpec

object SphereCrypt {

    /**
     * Ties each direction to the Cipher mode constant that run passes to init.
     */
    enum class Mode(val opMode: Int) {
        ENCRYPT(opMode = Cipher.ENCRYPT_MODE),
        DECRYPT(opMode = Cipher.DECRYPT_MODE)
    }

    /**
     * zpk is hex text that run needs to decode to exactly 16 bytes, so 32 characters; the result
     * is the one encrypted 8-byte block as 16 uppercase hex characters.
     */
    fun encryptPinBlock(pin: String, mobileNo: String, zpk: String): String {

        if(zpk.isEmpty()) {
            throw IllegalStateException("ZPK is empty!")
        }

        val out = ByteBuffer.allocate(8)

        val pinBlock = pin.toPinBlock()

        val pan = mobileNo.toPan(8)

        // Both values are whole longs, so the XOR lines up byte for byte: for PIN "1234" the block
        // 04 12 34 FF FF FF FF FF meets the right-aligned packed digits of the number.
        out.putLong(pan xor pinBlock)
        return SphereCrypt.run(Mode.ENCRYPT, out.array(), zpk.hexToBytes()).toHex()
    }

    /**
     * Packs the digits of the receiver two per byte into tgtLen bytes, right-aligned, and reads
     * them as a big-endian long; the long read fits because the only tgtLen used here is 8.
     */
    private fun String.toPan(tgtLen: Int): Long {

        if(this.length > 16) {
            throw IllegalArgumentException("mobileNo must be less than 16 chars long!")
        }

        // outLen is the number of bytes the digits need, rounding up for an odd digit count.
        val outLen: Int = if(this.length % 2 == 0) {
            this.length / 2
        } else {
            val r: Int = this.length / 2
            r + 1
        }

        if (!Regex("\\d+").matches(this)) {
            throw IllegalArgumentException("Input must be numbers only!")
        }

        if (tgtLen < outLen) {
            throw IllegalArgumentException("tgtLen must not be less than this length")
        }

        // packs two digits per byte, filling the buffer from the end
        val outBuf = ByteBuffer.allocate(tgtLen)
        for (idx in outBuf.capacity() - 1 downTo outBuf.capacity() - outLen) {

            // The expression maps byte idx back to its digit pair, and a negative index gives a
            // zero high nibble for an odd count; for "12345", bytes 5, 6 and 7 receive 0x01, 0x23
            // and 0x45, and bytes 0 to 4 stay 0.
            val first = if (2 * idx - (tgtLen - outLen) * 2 + this.length - 2 * outLen >= 0) {
                var d = (this[2 * idx - (tgtLen - outLen) * 2 + this.length - 2 * outLen] - '0').shl(4) and 0xFF
                d
            } else {
                0
            }

            val second = this[2 * idx - (tgtLen - outLen) * 2 + 1 + this.length - 2 * outLen] - '0'

            outBuf.put(idx, (first or second).toByte())
        }

        return ByteBuffer.wrap(outBuf.array()).long
    }

    private fun String.toPinBlock(): Long {

        if (!Regex("\\d{4}").matches(this)) {
            throw IllegalArgumentException("PIN must only be numbers and 4 in length")
        }

        val out = ByteBuffer.allocate(8)

        // The first byte, 0x04, records the PIN length.
        out.put(4) // pin length

        // Decimal digits are valid hex, so "1234" becomes the two bytes 0x12 0x34.
        out.put(this.hexToBytes())

        // Fills the remaining five bytes with 0xFF up to the 8-byte capacity.
        while (out.position() != out.capacity()) {
            out.put(0xFF.toByte())
        }
        // rewind moves the position back to 0 so that reading the long covers the whole block.
        out.rewind()

        return out.long
    }

    private fun SphereCrypt.run(
        mode: Mode,
        inBytes: ByteArray,
        zpk: ByteArray
    ): ByteArray {

        // ECB with NoPadding encrypts exactly one 8-byte DES block, so any other size is refused
        // here.
        if (inBytes.size != 8) {
            throw IllegalArgumentException("inBytes must be 8 bytes long!")
        }

        if (zpk.size != 16) {
            throw IllegalArgumentException("zpk must be 16 bytes long!")
        }

        // expands the double-length key to a triple-length key (K1 K2 K1)
        val allocate = ByteBuffer.allocate(24)
        val wrap = ByteBuffer.wrap(zpk)

        allocate.putLong(wrap.getLong())
        allocate.putLong(wrap.getLong())
        // rewind makes the third long read K1 again.
        wrap.rewind()
        allocate.putLong(wrap.getLong())
        val cipher = Cipher.getInstance("DESede/ECB/NoPadding")
        val factory = SecretKeyFactory.getInstance("DESede")
        val spec = DESedeKeySpec(allocate.array())

        cipher.init(mode.opMode, factory.generateSecret(spec))
        return cipher.doFinal(inBytes)
    }

    /**
     * Hashes userId and pin joined directly as UTF-8 text and returns the 32-byte digest as 64
     * uppercase hex characters; a missing algorithm is rethrown unchecked.
     */
    fun hashUserIdPin(userId: String, pin: String): String {
        return try {
            val digest = MessageDigest.getInstance("SHA-256")
            val hashed = digest.digest((userId + pin).toByteArray(Charsets.UTF_8))
            hashed.toHex()
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Reads two characters per byte, the first as the high nibble, so "0A1F" gives 0x0A 0x1F.
     */
    fun String.hexToBytes(): ByteArray {
        val out = ByteArray(this.length / 2)
        var i = 0
        while (i < this.length) {
            val c = this[i]
            val high = HEX_DIGITS.indexOf(c)

            val d1 = this[i + 1]

            val low = HEX_DIGITS.indexOf(d1)

            out.set(i.shr(1), (high.shl(4) or low).toByte())
            i += 2
        }
        return out
    }

    fun ByteArray.toHex(): String {
        val out = CharArray(this.size * 2)
        for (i in this.indices) {
            // Masking with 0xFF turns the signed byte into 0..255 before the nibbles are split.
            val vInt = this[i].toInt() and 0xFF
            out[2 * i] = HEX_DIGITS[vInt.ushr(4)]
            out[2 * i + 1] = HEX_DIGITS[vInt and 0xF]
        }
        return String(out)
    }

    /**
     * The case-insensitive comparison lets a stored hash in lowercase hex still match the
     * uppercase output of toHex.
     */
    fun verifyUserIdPinHash(
        userId: String,
        pin: String,
        userIdPinHash: String
    ) = hashUserIdPin(userId, pin)
        .equals(userIdPinHash, ignoreCase = true)

    val HEX_DIGITS = "0123456789ABCDEF".toCharArray()
}
