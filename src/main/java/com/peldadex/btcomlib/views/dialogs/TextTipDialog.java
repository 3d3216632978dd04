/*
 * Shows a message dialog with no title and two buttons, cancel and ok, and passes each tap to an
 * ICancelOkBtListener. The listener gets the dialog itself so it can dismiss it. The tip and
 * gravity given before show are kept in fields and applied in onCreate. After the first layout
 * pass the window is placed at the bottom or centre and made 82% as wide as the shorter screen
 * side. Most view setters work only after onCreate, because the views are looked up there. The
 * public isPingBiBack flag blocks the back key while true.
 */
package com.peldadex.btcomlib.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class TextTipDialog extends Dialog implements View.OnClickListener {
    /**
     * These are the values for mGravity, read when the window is first laid out. Any other value
     * leaves the window's own gravity unchanged.
     */
    public static final int Gravity_CENTER = 1;
    public static final int Gravity_BUTTOM = 2;
    private Context mContext;
    private String tip;
    private TextView content;
    public int mGravity;
    /**
     * The cancel button: onClick reports its taps as cancel.
     */
    private Button native_bt;
    /**
     * The ok button: onClick reports its taps as ok.
     */
    private Button positive_bt;
    private ICancelOkBtListener listener;
    public boolean isPingBiBack;//true,屏蔽返回键

    /**
     * findViewById on a Dialog searches its content view, so this must run after setContentView in
     * onCreate.
     */
    private void initViews() {
        content = (TextView) findViewById(R.id.texttipdialog_content);
        native_bt = (Button) findViewById(R.id.texttipdialog_nativebt);
        positive_bt = (Button) findViewById(R.id.texttipdialog_positionbt);
    }

    /**
     * viewID 1 is the message, 2 is the cancel button and 3 is the ok button; other ids are
     * ignored. Before onCreate the views are null, so the call does nothing, and the color is not
     * kept for later.
     */
    public void setTextColor(int viewID, int color) {
        if (viewID == 1) {
            if (content != null) {
                content.setTextColor(color);
            }
        } else {
            if (viewID == 2) {
                if (native_bt != null) {
                    native_bt.setTextColor(color);
                }
            } else {
                if (viewID == 3) {
                    if (positive_bt != null) {
                        positive_bt.setTextColor(color);
                    }
                }
            }
        }

    }

    public void setTittleDrawableLeft(int drawable) {
        if (content != null) {
            // setCompoundDrawables draws nothing without bounds, so the drawable is given its
            // minimum size first. The image goes on the left.
            Drawable drawableLeft = getContext().getResources().getDrawable(drawable);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            content.setCompoundDrawables(drawableLeft, null, null, null);
        }
    }

    public void setNative_btBg(int drawable) {
        native_bt.setBackgroundResource(drawable);
    }

    public void setPositive_btBg(int drawable) {
        positive_bt.setBackgroundResource(drawable);
    }

    public void setPositiveText(String positiveText) {
        positive_bt.setText(positiveText);
    }

    private void setListeners() {
        native_bt.setOnClickListener(this);
        positive_bt.setOnClickListener(this);
    }

    public TextTipDialog(Context context, String tip) {
        super(context, R.style.dialog);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mContext = context;
        this.tip = tip;
        mGravity = Gravity_CENTER;
    }

    /**
     * This takes effect only if set before the dialog's first layout, because onGlobalLayout reads
     * mGravity once and then removes itself.
     */
    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setNativebtVisibility(int v) {
        if (native_bt != null) {
            native_bt.setVisibility(v);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isPingBiBack) {
                LogUtils.i(TAG, "------KeyEvent.KEYCODE_BACK");
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private static final String TAG = "TextTipDialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = View.inflate(mContext, R.layout.texttipdialog_ly, null);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Window window = getWindow();
                if (window != null) {
                    if (mGravity == Gravity_BUTTOM) {
                        window.setGravity(Gravity.BOTTOM);
                    } else {
                        if (mGravity == Gravity_CENTER) {
                            window.setGravity(Gravity.CENTER);
                        }
                    }
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                    int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    // On a 1080x1920 screen, min is 1080 and the width becomes (int) 885.6 = 885
                    // pixels, the same in either orientation.
                    attributes.width = (int) (min * 0.82);
                    attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(attributes);
                }
            }
        });
        // The views are looked up and wired only after the content is set, and then the tip given
        // to the constructor is shown.
        setContentView(view);
        initViews();
        setListeners();
        initDatas();
    }

    private void initDatas() {
        content.setText(tip);
    }

    public void setTip(String s) {
        content.setText(s);
    }

    public void setListener(ICancelOkBtListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps are only forwarded, and the dialog stays open unless the listener dismisses it.
        // With no listener set, a tap does nothing.
        if (v.getId() == R.id.texttipdialog_nativebt) {
            if (listener != null) {
                listener.cancel(this);
            }
        } else {
            if (v.getId() == R.id.texttipdialog_positionbt) {
                if (listener != null) {
                    listener.ok(this);
                }
            }
        }
    }

    /**
     * WheelViewDialog also uses this for its cancel and select buttons.
     */
    public interface ICancelOkBtListener {
        void cancel(Dialog dialog);

        void ok(Dialog dialog);
    }

}
