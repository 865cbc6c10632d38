/*
 * Builds and shows a Holo-light alert dialog with up to three optional buttons, taking its texts
 * either as strings or as string resource ids.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class DialogUtil {

    /**
     * Each of the title, the message and the negative, neutral and positive buttons is added only
     * when its text is non-empty. Passing null or an empty string leaves that part out, and a
     * button's listener is dropped along with its text.
     */
    public static void createDialog(Context context, String title, String message, boolean canceledOnTouchOutside,
                                    String nbt, DialogInterface.OnClickListener onClickNbt,
                                    String ubt, DialogInterface.OnClickListener onClickUbt,
                                    String pbt, DialogInterface.OnClickListener onClickPbt){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog);

        if(!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        if(!TextUtils.isEmpty(nbt)) {
            builder.setNegativeButton(nbt, onClickNbt);
        }

        if(!TextUtils.isEmpty(ubt)) {
            builder.setNeutralButton(ubt, onClickUbt);
        }

        if(!TextUtils.isEmpty(pbt)) {
            builder.setPositiveButton(pbt, onClickPbt);
        }

        AlertDialog alertDialog = builder.create();
        // Back-key cancelling is switched off before the caller's outside-touch setting is
        // applied.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The window background is made transparent, so only the dialog's own content is painted.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
    }

    public static void createDialog(Context context, int title, int message, boolean canceledOnTouchOutside,
                                    int nbt, DialogInterface.OnClickListener onClickNbt,
                                    int ubt, DialogInterface.OnClickListener onClickUbt,
                                    int pbt, DialogInterface.OnClickListener onClickPbt){
        // Ids of zero or less become empty strings, which the text overload treats as absent. For
        // example, ubt = 0 gives a dialog with no neutral button. Each positive id must name a
        // string resource.
        DialogUtil.createDialog(context,
                title > 0 ? context.getString(title) : "",
                message > 0 ? context.getString(message) : "",
                canceledOnTouchOutside,
                nbt > 0 ? context.getString(nbt) : "",
                onClickNbt,
                ubt > 0 ? context.getString(ubt) : "",
                onClickUbt,
                pbt > 0 ? context.getString(pbt) : "",
                onClickPbt);
    }
}
