/*
 * Shows a bottom-anchored picker for a weight with one decimal, using two columns: whole units
 * from 2 to 180 and tenths from 0 to 9. Construction runs dialog setup, view lookup, list filling,
 * scroll enabling and listener wiring in that order, each step relying on fields set by the one
 * before. show() splits a starting value into whole and tenth, stores both as text and scrolls the
 * columns to them before opening. Each selection recombines the stored texts into a float for
 * ValueChange; cancel only closes the dialog, while confirm also notifies the ICancelOkBtListener.
 */
package com.peldadex.btcomlib.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.DipUtil;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.dialogs.TextTipDialog;
import com.peldadex.btcomlib.views.dialogs.picktime2.DatePickerView;

import java.util.ArrayList;

public class WeightSelectDialog {

    private String TAG = "WeightSelectDialog";

    private ArrayList<String> wholes, tenths;
    private float selectF;
    /**
     * Text of the currently selected whole and tenth. Each callback replaces one of them and
     * recombines it with the other.
     */
    private String myleft;
    private String myright;

    private Context mContext;

    public WeightSelectDialog(Context mContext) {
        this.mContext = mContext;
        initDialog();
        initView();
        initArrayList();
        executeScroll();
        addListener();
    }

    public void setBackgroundColor(int color) {
        if (date_root_ll != null) date_root_ll.setBackgroundColor(color);
    }

    private void addListener() {
        year_pv.setOnSelectListener(new DatePickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                LogUtils.i(TAG, "--year_pv--onSelect -- left = " + text);
                myleft = text;
                if (valueChange != null) {
                    // Left "65" and right "3" give 65 + 3 * 1.0 / 10 = 65.3 before numBaoLiuWei1.
                    // Without the double factor, 3 / 10 would be 0.
                    float v = NumUtils.numBaoLiuWei1((float) (NumUtils.string2Int(myleft) + (NumUtils.string2Int(myright) * 1.0 / 10)));
                    valueChange.change(v);
                }
            }
        });
        month_pv.setOnSelectListener(new DatePickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                LogUtils.i(TAG, "--year_pv--onSelect -- right = " + text);
                // Only the tenth is replaced; the whole part comes from the last stored myleft.
                myright = text;
                if (valueChange != null) {
                    float v = NumUtils.numBaoLiuWei1((float) (NumUtils.string2Int(myleft) + (NumUtils.string2Int(myright) * 1.0 / 10)));
                    valueChange.change(v);
                }
            }
        });
    }

    private void initArrayList() {
        wholes = new ArrayList<String>();
        tenths = new ArrayList<String>();


        // The bound is inclusive, giving 179 rows, so the row for weight w is w - 2.
        for (int i = 2; i <= 180; i++) {
            wholes.add(i + "");
        }
        for (int i = 0; i < 10; i++) {
            tenths.add(i + "");
        }
        year_pv.setData(wholes);
        month_pv.setData(tenths);
    }

    private Dialog pickerDialog;
    private TextView tv_cancle, tv_select;
    private TextTipDialog.ICancelOkBtListener listener;
    private DatePickerView year_pv, month_pv;
    private LinearLayout date_root_ll;

    public void show(float selectF) {
        this.selectF = selectF;
        // Rounded to one decimal first, then truncated toward zero. For 65.3 the whole part is 65,
        // for 65.97 it is 66.
        int left = (int) NumUtils.numBaoLiuWei1(selectF);
        // For 65.3 this gives (65.3 - 65) * 10 = 3, which is the tenths row index because that
        // list starts at 0.
        int myRight = NumUtils.numBaoLiuWei0((NumUtils.numBaoLiuWei1(selectF) - left) * 10);
        myleft = left + "";
        myright = myRight + "";
        // The offset 2 matches the first entry of wholes, so 65 selects row 63.
        year_pv.setSelected(left - 2);
        month_pv.setSelected(myRight);
        pickerDialog.show();
    }


    public interface ResultHandler {
        void handle(String s);
    }

    private void initDialog() {
        if (pickerDialog == null) {
            // Created only once; the guard keeps an existing dialog and its wired views.
            pickerDialog = new Dialog(mContext, R.style.dialog_style);
            pickerDialog.setCancelable(true);
            pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pickerDialog.setContentView(R.layout.custom_weigh_picker);
            Window window = pickerDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            // The window sits at the bottom and takes the full width from DipUtil.
            wl.gravity = Gravity.BOTTOM;
            // 以下这两句是为了保证按钮可以水平满屏
            wl.width = DipUtil.getWindowWidth(pickerDialog.getContext());
            // 设置显示位置
            pickerDialog.getWindow().setAttributes(wl);
        }
    }

    private void initView() {
        year_pv = (DatePickerView) pickerDialog.findViewById(R.id.year_pv);
        month_pv = (DatePickerView) pickerDialog.findViewById(R.id.month_pv);
        // Uses the same layout as the temperature picker, but no unit text view is looked up here.
        date_root_ll = (LinearLayout) pickerDialog.findViewById(R.id.date_root_ll);
        tv_cancle = (TextView) pickerDialog.findViewById(R.id.tv_cancle);
        tv_select = (TextView) pickerDialog.findViewById(R.id.tv_select);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel just closes the dialog without calling the listener or ValueChange.
                if (pickerDialog != null) pickerDialog.dismiss();
            }
        });

        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the dialog and then calls ok() with the dialog itself. The weight
                // is not passed; callers track it through ValueChange.
                pickerDialog.dismiss();
                if (listener != null) listener.ok(pickerDialog);
            }
        });

    }

    public void setListener(TextTipDialog.ICancelOkBtListener listener) {
        this.listener = listener;
    }

    private ValueChange valueChange;

    public void setValueChange(ValueChange valueChange) {
        this.valueChange = valueChange;
    }

    public interface ValueChange {
        /**
         * Called with the recombined weight after every column selection.
         */
        void change(float f);
    }

    private void executeScroll() {
        // Both lists have more than one row, so both columns scroll.
        year_pv.setCanScroll(wholes.size() > 1);
        month_pv.setCanScroll(tenths.size() > 1);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Applies to every way the dialog closes, since cancel and confirm both dismiss it.
        if (pickerDialog != null) pickerDialog.setOnDismissListener(listener);
    }
}
