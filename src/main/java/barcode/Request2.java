/*
 * Request2 adds no state to ScaleFactors; its Builder passes itself as ScaleFactors.Builder's type
 * argument.
 */
package barcode;

import app.util3.ScaleFactors;

public final class Request2 extends ScaleFactors
{
    public Request2(Builder builder)
    {
        super(builder);
    }

    public static final class Builder extends ScaleFactors.Builder<Builder>
    {
        public Builder()
        {
        }
    }
}
