/*
 * Checks that an Integer lies within the inclusive min and max read from an IntRange annotation;
 * initialize must run first, and message keeps the latest failure's reason, since a passing value
 * leaves it unchanged.
 */
package validation;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.annotation.Annotation;

import constraint.IntRange;

public final class IntRangeValidator implements Validator {
    public String message;
    public int min;
    public int max;

    @Override
    public final void initialize(String paramName, Annotation annotation) throws KfsValidationException {
        min = ((IntRange) annotation).min();
        max = ((IntRange) annotation).max();
    }

    @Override
    public final String getMessage() {
        return message;
    }

    @Override
    public final boolean isValid(Object value) {
        Integer obj = (Integer) value;
        if (obj == null) {
            message = "value is null";
            return false;
        } else if (min > obj) {
            message = "value is too small";
            return false;
        } else if (max < obj) {
            message = "value is too large";
            return false;
        } else {
            return true;
        }
    }
}
