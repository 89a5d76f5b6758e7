/*
 * Rejects a CharSequence that is empty or only whitespace once trimmed, while null passes. The
 * failure message is fixed at initialize by passing the annotation's message and a default naming
 * the parameter to ListUtils.orDefault.
 */
package validation;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.annotation.Annotation;

import constraint.NotBlank;
import util.ListUtils;

public final class NotBlankValidator implements Validator {
    public String message;

    @Override
    public final void initialize(String paramName, Annotation annotation) throws KfsValidationException {
        String msg = ((NotBlank) annotation).message();
        message = ListUtils.orDefault(msg, paramName + " can't be blank");
    }

    @Override
    public final String getMessage() {
        return message;
    }

    @Override
    public final boolean isValid(Object value) {
        CharSequence obj = (CharSequence) value;
        // For example, "  " and "" fail, while " a " and null pass.
        return obj == null || obj.toString().trim().length() > 0;
    }
}
