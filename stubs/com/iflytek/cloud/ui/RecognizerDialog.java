// Stand-in for the iFlytek dictation dialog (the cloud service and the microphone are not here):
// a dialog whose window holds a TextView tagged "textlink"; it reports init code 0 and keeps the
// listener to which the service's results are delivered.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;

public class RecognizerDialog extends Dialog {
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        TextView link = new TextView(context);
        link.setTag("textlink");
        setContentView(link);
        if (initListener != null) {
            initListener.onInit(0);
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public RecognizerDialogListener getListener() {
        return listener;
    }
}
