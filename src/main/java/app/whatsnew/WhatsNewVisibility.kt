/*
 * Tracks which app version last triggered the what's-new notice, kept under the "show_whats_new"
 * key.
 */
package app.whatsnew

class WhatsNewVisibility(private val whatsNewPreferences: WhatsNewPreferences) {

  fun saveLastSeenVersion(versionCode: Int) {
    whatsNewPreferences.putInt(versionCode, "show_whats_new")
  }

  /**
   * Returns whether currentVersionCode is above the stored value, then stores it. So with nothing
   * stored (0) and version 12, the first call returns true and a second call returns false.
   */
  fun isNewVersion(currentVersionCode: Int): Boolean {
    val whatsNewVersion: Int = whatsNewPreferences.getInt("show_whats_new", 0)
    whatsNewPreferences.putInt(currentVersionCode, "show_whats_new")
    return currentVersionCode > whatsNewVersion
  }
}
