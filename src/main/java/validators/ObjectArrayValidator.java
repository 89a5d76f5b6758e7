/*
 * Not-empty check for reference-type arrays, with an error message built from the NotEmpty
 * annotation.
 */
package validators;

import validation.Validator;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import constraints.NotEmpty;
import util.ListUtils;

import java.lang.annotation.Annotation;

public final class ObjectArrayValidator implements Validator
{
    public String message;

    @Override
    public final String getMessage()
    {
        return this.message;
    }

    @Override
    public final void initialize(String fieldName, Annotation annotation)
            throws KfsValidationException
    {
        // getMessage returns null until this runs; an annotation that is not NotEmpty throws
        // ClassCastException.
        this.message = ListUtils.buildMessage((NotEmpty) annotation, fieldName);
    }

    @Override
    public final boolean isValid(Object target)
    {
        // Any reference-type array, such as String[], passes the cast. Null passes; new String[0]
        // gives false; {null} gives true, because only the length is checked.
        Object[] objectTarget = (Object[]) target;
        if (objectTarget == null || objectTarget.length > 0)
        {
            return true;
        }
        return false;
    }
}
