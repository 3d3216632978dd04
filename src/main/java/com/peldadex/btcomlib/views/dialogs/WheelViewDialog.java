/*
 * Shows a picker dialog with no title, built around a WheelView, with cancel and select actions.
 * Its setters only store the items, offset, selected position, wheel listener and gravity.
 * onCreate inflates the layout and looks up the views, and then initDatas pushes the stored values
 * into the wheel once, so they must be set before the dialog is first shown. Taps on cancel and
 * select go to a TextTipDialog.ICancelOkBtListener. After the first layout the window is placed by
 * gravity and made as wide as the shorter screen side.
 */
package com.peldadex.btcomlib.views.dialogs;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.views.WheelView;

import java.util.List;

public class WheelViewDialog extends Dialog implements View.OnClickListener {
    private LinearLayout date_root_ll;
    private TextView tv_cancle;
    private TextView tv_select;
    private WheelView wheelView_dialog;
    private TextTipDialog.ICancelOkBtListener listener;
    private List<String> items;
    private int offeset, selectPosition;
    private WheelView.OnWheelViewListener onWheelViewListener;
    private Context mContext;
    private int mGravity;

    public WheelViewDialog(Context context) {
        super(context, R.style.dialog_style);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mContext = context;
        // Gravity uses TextTipDialog's Gravity_CENTER and Gravity_BUTTOM values; any other value
        // leaves the window's gravity unchanged.
        mGravity = TextTipDialog.Gravity_CENTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View inflate = View.inflate(mContext, R.layout.wheelview_dialog, null);
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                inflate.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Window window = getWindow();
                if (window != null) {
                    if (mGravity == TextTipDialog.Gravity_BUTTOM) {
                        window.setGravity(Gravity.BOTTOM);
                    } else {
                        if (mGravity == TextTipDialog.Gravity_CENTER) {
                            window.setGravity(Gravity.CENTER);
                        }
                    }
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                    int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    // The window takes the full shorter side: on a 720x1280 screen it is 720
                    // pixels wide in either orientation.
                    attributes.width = min;
                    attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(attributes);

                }
            }
        });
        // setContentView must come first, because initViews finds the views in the content view,
        // and setListeners and initDatas use them.
        setContentView(inflate);
        initViews();
        setListeners();
        initDatas();
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setOffeset(int offeset) {
        this.offeset = offeset;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setOnWheelViewListener(WheelView.OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    private void initDatas() {
        // This runs only once, from onCreate, so calls to the setters after that do not change a
        // wheel that is already shown.
        wheelView_dialog.setOffset(offeset);
        wheelView_dialog.setItems(items);
        wheelView_dialog.setSeletion(selectPosition);
        wheelView_dialog.setOnWheelViewListener(onWheelViewListener);
    }

    public void setListener(TextTipDialog.ICancelOkBtListener listener) {
        this.listener = listener;
    }

    private void setListeners() {
        tv_cancle.setOnClickListener(this);
        tv_select.setOnClickListener(this);
    }

    private void initViews() {
        date_root_ll = (LinearLayout) findViewById(R.id.date_root_ll);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_select = (TextView) findViewById(R.id.tv_select);
        wheelView_dialog = (WheelView) findViewById(R.id.wheelView_dialog);
    }

    @Override
    public void onClick(View v) {
        // The dialog is not dismissed here; the listener receives it and decides. With no listener
        // set, a tap does nothing.
        int id = v.getId();
        if (id == R.id.tv_cancle) {
            if (listener != null) {
                listener.cancel(this);
            }
        } else {
            if (id == R.id.tv_select) {
                if (listener != null) {
                    listener.ok(this);
                }
            }
        }
    }

    /**
     * date_root_ll is assigned in initViews, so this can be used only after onCreate has run.
     */
    public void setBackgroundColor(int color) {
        date_root_ll.setBackgroundColor(color);
    }
}
