/*
 * Turns raw quantities into display strings: data sizes, durations, prices, payment notes and
 * values tagged with a UnitType. Every label is a string resource read through getString, which
 * uses the application Context, so these methods need that context to exist. formatUnit and
 * formatUnitValue choose a helper by UnitType, and formatDecimal is the number formatter shared by
 * most paths. Raw data values are divided by 1024 once to get megabytes and again to get
 * gigabytes.
 */
package com.alsabex.selfcare.util;

import android.content.Context;
import android.text.TextUtils;

import com.alsabex.api.model.account.PaymentType;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.UnitType;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import datasize.DataSizeResult;
import app.prefs.CredentialsPreferences;
import app.prefs.UserPreferences;

import java.text.DecimalFormat;

public final class UnitFormatter {

    /**
     * Zero or negative input gives "0.0" MB. Below 1,024,000 the result is whole megabytes, so
     * 512,000 gives "500". From there up it is gigabytes with one decimal: 1,024,000 / 1,048,576 ≈
     * 0.977, which shows as "1.0".
     */
    public static DataSizeResult toDataSizeResult(double value) {
        DataSizeResult dataSize = new DataSizeResult();
        if (value <= 0) {
            dataSize.unit = getString(R.string.data_unit_megabyte);
            dataSize.value = "0.0";
        } else if (value < 1024 * 1000) {
            dataSize.unit = getString(R.string.data_unit_megabyte);
            dataSize.value = formatDecimal(0, value / 1024f);
        } else {
            dataSize.unit = getString(R.string.data_unit_gegabyte);
            dataSize.value = formatDecimal(1, value / (1024f * 1024f));
        }
        return dataSize;
    }

    /**
     * A megabyte count of zero keeps the gigabyte label and the value "0". Below 1000 MB the value
     * is whole megabytes, and from 1000 MB it is gigabytes with one decimal. showUnit only
     * controls whether a space and the unit are appended.
     */
    public static String formatDataSize(double rawValue, boolean showUnit) {
        String unit = getString(R.string.data_unit_gegabyte);
        double megabyte = rawValue / 1024f;
        double gegabyte = megabyte / 1024f;
        String value;
        if (megabyte == 0) {
            value = "0";
        } else {
            unit = getString(R.string.data_unit_megabyte);
            if (megabyte >= 1000) {
                unit = getString(R.string.data_unit_gegabyte);
                value = formatDecimal(1, gegabyte);
            } else {
                // Adding 0.5 before the int cast rounds positive values half up: 12.5 MB gives
                // "13", and 12.4 gives "12".
                value = String.valueOf((int) (megabyte + 0.5f));
            }
        }

        String finalValue;
        if (showUnit) {
            finalValue = value + " " + unit;
        } else {
            finalValue = value;
        }
        return finalValue;
    }

    /**
     * Uses the same thresholds as formatDataSize but checks megabytes > 0. Zero or negative input
     * gives the gigabyte label, above 0 and below 1000 MB gives megabytes, and 1000 MB or more
     * gives gigabytes.
     */
    public static String dataSizeUnit(double rawValue) {
        String unit = getString(R.string.data_unit_gegabyte);
        double megabyte = rawValue / 1024f;
        if (megabyte > 0) {
            unit = getString(R.string.data_unit_megabyte);
            if (megabyte >= 1000) {
                unit = getString(R.string.data_unit_gegabyte);
            }
        }
        return unit;
    }

