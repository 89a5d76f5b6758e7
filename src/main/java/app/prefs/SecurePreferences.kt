/*
 * Stores profile strings AES-encrypted and Base64-encoded in the "secure_prefs" store. The key is
 * a SHA-256 digest of the device UUID, computed once for each instance. Values go in through
 * encryptAndPut and come back through getDecrypted. KeyInitializer moves the listed plain values
 * out of UserPreferences into this store, and a stored status keeps it from running twice.
 */
package app.prefs

import android.content.Context
import android.util.Base64
import app.collections.ListUtils
import app.crypto.AesCipher
import app.util2.DeviceUuid
import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.ezkrypt.DigestUtils
import logging.Logger
import org.koin.java.KoinJavaComponent
import storage.PreferenceStore
import java.nio.charset.StandardCharsets

class SecurePreferences(context: Context) : PreferenceStore(context, "secure_prefs", false) {
    /**
     * This is computed at construction, so the device UUID must be resolvable when the store is
     * created.
     */
    private val encryptionKey: String = DigestUtils.digest2(
        DeviceUuid.resolveDeviceUuid(this.context).toByteArray(StandardCharsets.UTF_8),
        DigestAlgorithm.SHA256
    )

    val userEmail: String get() {
        return getDecrypted("user_email")
    }

    val firstName: String get() {
        return getDecrypted("first_name")
    }

    /**
     * Joins the non-blank parts with one space. "A" and "B" give "A B", "A" and "" give "A", ""
     * and "B" give "B", and two blanks give "".
     */
    val fullName: String get() {
        val firstName = firstName
        val lastName = getDecrypted("last_name")
        return if (firstName.isNotBlank()) {
            if (lastName.isNotBlank()) "$firstName $lastName" else firstName
        } else if (lastName.isNotBlank()) {
            lastName
        } else ""
    }

    fun setFirstName(fName: String) {
        encryptAndPut("first_name", fName)
    }

    fun setLastName(lName: String) {
        encryptAndPut("last_name", lName)
    }

    fun encryptAndPut(key: String, value: String) {
        // Blank input, or an encryption that returns null, writes nothing, so the earlier stored
        // value stays.
        if (value.isBlank()) return
        val encryptedByteArray =
            AesCipher.encrypt(value.toByteArray(StandardCharsets.UTF_8), encryptionKey) ?: return
        val encryptedValue = Base64.encodeToString(encryptedByteArray, Base64.NO_WRAP) ?: return
        putString(key, encryptedValue, false)
    }

    fun getDecrypted(key: String): String {
        val encryptedValue = getString(key)
        // A blank stored value is returned unchanged without decrypting. A decryption that returns
        // null yields "".
        if (encryptedValue.isBlank()) return encryptedValue

        val encryptedByteArray = Base64.decode(encryptedValue, Base64.NO_WRAP)
        val decryptedByteArray = AesCipher.decrypt(encryptedByteArray, encryptionKey)
        return decryptedByteArray?.let { String(it, StandardCharsets.UTF_8) }.orEmpty()
    }

    inner class KeyInitializer {

        private val lazyPrefs: Lazy<UserPreferences> =
            KoinJavaComponent.inject(UserPreferences::class.java)
        private val migrationKeys = ListUtils.arrayListOf(
            "user_email",
            "first_name",
            "last_name",
            "customer_identification",
            "dob"
        )

        /**
         * Runs only while "migration_status" reads 0, so once it has finished, later calls do
         * nothing.
         */
        fun initialize() {
            if (getInt("migration_status") != 0) return

            val userPrefs = lazyPrefs.value
            // Only non-blank values move. Keys with no value stay untouched in UserPreferences.
            val unencryptedValues = migrationKeys.associateWith { userPrefs.getString(it) }
                .filterValues { !it.isNullOrBlank() }.mapValues { (_, value) -> value!! }
            unencryptedValues.forEach { (k, v) ->
                encryptAndPut(k, v)
                val editor = userPrefs.preferences.edit()
                editor.remove(k)
                editor.apply()
                Logger.tag("LocalSharedPreferences")
                    .debug("removeValue: mPrefName=" + userPrefs.name + ", key=" + k)
            }
            // The status is written after every value has moved. If the run stops midway, the
            // status stays 0, and the next call copies only the keys still present in
            // UserPreferences.
            putInt(1, "migration_status")
        }

    }
}
