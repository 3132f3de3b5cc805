/*
 * Shows a full-width, untitled, transparent-backed dialog that plays an animated loading image,
 * and hides it again; call must run before dismiss because the dialog exists only once call has
 * built it.
 */
package com.lorrerel.woori;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class DialogLoader {

    private Context context;
    public ImageView loadImage;
    /**
     * Replaced on every call, so dismiss closes only the most recent dialog; it stays null until
     * call has run.
     */
    Dialog dlg;

    private static final String TAG = "MyJobService";

    public DialogLoader(Context context) {
        this.context = context;
    }


    public void call() {
        dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_loader);

        // Stretches the window to screen width and centers it; setAttributes writes the change
        // back to the window.
        WindowManager.LayoutParams wm = dlg.getWindow().getAttributes();
        wm.width = WindowManager.LayoutParams.MATCH_PARENT;
        wm.gravity = Gravity.CENTER;
        dlg.getWindow().setAttributes(wm);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        loadImage = dlg.findViewById(R.id.load_image);
        GlideDrawableImageViewTarget gifImage = new GlideDrawableImageViewTarget(loadImage);
        // GlideDrawableImageViewTarget lets Glide play R.drawable.load as an animated GIF rather
        // than a still frame.
        Glide.with(dlg.getContext()).load(R.drawable.load).into(gifImage);

        dlg.show();
    }

    public void dismiss() {
        dlg.dismiss();
    }
}
