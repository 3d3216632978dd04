/*
 * A confirm dialog with cancel and OK buttons and a tip text. Clicks go to an ICancelOkBtListener.
 * The layout is built in onCreate, and on its first layout pass the window takes the chosen
 * gravity and a width tied to the screen size.
 */
package com.peldadex.nb.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.peldadex.nb.R;

/**
 * 通用对话框
 */
public class ScaleDataTipDialog extends Dialog implements View.OnClickListener{
    private ICancelOkBtListener listener;
    private Context mContext;
    private TextView content;
    //取消按钮
    private Button native_bt;
    //确定按钮
    private Button positive_bt;
    /**
     * The two values that mGravity understands. Any other value leaves the window's gravity as the
     * style sets it.
     */
    public static final int Gravity_CENTER=0x1;
    public static final int Gravity_BUTTOM=0x2;
    /**
     * Read only inside the first layout callback. A setGravity call after the dialog has first
     * been laid out has no effect.
     */
    public int mGravity;
    private void bindViews() {
        content=findViewById(R.id.texttipdialog_content);
        native_bt=findViewById(R.id.texttipdialog_nativebt);
        positive_bt=findViewById(R.id.texttipdialog_positionbt);

    }

    private void setListeners() {
        native_bt.setOnClickListener(this);
        positive_bt.setOnClickListener(this);
    }

    public ScaleDataTipDialog(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mContext=context;
        mGravity=Gravity_CENTER;

    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View inflate= View.inflate(mContext, R.layout.scaletipdialog_ly,null);
        // The listener removes itself on its first call, so the window is sized once and is not
        // resized on every later layout pass.
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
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
                    // Width is 82% of the shorter screen side, so it matches in portrait and
                    // landscape. For example, a 1080x1920 screen gives (int)(1080*0.82) = 885 px.
                    int minWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    params.width = (int) (minWidth * 0.82d);
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    win.setAttributes(params);
                }
            }
        });
        setContentView(inflate);
        // Views are bound only after setContentView, because findViewById looks in the content
        // just set.
        bindViews();
        setListeners();
    }
    /**
     * content is bound in onCreate, so this must be called after the dialog has been shown.
     */
    public void setTip(String tip){
        content.setText(tip);
    }
    public void setListener(ICancelOkBtListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog does not dismiss itself. Each button only calls the listener, which gets this
        // dialog so it can close it.
        if (v.getId()==R.id.texttipdialog_nativebt){
                if (listener!=null){
                    listener.cancel(this);
                }
        }else if (v.getId()==R.id.texttipdialog_positionbt){
            if (listener!=null){
                listener.ok(this);
            }
        }
    }

    public interface ICancelOkBtListener{
        void cancel(Dialog dialog);
        void ok(Dialog dialog);
    }
}
