/*
 * Makes alert dialog builders tied to the activity given at construction, with either the default
 * dialog theme or a given theme resource; callers set the content and show the dialog.
 */
package com.ralvodor.tvincaperu.util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Makes alert dialog builders for one activity.
 */
public class DialogFactory {
    private final Activity activity;

    public DialogFactory(Activity activity) {
        this.activity = activity;
    }

    public AlertDialog.Builder createDialogBuilder() {
        return new AlertDialog.Builder(activity);
    }

    public AlertDialog.Builder createDialogBuilder(int themeResId) {
        return new AlertDialog.Builder(activity, themeResId);
    }
}
