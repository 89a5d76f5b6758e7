/*
 * Passes any non-null value of any type and fails only on null. The message is chosen at
 * initialize from the annotation's text and a default such as "id can't be null" built from the
 * parameter name.
 */
package validation;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.annotation.Annotation;

import constraint.NotNull;
import util.ListUtils;

public final class NotNullValidator implements Validator {
    public String message;

    @Override
    public final void initialize(String name, Annotation annotation) throws KfsValidationException {
        String msg = ((NotNull) annotation).message();
        message = ListUtils.orDefault(msg, name + " can't be null");
    }

    @Override
    public final String getMessage() {
        return message;
    }

    @Override
    public final boolean isValid(Object obj) {
        return obj != null;
    }
}