    /**
     * Input 0 gives "0" (plus the minutes label). Inputs 1 to 59 show seconds only with showUnit,
     * and "0" without it. Exactly 60 gives "1 minute". Above 60, minutes are never turned into
     * hours, so 7200 gives "120" with the minutes label.
     */
    public static String formatDuration(int origSeconds, boolean showUnit) {

        StringBuilder builder = new StringBuilder();

        // All three parts come from the same total: 125 gives seconds 5, minutes 2 and hours 0.
        int seconds = origSeconds % 60;
        int minutes = origSeconds / 60;
        int hours = minutes / 60;

        if (origSeconds == 0) {
            builder.append(origSeconds);
            if (showUnit) {
                builder.append(" ");
                builder.append(getString(R.string.minutes));
            }

        } else if (origSeconds == 1) {
            if (showUnit) {
                builder.append(origSeconds);
                builder.append(" ");
                builder.append(getString(R.string.second));
            } else {
                builder.append(0);
            }

        } else if (origSeconds > 1 && origSeconds < 60) {
            if (showUnit) {
                builder.append(origSeconds);
                builder.append(" ");
                builder.append(getString(R.string.seconds));
            } else {
                builder.append(0);
            }

        } else if (origSeconds == 60) {
            builder.append(minutes);
            if (showUnit) {
                builder.append(" ");
                builder.append(getString(R.string.minute));
            }
        } else if (origSeconds > 60) {
            // The minutes-and-seconds form needs a non-zero remainder and showUnit: 125 gives "2",
            // the short minute label, " 5" and the short second label. Without showUnit, 125 gives
            // just "2".
            if (seconds != 0 && showUnit) {
                String mStr = getString(R.string.minute_m);
                builder.append(minutes);
                if (showUnit) {
                    builder.append(mStr);
                }

                builder.append(" ");

                String sStr = getString(R.string.second_s);
                builder.append(seconds);
                if (showUnit) {
                    builder.append(sStr);
                }
            } else {
                String minutesStr = getString(R.string.minutes);
                builder.append(minutes);
                if (showUnit) {
                    builder.append(" ");
                    builder.append(minutesStr);
                }
            }
        } else {
            // This branch is reached only for negative input, because every value from 0 up is
            // handled above. For -30 both hours and minutes are 0.
            String hStr = getString(R.string.hour_h);
            builder.append(hours);
            if (showUnit) {
                builder.append(hStr);
            }

            builder.append(" ");

            String mStr = getString(R.string.minute_m);
            builder.append(minutes);
            if (showUnit) {
                builder.append(mStr);
            }

        }

        return builder.toString();
    }

    /**
     * A null type gives "". Text is added only when the "has_wallet" credential flag is false.
     * forceImmediatePayment picks the immediate message for any non-null type. The two immediate
     * messages switch to their card versions when showCCInfo is set and the stored masked card
     * number is non-empty. withStar adds "* " even when no text was added.
     */
    public static String paymentInfo(PaymentType paymentType, boolean withStar, final boolean forceImmediatePayment, boolean showCCInfo) {
        StringBuilder infoStr = new StringBuilder();
        if (paymentType == null) {
            return infoStr.toString();
        }

        Context context = AmApplication.Companion.getContext();
        String lastCardNumber = "";
        if (showCCInfo) {
            lastCardNumber = UserPreferences.getInstance().getMaskedCreditCardNumber();
        }


        String text;
        if (!CredentialsPreferences.getInstance().getBoolean("has_wallet")) {
            if (paymentType == PaymentType.immediate || forceImmediatePayment) {
                text = getString(R.string.payment_immediate_info);
                if (!TextUtils.isEmpty(lastCardNumber)) {
                    text = context.getResources().getString(R.string.payment_cc_immediate_info, lastCardNumber);
                }
                infoStr.append(text);
            } else if (paymentType == PaymentType.immediate_prorated) {
                text = getString(R.string.payment_immediate_pro_info);
                if (!TextUtils.isEmpty(lastCardNumber)) {
                    text = context.getResources().getString(R.string.payment_cc_immediate_pro_info, lastCardNumber);
                }
                infoStr.append(text);
            } else if (paymentType == PaymentType.postponed) {
                infoStr.append(getString(R.string.payment_postpond_info));
            } else if (paymentType == PaymentType.postponed_prorated) {
                infoStr.append(getString(R.string.payment_postpond_pro_info));
            }
        }

        if (withStar) {
            infoStr.insert(0, "* ");
        }

        return infoStr.toString();
    }

    /**
     * A null model gives the not-available string. Otherwise the result is the model's prefix, a
     * space and the value with decimalPlaces digits, so 12.5 with 2 places becomes "12.50".
     */
    public static String formatPrice(PriceModel priceModel, int decimalPlaces) {
        String priceStr = getString(R.string.not_available);
        if (priceModel != null) {
            String priceValueStr = formatDecimal(decimalPlaces, priceModel.getValue());
            priceStr = priceModel.getPrefix() + " " + priceValueStr;
        }

        return priceStr;
    }

    /**
     * Formats the absolute value with two decimals and puts the minus sign before everything. For
     * -3.5, withPrefix gives "-", the prefix, a space and "3.50". Without it, the result is
     * "-3.50", a space and the postfix.
     */
    public static String formatSignedPrice(PriceModel priceModel, boolean withPrefix) {
        String priceStr = getString(R.string.not_available);
        if (priceModel != null) {
            double priceVal = priceModel.getValue();
            double absPriceVal = Math.abs(priceVal);
            String priceValStr = new DecimalFormat("0.00").format(absPriceVal);

            if (withPrefix) {
                priceStr = (Double.compare(priceVal, 0) < 0 ? "-" : "") + priceModel.getPrefix() + " "
                        + priceValStr;
            } else {
                priceStr = (Double.compare(priceVal, 0) < 0 ? "-" : "") + priceValStr + " "
                        + priceModel.getPostfix();
            }
        }

        return priceStr;
    }

