/*
 * Shows one line of tip text in a dialog with no title that stays open when touched outside. After
 * its first layout pass, the dialog window is sized to 82% of the shorter screen side and placed
 * at the bottom or the center, according to mGravity. onCreate inflates the layout, then initViews
 * finds the text view and initDatas fills it. setTittleDrawableLeft therefore only has an effect
 * once onCreate has run. When isPingBiBack is true, the back key does not get the normal dialog
 * handling.
 */
package com.peldadex.nb.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.nb.R;

public class Tip2Dialog extends Dialog {

    private TextView content;
    private Context mContext;
    /**
     * When true, dispatchKeyEvent returns false for the back key without calling super, so the
     * Dialog's own back-key dispatch is skipped.
     */
    public boolean isPingBiBack;
    /**
     * Read only inside the layout listener, so setGravity must be called before the first layout.
     * Any value other than the two constants leaves the window gravity unchanged.
     */
    public int mGravity = Gravity_CENTER;
    public static final int Gravity_CENTER = 1;
    public static final int Gravity_BUTTOM = 2;
    private String tip;


    private void initViews() {
        content = (TextView) findViewById(R.id.tip2dialog_content);
    }

    public void setTittleDrawableLeft(int res) {
        // content stays null until onCreate has called initViews, so a call made earlier does
        // nothing.
        if (content != null) {
            Drawable drawable = getContext().getResources().getDrawable(res);
            // setCompoundDrawables needs bounds to draw anything, so the bounds are set to the
            // drawable's own minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            content.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public Tip2Dialog(Context context, String tip) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false); // 点击Dialog外部区域不关闭Dialog
        this.mContext = context;
        this.tip = tip;
        mGravity = Gravity_CENTER;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isPingBiBack) {
                LogUtils.i("TextTipDialog", "------KeyEvent.KEYCODE_BACK");
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = View.inflate(mContext, R.layout.tip2dialog_ly, null);
        ViewTreeObserver vto2 = view.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener straight away makes the window sizing run on the first
                // layout only, not on every later layout change.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 设置window属性
                Window dialogWindow = getWindow();
                if (dialogWindow != null) {
                    if (mGravity == Gravity_BUTTOM) {
                        dialogWindow.setGravity(Gravity.BOTTOM);
                    } else if (mGravity == Gravity_CENTER) {
                        dialogWindow.setGravity(Gravity.CENTER);
                    }
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
                    int width = d.widthPixels;
                    int height = d.heightPixels;
                    // Using the shorter side gives the same width in portrait and landscape. For a
                    // 1080 x 2340 pixel screen the width is (int)(1080 * 0.82) = 885.
                    int min = Math.min(width, height);
                    lp.width = (int) (min * 0.82); // 宽度
                    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 高度
                    dialogWindow.setAttributes(lp);
                }
            }
        });
        // The content view must be set before initViews, because findViewById searches inside it.
        // initViews must run before initDatas, which writes to the view it found.
        setContentView(view);
        initViews();
        initDatas();
    }

    private void initDatas() {
        content.setText(tip);
    }

}
