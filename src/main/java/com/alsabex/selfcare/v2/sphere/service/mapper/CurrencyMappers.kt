/*
 * Turns a Currency model into display text. apply builds a currency NumberFormat for the en-SG
 * locale, sets it to the model's ISO code and that currency's default fraction digits, and hands
 * it to a subclass hook. The hook decides how the symbol appears: kept, removed, or replaced by
 * the ISO code after the number. On API 24 and above the ICU classes are used, otherwise the
 * java.text ones. Any exception falls back to a plain number, and if that fails too the result is
 * "-". Each hook logs its result with the fraction digits and symbol.
 */
package com.alsabex.selfcare.v2.sphere.service.mapper

import android.icu.text.NumberFormat
import android.icu.util.ULocale
import android.os.Build
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import functions.MapFunction
import logging.Logger
import java.text.DecimalFormat
import java.util.Locale
import android.icu.text.DecimalFormat as ICUDecimalFormat
import android.icu.util.Currency as ICUCurrency
import java.util.Currency as GCurrency

abstract class CurrencyMappers {
    companion object {
        /**
         * Shared en_SG locale for the java.text path, built lazily once on first use.
         */
        private val locale by lazy { Locale("en", "sg".uppercase()) }

        /**
         * ICU counterpart of the locale above, used only on the API 24+ path.
         */
        private val uLocale by lazy { ULocale.forLanguageTag("en-" + "sg".uppercase()) }
    }

    sealed class CurrencyFormatter : MapFunction<Currency, String> {
        /**
         * A fresh NumberFormat is made on every call, so subclasses may change its pattern without
         * affecting later calls. An unknown ISO code makes getInstance throw, which lands in the
         * catch below.
         */
        final override fun apply(t: Currency): String = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val cur = ICUCurrency.getInstance(t.isoCode)
                val cCurrencyInstance = NumberFormat.getCurrencyInstance(uLocale)
                // Caps the decimals at the currency's own default, for example 2 for a currency
                // with cents and 0 for one without. The cap is set before the currency is
                // assigned.
                cCurrencyInstance.maximumFractionDigits = cur.defaultFractionDigits
                cCurrencyInstance.currency = cur
                formatWithIcu(cCurrencyInstance, cur, t)
            } else {
                val cur = GCurrency.getInstance(t.isoCode)
                val cCurrencyInstance = java.text.NumberFormat.getCurrencyInstance(locale)
                cCurrencyInstance.maximumFractionDigits = cur.defaultFractionDigits
                cCurrencyInstance.currency = cur
                formatWithLegacy(cCurrencyInstance, cur, t)
            }
        } catch (e: Exception) {
            try {
                // The fallback uses the device's default locale and shows no currency symbol, so
                // 1234.567 becomes "1,234.57" in an English locale. If even this throws, the dash
                // is returned.
                val decimalFormat = java.text.NumberFormat.getInstance()
                decimalFormat.maximumFractionDigits = 2
                decimalFormat.format(t.value)
            } catch (ex: Exception) {
                "-"
            }
        }

        /**
         * Each hook receives a format that is already set up. Here c is the resolved currency
         * object and currency is the model being formatted.
         */
        abstract fun formatWithIcu(format: NumberFormat, c: ICUCurrency, currency: Currency): String

        abstract fun formatWithLegacy(format: java.text.NumberFormat, c: GCurrency, currency: Currency): String
    }

    /**
     * Keeps the locale's currency pattern unchanged, so the symbol stays where the locale places
     * it.
     */
    class PlainCurrencyFormatter : CurrencyFormatter() {
        override fun formatWithIcu(format: NumberFormat, c: ICUCurrency, currency: Currency): String {
            val formatted = format.format(currency.value)
            Logger.tag("apply24").log(
                "fmt: %s | frac: %d | sym: %s",
                formatted,
                c.defaultFractionDigits,
                c.symbol
            )
            return formatted
        }

        override fun formatWithLegacy(format: java.text.NumberFormat, c: GCurrency, currency: Currency): String {
            val formatted = format.format(currency.value)
            Logger.tag("applyNormal").log(
                "fmt: %s | frac: %d | sym: %s",
                formatted,
                c.defaultFractionDigits,
                c.symbol
            )
            return formatted
        }
    }

    /**
     * Removes the ¤ placeholder from the pattern so that only the number is printed; for example,
     * "¤#,##0.00" becomes "#,##0.00". The cast throws if the instance is not a DecimalFormat, and
     * apply then uses its fallback.
     */
    class PatternStrippingFormatter : CurrencyFormatter() {
        override fun formatWithIcu(format: NumberFormat, c: ICUCurrency, currency: Currency): String {
            (format as ICUDecimalFormat).let {
                val pattern = it.toPattern()
                it.applyPattern(pattern.replace("¤", ""))
            }
            val formatted = format.format(currency.value)
            Logger.tag("apply24").log(
                "fmt: %s | frac: %d | sym: %s",
                formatted,
                c.defaultFractionDigits,
                c.symbol
            )
            return formatted
        }

        override fun formatWithLegacy(format: java.text.NumberFormat, c: GCurrency, currency: Currency): String {
            (format as DecimalFormat).let {
                val pattern = it.toPattern()
                it.applyPattern(pattern.replace("¤", ""))
            }
            val formatted = format.format(currency.value)
            Logger.tag("applyNormal").log(
                "fmt: %s | frac: %d | sym: %s",
                formatted,
                c.defaultFractionDigits,
                c.symbol
            )
            return formatted
        }
    }

    /**
     * Strips the pattern in the same way as PatternStrippingFormatter, then appends a space and
     * the ISO code, giving for example "12.50 USD".
     */
    class CodeSuffixFormatter : CurrencyFormatter() {
        override fun formatWithIcu(format: NumberFormat, c: ICUCurrency, currency: Currency): String {
            (format as ICUDecimalFormat).let {
                val pattern = it.toPattern()
                it.applyPattern(pattern.replace("¤", ""))
            }
            // The appended code comes from the model's isoCode, not from the resolved currency c.
            val formatted = "${format.format(currency.value)} ${currency.isoCode}"
            Logger.tag("apply24").log(
                "fmt: %s | frac: %d | sym: %s",
                formatted,
                c.defaultFractionDigits,
                c.symbol
            )
            return formatted
        }

        override fun formatWithLegacy(format: java.text.NumberFormat, c: GCurrency, currency: Currency): String {
            (format as DecimalFormat).let {
                val pattern = it.toPattern()
                it.applyPattern(pattern.replace("¤", ""))
            }
            val formatted = "${format.format(currency.value)} ${currency.isoCode}"
            Logger.tag("applyNormal").log(
                "fmt: %s | frac: %d | sym: %s",
                formatted,
                c.defaultFractionDigits,
                c.symbol
            )
            return formatted
        }
    }
}
