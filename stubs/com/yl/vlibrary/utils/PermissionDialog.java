/*
 * Builds a two-button AlertDialog from a title and message: one constructor reports agree or
 * refuse to Listener_Result as true or false, the other calls Listener_Intent or Listener.
 */
package com.yl.vlibrary.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the app maker's base library com.yl.vlibrary, which can't be had here: the permission dialogs. One asks to agree or refuse (Listener_Result), the other tells of
 * a refusal and offers the settings (Listener, Listener_Intent).
 */
public class PermissionDialog extends AlertDialog {

    public PermissionDialog(Context context, String type, String title, String content, final Listener_Result listener) {
        super(context);
        setTitle(title);
        setMessage(content);
        setButton(BUTTON_POSITIVE, "同意", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.success(true);
            }
        });
        setButton(BUTTON_NEGATIVE, "拒绝", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.success(false);
            }
        });
    }

    public PermissionDialog(Context context, String type, String title, String content, final Listener listener, final Listener_Intent listenerIntent) {
        super(context);
        setTitle(title);
        setMessage(content);
        setButton(BUTTON_POSITIVE, "前往设置", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listenerIntent.success();
            }
        });
        setButton(BUTTON_NEGATIVE, "知道了", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.success();
            }
        });
    }

    public interface Listener_Result {
        void success(boolean b);
    }

    public interface Listener {
        void success();
    }

    public interface Listener_Intent {
        void success();
    }
}
