/*
 * Builds plain AlertDialogs whose buttons call the given listener and then close the dialog. Only
 * the confirm constructor reads the type argument, where "noRemind" adds the neutral button, and a
 * negative button with a null listener just closes without calling back.
 */
package com.yl.vlibrary.ad.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.utils.SpManager;

/**
 * Stand-in for the app maker's base library com.yl.vlibrary, which can't be had here: the app's dialogs. The input dialog (Listener_Input), the yes/no dialog
 * (ListenerRespond) and the confirm dialog (Listener), whose flag shows a cancel button; the
 * "noRemind" one also offers not to be shown again, kept as "noRemind" in LConstant.SP_NAME.
 */
public class CustomCancelDialog extends AlertDialog {

    public CustomCancelDialog(Context context, String type, String title, final Listener_Input listener, String text) {
        super(context);
        setTitle(title);
        final EditText editText = new EditText(context);
        editText.setText(text);
        setView(editText);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.callBack(editText.getText().toString());
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    public CustomCancelDialog(Context context, String type, String title, final ListenerRespond listener) {
        super(context);
        setTitle(title);
        setButton(BUTTON_POSITIVE, "是", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.success(true);
            }
        });
        setButton(BUTTON_NEGATIVE, "否", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.success(false);
            }
        });
    }

    public CustomCancelDialog(final Context context, String type, String title, boolean showCancel, final Listener listener) {
        super(context);
        setTitle(title);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.callBack();
            }
        });
        if (showCancel) {
            setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        }
        if ("noRemind".equals(type)) {
            setButton(BUTTON_NEUTRAL, "不再提醒", new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SpManager.startRead(context, LConstant.SP_NAME).edit().putBoolean("noRemind", true).apply();
                    listener.callBack();
                }
            });
        }
    }

    public interface Listener_Input {
        void callBack(String text);
    }

    public interface ListenerRespond {
        void success(boolean selectYes);
    }

    public interface Listener {
        void callBack();
    }
}
