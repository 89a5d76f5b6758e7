/*
 * Encrypts and decrypts byte arrays with a password, using the AES_256_GCM spec. encrypt and
 * decrypt wrap the bytes in in-memory streams, run crypt, and turn any IOException or
 * GeneralSecurityException into null. crypt writes a header of a 4-byte salt length, the salt, a
 * 4-byte iv length and the iv, then the cipher text. Decryption reads that header back, so its
 * input must use this layout and the same password. The key comes from PBKDF2 over the password
 * and salt, and a cipher provider is chosen on every call.
 */
package app.crypto

import com.alsabex.api.ezkrypt.CipherSpec
import com.alsabex.api.ezkrypt.Mode
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import logging.Logger2
import org.conscrypt.Conscrypt

object AesCipher {

    fun decrypt(data: ByteArray, password: String): ByteArray? {
        val ret =
            try {
                val aesSpec = CipherSpec.AES_256_GCM
                val os = ByteArrayOutputStream(512)
                val inputStream = ByteArrayInputStream(data)
                crypt(Mode.DECRYPT, aesSpec, inputStream, os, password)
                os.toByteArray()
            } catch (e: IOException) {
                null
            } catch (e: GeneralSecurityException) {
                null
            }
        return ret
    }

    /**
     * we can encrypt/decrypt streams with the same function
     */
    @Throws(IOException::class, GeneralSecurityException::class)
    fun crypt(
        mode: Mode,
        cipherSpec: CipherSpec,
        inStream: ByteArrayInputStream,
        outStream: ByteArrayOutputStream,
        password: String
    ) {
        val salt: ByteArray
        val iv: ByteArray
        var skey: SecretKey
        var ecp: CipherOutputStream? = null
        try {
            if (mode === Mode.ENCRYPT) {
                val nsalt = cipherSpec.saltLength
                salt = ByteArray(nsalt)
                SecureRandom().nextBytes(salt)
                val niv = cipherSpec.ivLength
                iv = ByteArray(niv)
                SecureRandom().nextBytes(iv)
                // The header holds the salt, the iv and two 4-byte length ints; for example, an
                // 8-byte salt and a 12-byte iv give 28 bytes.
                val byteBuffer = ByteBuffer.allocate(nsalt + 4 + 4 + niv)
                // Lengths are written big-endian, ByteBuffer's default, which matches how the
                // decrypt branch reads them.
                byteBuffer.putInt(nsalt).put(salt) // salt prefix
                byteBuffer.putInt(niv).put(iv) // iv prefix
                outStream.write(byteBuffer.array())
            } else { // Mode.DECRYPT
                var i: Int
                val ret = ByteArray(4)
                val ivLenBytes = ByteArray(4)
                i = inStream.read(ret) //byte length of salt length
                var nsalt = ByteBuffer.wrap(ret).int
                // read returns -1 at end of stream, and a negative length would make the salt
                // allocation fail.
                if (i == -1 || nsalt < 0) {
                    throw GeneralSecurityException("Invalid salt length. bytes = $i, len = $nsalt")
                }
                // Caps the salt length taken from the header at 8 bytes before allocating the
                // salt.
                if (nsalt > 8) {
                    throw GeneralSecurityException("Salt length too large! len = $nsalt")
                }
                salt = ByteArray(nsalt)
                i = inStream.read(salt, 0, nsalt)
                if (i == -1) { //EOF
                    throw GeneralSecurityException("Invalid salt. bytes = $i")
                }
                i = inStream.read(ivLenBytes)
                val niv: Int = ByteBuffer.wrap(ivLenBytes).int
                // The iv length must be positive and fit in the bytes still unread, so a corrupt
                // header cannot force a large allocation.
                if (i == -1 || niv <= 0 || niv > inStream.available()) {
                    throw GeneralSecurityException("Invalid iv length. bytes = $i, len = $niv")
                }
                iv = ByteArray(niv)
                i = inStream.read(iv, 0, niv)
                if (i < 0) { //EOF
                    throw GeneralSecurityException("Invalid iv. bytes = $i")
                }
            }
            // keyLength is treated as bytes because PBEKeySpec takes bits, so a keyLength of 32
            // asks for a 256-bit key; both modes must use the same 10000 iterations.
            val hlen: Int = cipherSpec.keyLength
            val skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            skey = skf.generateSecret(
                PBEKeySpec(
                    password.toCharArray(), salt,
                    10000, 8 * hlen
                )
            )
            var provider: Provider
            // Takes the first registered provider for the algorithm only if its name contains the
            // expected marker; otherwise the thrown exception leads to the fallback, which
            // registers a Conscrypt provider at top priority and takes the first provider again.
            provider = try {
                Security.getProviders("Cipher.${cipherSpec.algorithm}")
                    .firstOrNull()
                    ?.takeIf { it.name.contains("GmsCore") }
                    ?: throw Exception("GmsProvider not found! Fallback to Conscrypt")
            } catch (e: Exception) {
                Logger2.info(e.message)
                Security.insertProviderAt(Conscrypt.newProviderBuilder().setName("ConscryptInternal").build(), 1);
                Security.getProviders("Cipher.${cipherSpec.algorithm}").first()
            }

            val cipher = Cipher.getInstance(cipherSpec.algorithm, provider.name)

            // the first three specs take GCM parameters, the others a plain IV
            val ivSpec = if (cipherSpec.ordinal < 3) {
                // 128 is the GCM authentication tag length in bits.
                GCMParameterSpec(128, iv)
            } else {
                IvParameterSpec(iv)
            }

            cipher.init(mode.cipherMode, skey, ivSpec)
            ecp = CipherOutputStream(outStream, cipher)
            Logger2.debug("Using provider: ${cipher.provider.name}")
            // Copies input in 4 KiB chunks; in decrypt mode the header was already consumed, so
            // only cipher text reaches the cipher.
            val byteArray = ByteArray(1024 * 4)
            var count = inStream.read(byteArray, 0, 1024 * 4)
            while (count != -1) {
                ecp.write(byteArray, 0, count)
                count = inStream.read(byteArray, 0, 1024 * 4)
            }
        } finally {
            // Closing the cipher stream finishes the cipher and writes its last bytes, so the
            // output is incomplete until this runs; a failure on close is printed and rethrown.
            if (ecp != null) {
                try {
                    ecp.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                    throw e
                }
            }
        }

    }

    fun encrypt(data: ByteArray, password: String): ByteArray? {
        val ret =
            try {
                val aesSpec = CipherSpec.AES_256_GCM
                val os = ByteArrayOutputStream(512)
                val inputStream = ByteArrayInputStream(data)
                crypt(Mode.ENCRYPT, aesSpec, inputStream, os, password)
                os.toByteArray()
            } catch (e: IOException) {
                null
            } catch (e: GeneralSecurityException) {
                null
            }
        return ret
    }
}
