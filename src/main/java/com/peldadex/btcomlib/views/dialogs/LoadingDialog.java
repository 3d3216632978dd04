/*
 * Shows a loading dialog with no title, holding a progress bar and a line of tip text, which a
 * touch outside does not close. The tip can be set at any time: setTip stores it, and once
 * onCreate has inflated the layout it also writes it to the text view. After the first layout pass
 * the window is sized to wrap its content. The public isPingBiBack flag is read on every key event
 * and decides whether the back key reaches the dialog.
 */
package com.peldadex.btcomlib.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class LoadingDialog extends Dialog {
    private static final String TAG = "LoadingDialog";
    private Context mContext;
    private ProgressBar mPb;
    private TextView mTip;
    private String tip;
    public boolean isPingBiBack;//true,屏蔽返回键

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        // The no-title feature must be requested before any content is set, and onCreate sets the
        // content later, so the constructor is where it can go.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mContext = context;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning false without calling super means Dialog never sees the back press, so the
        // dialog is neither cancelled nor dismissed. While the flag is true, both the down and up
        // events are swallowed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isPingBiBack) {
                LogUtils.i(TAG, "------KeyEvent.KEYCODE_BACK");
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on first show, so mTip is null until then; a tip set before showing is
        // kept and applied here.
        final View view = View.inflate(mContext, R.layout.loadingdialog_ly, null);
        mPb = (ProgressBar) view.findViewById(R.id.laoding_pb);
        mTip = (TextView) view.findViewById(R.id.laoding_tv);
        mTip.setText(tip);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the window update run once, on the first
                // layout, and not after every later layout pass.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Window window = getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                    int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(attributes);

                }
            }
        });
        setContentView(view);
    }

    public void setTip(String s) {
        tip = s;
        if (mTip != null) mTip.setText(s);
    }
}
