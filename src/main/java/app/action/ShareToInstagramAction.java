/*
 * Dialog action that records a click-stream event, then shares a bundled image to an Instagram
 * story through an ADD_TO_STORY intent started from the held context. It creates no disposable,
 * reports no option, and returns false from perform.
 */
package app.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alsabex.instrumentation.UserAction;
import com.alsabex.instrumentation.ViewIdentifierType;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;
import com.alsabex.selfcare.util.ImageUtils;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Arrays;

import instrumentation2.ClickStreamTracker;

import io.reactivex.disposables.CompositeDisposable;

@Instrumented
public final class ShareToInstagramAction implements PaymentAction {
    public ShareToInstagramAction(Context context) {
        super();
        this.context = context;
    }

    @Override
    public boolean isOptionChecked() {
        return false;
    }

    @Override
    public boolean perform(CompositeDisposable compositeDisposable, BaseDialog baseDialog) {
       Context context = this.context;
        ClickStreamTracker.track("1bb1ed5e-6488-463c-b578-02dc38a9f237", ViewIdentifierType.uuid,
                null, UserAction.click, Arrays.asList(new String[]{"8142451b-9efc-4507-880f-e598917dde29"}));
        try {

             Uri uri = ImageUtils.getUriFromBitmap2(context, BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.bday_bonus_insta_share), "bd_insta_share.jpeg");
            Intent shareIntent = new Intent("com.instagram.share.ADD_TO_STORY");
            shareIntent.setDataAndType(uri, "image/jpeg");
            // The value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app
            // read the image URI.
            shareIntent.setFlags(1);
            // The activity is started only when some activity handles the intent; for example,
            // nothing is started if Instagram is absent.
            if (context.getPackageManager().resolveActivity(shareIntent, 0) != null) {
                context.startActivity(shareIntent);
            }
        } catch (Exception exception) {
            // Any failure while decoding, saving or launching is printed and ignored, and perform
            // still returns false.
            exception.printStackTrace();
        }
        return false;
    }

    public final Context context;
}
