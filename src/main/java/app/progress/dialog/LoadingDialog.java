/*
 * Subclasses ProgressDialog without adding any behaviour. The constructor only forwards the
 * context.
 */
package app.progress.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinner shown while a station loads.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
    }
}
