/*
 * Rejects a String that TextUtils.isEmpty flags, that is null or zero-length, so a whitespace-only
 * string such as " " passes. The message is settled once at initialize from the annotation's text
 * and a default built from the parameter name.
 */
package validation;

import android.text.TextUtils;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.annotation.Annotation;

import constraint.NotEmpty;
import util.ListUtils;

public final class NotEmptyValidator implements Validator {
    public String message;

    @Override
    public final void initialize(String name, Annotation annotation) throws KfsValidationException {
        String msg = ((NotEmpty) annotation).message();
        message = ListUtils.orDefault(msg, name + " can't be empty");
    }

    @Override
    public final String getMessage() {
        return message;
    }

    @Override
    public final boolean isValid(Object obj) {
        return !TextUtils.isEmpty((String) obj);
    }
}
