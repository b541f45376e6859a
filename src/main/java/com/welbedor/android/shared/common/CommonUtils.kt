package com.welbedor.android.shared.common

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import com.welbedor.android.shared.R
import com.welbedor.android.shared.application.BaseApplication
import com.welbedor.android.shared.application.LEGACY_LICENSE_AGREEMENT_ID
import com.welbedor.android.shared.ui.views.CheatSheetAdViewType
import kotlin.math.roundToInt

/**
 * The settings saved on the device, and small helpers shared by the screens. Empty strings mean
 * "not chosen yet".
 */
object CommonUtils {
    private const val KEY_STATE = "state"
    private const val KEY_TYPE = "type"
    private const val KEY_LANG = "lang"
    private const val KEY_HAS_BOOTED = "has_booted"
    private const val KEY_LICENSE_AGREEMENT_ID = "license_agreement_id"
    private const val KEY_CHEAT_SHEET_AD_TYPE = "cheat_sheet_ad_type"

    private val prefs: SharedPreferences
        get() = BaseApplication.instance.getSharedPreferences("settings", Context.MODE_PRIVATE)

    @get:JvmName("savedState")
    val state: String get() = getState()

    @get:JvmName("savedType")
    val type: String get() = getType()

    @get:JvmName("savedLang")
    val lang: String get() = getLang()

    @get:JvmName("savedStateID")
    val stateID: String get() = getStateID()

    val hasBooted: Boolean get() = prefs.getBoolean(KEY_HAS_BOOTED, false)

    /**
     * Returns the cheat-sheet ad type to show now and saves the next one, so each result screen
     * shows the following type: legacy, image list, video list, then legacy again.
     */
    val incrementCheatSheetAdType: CheatSheetAdViewType
        get() {
            val current = CheatSheetAdViewType.values()
                .getOrElse(prefs.getInt(KEY_CHEAT_SHEET_AD_TYPE, 0)) { CheatSheetAdViewType.LEGACY }
            prefs.edit().putInt(KEY_CHEAT_SHEET_AD_TYPE, current.next.ordinal).apply()
            return current
        }

    fun getState(): String = prefs.getString(KEY_STATE, "") ?: ""

    fun getType(): String = prefs.getString(KEY_TYPE, "") ?: ""

    fun getLang(): String = prefs.getString(KEY_LANG, "") ?: ""

    fun saveState(state: String) = prefs.edit().putString(KEY_STATE, state).apply()

    fun saveType(type: String) = prefs.edit().putString(KEY_TYPE, type).apply()

    fun saveLang(lang: String) = prefs.edit().putString(KEY_LANG, lang).apply()

    /**
     * The two-letter id of the saved state, from the array kept in step with R.array.states.
     */
    fun getStateID(): String {
        val resources = BaseApplication.instance.resources
        val index = resources.getStringArray(R.array.states).indexOf(getState())
        return resources.getStringArray(R.array.state_ids).getOrElse(index) { "" }
    }

    fun saveHasBooted() = prefs.edit().putBoolean(KEY_HAS_BOOTED, true).apply()

    fun getLicenseAgreementId(): Int = prefs.getInt(KEY_LICENSE_AGREEMENT_ID, 0)

    fun saveLicenseAgreementId() =
        prefs.edit().putInt(KEY_LICENSE_AGREEMENT_ID, LEGACY_LICENSE_AGREEMENT_ID).apply()

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun saveBooleanValue(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /**
     * The saved test type's display name in the current language; upper capitalises each word,
     * short gives the brief form.
     */
    fun getTypeName(context: Context, upper: Boolean = false, short: Boolean = false): String {
        val index = context.resources.getStringArray(R.array.types).indexOf(getType())
        val names = context.resources.getStringArray(if (short) R.array.type_short_names else R.array.type_names)
        val name = names.getOrElse(index) { getType() }
        return if (upper) name.split(" ").joinToString(" ") { it.replaceFirstChar(Char::titlecase) } else name
    }

    fun dpToPx(dp: Int): Int = (dp * BaseApplication.instance.resources.displayMetrics.density).roundToInt()

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
