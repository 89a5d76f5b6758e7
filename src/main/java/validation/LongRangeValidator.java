/*
 * Checks that a Long lies within the inclusive min and max read from a LongRange annotation, and
 * stores the reason for the latest failure in message; a passing value leaves any earlier message
 * in place.
 */
package validation;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.annotation.Annotation;

import constraint.LongRange;

public final class LongRangeValidator implements Validator {
    public String message;
    /**
     * The boxed bounds are unboxed in each comparison, so calling isValid before initialize throws
     * NullPointerException.
     */
    public Long min;
    public Long max;

    @Override
    public final void initialize(String paramName, Annotation annotation) throws KfsValidationException {
        min = ((LongRange) annotation).min();
        max = ((LongRange) annotation).max();
    }

    @Override
    public final String getMessage() {
        return message;
    }

    @Override
    public final boolean isValid(Object value) {
        Long obj = (Long) value;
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
