/*
 * Treats every dialog button alike: it reads LoginSignupMVVMFragment.REQUEST_CODE into a local and
 * leaves the dialog and which untouched.
 */
package com.alsabex.selfcare.v2.login;

import android.content.DialogInterface;

public final class LoginDialogClickListener implements DialogInterface.OnClickListener {

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int requestCode = LoginSignupMVVMFragment.REQUEST_CODE;
    }
}
