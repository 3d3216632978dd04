/*
 * A one-button tip dialog. Its text is given in the constructor and shown once onCreate builds the
 * layout. The first layout pass sets the window's gravity and width, OK clicks go to an
 * ICancelOkBtListener, and isPingBiBack can make the dialog ignore the back key.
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.nb.R;

/**
 * 通用对话框
 */
public class Tip1Dialog extends Dialog implements View.OnClickListener{
    private ICancelOkBtListener listener;
    private Context mContext;
    private TextView content;
    //确定按钮
    private Button positive_bt;
    public static final int Gravity_CENTER=0x1;
    public static final int Gravity_BUTTOM=0x2;
    public int mGravity;
    /**
     * When true, dispatchKeyEvent drops every back-key event, so the back key does not close the
     * dialog.
     */
    public boolean isPingBiBack;
    /**
     * Kept from the constructor and written to the text view by initDatas once the views are
     * bound.
     */
    private String tip;
    private void bindViews() {
        content=findViewById(R.id.tip1dialog_content);
        positive_bt=findViewById(R.id.tip1dialog_positionbt);

    }

    /**
     * Only takes effect after onCreate has bound content. The bounds are set to the drawable's
     * minimum size because setCompoundDrawables draws with the bounds exactly as given.
     */
    public void setTittleDrawableLeft(int res){
        if (content!=null){
            Drawable drawable=getContext().getResources().getDrawable(res);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            content.setCompoundDrawables(drawable, null, null, null);
        }
    }
    private void setListeners() {
        positive_bt.setOnClickListener(this);
    }

    public Tip1Dialog(Context context,String tip) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mContext=context;
        this.tip=tip;
        mGravity=Gravity_CENTER;

    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning false without calling super stops the event from reaching the dialog's own
        // back handling, for both key-down and key-up. Every other key follows the normal path.
        if (event.getKeyCode()==KeyEvent.KEYCODE_BACK){
            if (isPingBiBack){
                LogUtils.i("TextTipDialog","------KeyEvent.KEYCODE_BACK");
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View inflate= View.inflate(mContext, R.layout.tip1dialog_ly,null);
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so gravity and width are applied
                // once.
                inflate.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Window win = getWindow();
                if (win != null) {
                    if (mGravity==Gravity_BUTTOM){
                        win.setGravity(Gravity.BOTTOM);
                    }else if (mGravity==Gravity_CENTER){
                        win.setGravity(Gravity.CENTER);
                    }
                    WindowManager.LayoutParams params = win.getAttributes();
                    DisplayMetrics displayMetrics = mContext.getResources()
                            .getDisplayMetrics();
                    // The width rule matches ScaleDataTipDialog: 82% of the shorter screen side.
                    int minWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    params.width = (int) (minWidth * 0.82d);
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    win.setAttributes(params);
                }
            }
        });
        setContentView(inflate);
        bindViews();
        setListeners();
        // initDatas must come after bindViews, because it writes through content.
        initDatas();
    }

    private void initDatas() {
        content.setText(tip);
    }

    public void setListener(ICancelOkBtListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // There is only an OK button, and the dialog stays open unless the listener dismisses it.
        if (v.getId()==R.id.tip1dialog_positionbt){
            if (listener!=null){
                listener.ok(this);
            }
        }
    }

    /**
     * Holds only ok, unlike ScaleDataTipDialog's listener, which also has cancel.
     */
    public interface ICancelOkBtListener{
        void ok(Dialog dialog);
    }
}
