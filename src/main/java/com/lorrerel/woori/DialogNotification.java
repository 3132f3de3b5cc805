/*
 * Shows a pushed message as a tappable dialog pinned to the top of the screen and routes its link
 * when tapped. Each call builds a new dialog, fills the title and message views, and shows it.
 * Tapping opens the link either inside ActivityMain, passed as the "link" extra, or in an external
 * viewer, then dismisses the dialog.
 */
package com.lorrerel.woori;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogNotification {

    private Context context;
    /**
     * These fields are overwritten on each call and always point to the views of the latest
     * dialog.
     */
    private LinearLayout layer;
    private TextView title;
    private TextView message;

    private static final String TAG = "MyJobService";

    public DialogNotification(Context context) {
        this.context = context;
    }

    public void call(String title, String message, final String url) {
        final Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_notification);

        WindowManager.LayoutParams wm = dlg.getWindow().getAttributes();
        wm.width = WindowManager.LayoutParams.MATCH_PARENT;
        wm.gravity = Gravity.TOP;
        dlg.getWindow().setAttributes(wm);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        layer = dlg.findViewById(R.id.layer_notification);
        this.title = dlg.findViewById(R.id.title);
        this.message = dlg.findViewById(R.id.message);
        this.title.setText(title);
        this.message.setText(message);
        Log.d(TAG, "LORREREL 다이얼로그" + title + " / " + message);

        dlg.show();

        // Kakao or Naver login pages, any URL containing "oauth", and URLs containing the homeurl
        // string stay in the app. Anything else, such as a URL with neither homeurl nor those
        // markers, goes to ACTION_VIEW. A null url only dismisses the dialog.
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (url != null) {
                    if (url.contains("accounts.kakao.com") || url.contains("nid.naver.com") || url.contains("oauth")) {
                        Intent intent2 = new Intent(context, ActivityMain.class);
                        intent2.putExtra("link", url);
                        context.startActivity(intent2);

                    } else {
                        if (!url.contains(context.getResources().getString(R.string.homeurl))) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } else {
                            Intent intent = new Intent(context, ActivityMain.class);
                            intent.putExtra("link", url);
                            context.startActivity(intent);
                        }
                    }
                }
                dlg.dismiss();

            }
        });


    }
}