    /**
     * SMS counts are shown as a bare number, and every other type keeps its unit label.
     */
    public static String formatUnit(double val, final UnitType unitType) {
        boolean withUnit = true;
        if (unitType == UnitType.sms) {
            withUnit = false;
        }
        return formatUnitValue(val, unitType, withUnit);
    }

    /**
     * The result starts as Java's double text, so 3 becomes "3.0". That text is returned unchanged
     * for any type without its own case.
     */
    public static String formatUnitValue(double val, final UnitType unitType, boolean withUnit) {
        String valueStr = val + "";

        switch (unitType) {
          // Always uses the gigabyte label. Values of 1 or more get one decimal, and values below
          // 1 get two, so 0.256 gives "0.26".
          case gigabyte:
              String gbStr = getString(R.string.data_unit_gegabyte);
              if (val == 0) {
                  valueStr = "0";
              } else {
                  getString(R.string.data_unit_megabyte);
                  if (val >= 1) {
                      gbStr = getString(R.string.data_unit_gegabyte);
                      valueStr = formatDecimal(1, val);
                  } else {
                      gbStr = getString(R.string.data_unit_gegabyte);
                      valueStr = formatDecimal(2, val);
                  }
              }
              valueStr += withUnit ? " " + gbStr : "";
              break;
          case kilobyte:
              valueStr = formatDataSize(val, withUnit);
              break;
          // At 60 seconds or more, minutes are truncated: 150 gives "2". The singular label is
          // used only when the value is exactly 60, so 90 gives "1" with the plural label. From 1
          // to 59 seconds, the result without a unit is an empty string.
          case seconds:
              int seconds = (int) val;
              int lastSeconds = seconds % 60;
              int minutes = seconds / 60;

              if (seconds == 0) {
                  valueStr = withUnit ? seconds + " " + getString(R.string.minutes) : seconds + "";
              } else if (minutes > 0) {
                  double minutesDouble = seconds / 60D;
                  String minutesStr = getString(R.string.minutes);
                  if (minutesDouble == 1) {
                      minutesStr = getString(R.string.minute);
                  }
                  valueStr = withUnit ? ((int) minutesDouble) + " " + minutesStr
                        : ((int) minutesDouble) + "";
              } else if (lastSeconds > 0) {
                  String secondsStr = getString(R.string.seconds);
                  if (lastSeconds == 1) {
                      secondsStr = getString(R.string.second);
                  }
                  valueStr = withUnit ? lastSeconds + " " + secondsStr : "";
              } else {
                  valueStr = withUnit ? 0 + " " + getString(R.string.second) : 0 + "";
              }
              break;
          case sms:
              int count = (int) val;
              String unit = withUnit ? getString(R.string.unit_type_sms) : "";
              valueStr = formatCountWithUnit(count, unit);
              break;
          case price:
              DecimalFormat ft = new DecimalFormat("0.00");
              valueStr = getString(R.string.currency_doller_value) + " " + ft.format(val);
              break;
          default:
              break;
        }

        return valueStr;
    }

    /**
     * Builds a pattern of "0" followed by "." and one "0" per decimal place, so 2 gives "0.00". A
     * decimal of 0 or less gives "0". NaN is formatted as 0. DecimalFormat rounds half-even by
     * default, so 2.25 with one place gives "2.2". It also uses the default locale's separator.
     */
    public static String formatDecimal(int decimal, double rawValue) {
        DecimalFormat f;
        StringBuilder decimalStrBuilder = new StringBuilder("0");
        if (decimal > 0) {
            decimalStrBuilder.append(".");
        }

        for (int i = 0; i < decimal; i++) {
            decimalStrBuilder.append("0");
        }

        if (Double.isNaN(rawValue)) {
            rawValue = 0;
        }
        f = new DecimalFormat(decimalStrBuilder.toString());
        return f.format(rawValue);
    }

    /**
     * A null or empty unit leaves only the number, and otherwise one space separates the number
     * from the unit.
     */
    public static String formatCountWithUnit(int count, String unit) {
        String res = String.valueOf(count);
        if (!TextUtils.isEmpty(unit)) {
            res += " " + unit;
        }

        return res;
    }

    /**
     * Resolves a string resource against the application Context held by AmApplication.
     */
    public static String getString(int stringId) {
        Context context = AmApplication.Companion.getContext();
        return context.getResources().getString(stringId);
    }
}
