/*
 * Holds a signature image and its hint text, makes a tap on the image start signature capture with
 * the given id as request code, and reads back the drawn image as a bitmap.
 */
package portin;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsabex.selfcare.R;

public final class SignatureField
{
    public final TextView hintView;
    public final ImageView signatureView;

    public SignatureField(View view, String header, int id, PortInFormFragment.FormCallback callback)
    {
        this.signatureView = (ImageView) view.findViewById(R.id.imgSignature);
        this.hintView = (TextView) view.findViewById(R.id.txtSignHere);

        this.signatureView.setOnClickListener(new SignatureClickListener(callback, header, id));
    }

    public final Bitmap getBitmap2()
    {
        // Returns null when no drawable is set, and a set drawable must be a BitmapDrawable.
        return this.signatureView.getDrawable() != null ? ((BitmapDrawable) this.signatureView.getDrawable()).getBitmap() : null;
    }
}
