package app.branch

import android.content.Context
import io.branch.referral.Branch
import org.json.JSONObject
import java.io.File

/**
 * Reads the preinstall attribution file that the device maker put at [path] and hands this app's
 * campaign and partner to Branch. The file holds {"apps": {"<package>": {"~campaign": ..,
 * "~partner": ..}}}; a missing file, entry or key leaves Branch as it was.
 */
class PreinstallTask(
    private val path: String?,
    private val branch: Branch,
    private val context: Context
) : Runnable {

    override fun run() {
        val file = File(path ?: return)
        if (!file.isFile) return
        try {
            val apps = JSONObject(file.readText()).optJSONObject("apps") ?: return
            val entry = apps.optJSONObject(context.packageName) ?: return
            entry.optString("~campaign").takeIf { it.isNotEmpty() }?.let { branch.setPreinstallCampaign(it) }
            entry.optString("~partner").takeIf { it.isNotEmpty() }?.let { branch.setPreinstallPartner(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
