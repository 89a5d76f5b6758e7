/*
 * Holds one dialog's content as public mutable fields with no logic: the texts, a spannable
 * description, a closable flag, three callbacks and a toolbar color resource.
 */
package com.alsabex.selfcare.ui.dialog.common;

import android.text.Spannable;

public abstract class DialogContent {

    public String title;
    public String subtitle;
    public String description;
    public String secondaryDescription;
    public String disclaimer;
    public Spannable spannableDescription;
    public boolean closable;
    public Runnable closeAction;
    public Runnable primaryAction;
    public Runnable secondaryAction;
    public int toolbarColorRes;
}
