/*
 * Opens the web page URL from the string resources in a browser when its view is tapped, using the
 * NonCirclesUserDialog itself as the context.
 */
package com.alsabex.selfcare.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.alsabex.selfcare.R;

public final class SearchClickHandler implements View.OnClickListener {

    public final NonCirclesUserDialog dialog;

    public SearchClickHandler(NonCirclesUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Context context = dialog;

        String urlString = context.getString(R.string.circles_webpage_url);
        Uri uri = Uri.parse(urlString);

        Intent intent = new Intent("android.intent.action.VIEW", uri);

        // Starting only when some activity resolves the VIEW intent avoids
        // ActivityNotFoundException; with none, a long toast says no browser is installed.
        if (intent.resolveActivity(context.getPackageManager()) != null) context.startActivity(intent);
            else Toast.makeText(context, R.string.circles_webpage_no_browser_installed,
                    Toast.LENGTH_LONG).show();

    }
}
