/*
 * Not-empty check for char[] fields, with an error message built from the NotEmpty annotation.
 */
package validators;

import validation.Validator;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import constraints.NotEmpty;
import util.ListUtils;

import java.lang.annotation.Annotation;

public final class CharArrayValidator implements Validator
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
        // Null passes and only length zero fails: new char[0] gives false, {'x'} gives true. A
        // target of another type throws on the cast.
        char[] charTarget = (char[]) target;
        if (charTarget == null || charTarget.length > 0)
        {
            return true;
        }
        return false;
    }
}
