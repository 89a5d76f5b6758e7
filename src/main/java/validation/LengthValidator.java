/*
 * Checks that a String's length lies within the inclusive min and max read from a Length
 * annotation, and records why a check failed in message, which a later passing value does not
 * reset.
 */
package validation;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.annotation.Annotation;

import constraint.Length;

public final class LengthValidator implements Validator {
    public String message;
    public int min;
    public int max;

    @Override
    public final void initialize(String paramName, Annotation annotation) throws KfsValidationException {
        min = ((Length) annotation).min();
        max = ((Length) annotation).max();
    }

    @Override
    public final String getMessage() {
        return message;
    }

    @Override
    public final boolean isValid(Object value) {
        String obj = (String) value;
        if (obj == null) {
            message = "string is null";
            return false;
        } else if (obj.length() < min) {
            message = "string length is too short";
            return false;
        } else if (obj.length() > max) {
            message = "string length is too long";
            return false;
        } else {
            return true;
        }
    }
}
