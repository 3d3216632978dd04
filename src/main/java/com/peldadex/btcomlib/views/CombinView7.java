/*
 * Shows a block of text labels inflated from cb7_layout, with initial texts taken from the title1
 * to title4 and title31 XML attributes. The constructor reads the attributes into fields, initView
 * binds the views, and initDatas copies the fields into them, so the two calls must stay in that
 * order. The title31 label is paired with a companion view that setDisplay31 shows or hides along
 * with it. The size setters resize labels through ViewUtils.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.ViewUtils;

public class CombinView7 extends LinearLayout {
    private LinearLayout root;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView cb7_title31;
    private View cb7_title31_hl;
    private TextView textView4;

    // xml中传递过来的自定义属性
    private String title1;
    private String title2;
    private String title3;
    private String title4;
    private String title31;

    public CombinView7(Context context) {
        this(context, null);
    }

    public CombinView7(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinView7(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CombinView7);
        if (a != null) {
            title1 = a.getString(R.styleable.CombinView7_title1);
            title2 = a.getString(R.styleable.CombinView7_title2);
            title3 = a.getString(R.styleable.CombinView7_title3);
            title31 = a.getString(R.styleable.CombinView7_title31);
            title4 = a.getString(R.styleable.CombinView7_title4);
            a.recycle();
        }
        initView(getContext());
        // Must follow initView, because initDatas uses the bound TextViews without null checks. An
        // attribute left out yields null, which TextView shows as empty text.
        initDatas();
    }

    private void initDatas() {
        textView1.setText(title1);
        textView2.setText(title2);
        textView3.setText(title3);
        cb7_title31.setText(title31);
        textView4.setText(title4);

    }

    private void initView(Context context) {
        View inflate = View.inflate(context, R.layout.cb7_layout, this);
        this.root = inflate.findViewById(R.id.cb7_root_ll);

        this.textView1 = inflate.findViewById(R.id.cb7_title1);
        this.textView2 = inflate.findViewById(R.id.cb7_title2);
        this.textView3 = inflate.findViewById(R.id.cb7_title3);
        this.cb7_title31 = inflate.findViewById(R.id.cb7_title31);
        this.cb7_title31_hl = inflate.findViewById(R.id.cb7_title31_hl);

        this.textView4 = inflate.findViewById(R.id.cb7_title4);
    }

    /**
     * The title31 label and its cb7_title31_hl view are always toggled together, so the extra row
     * and its companion appear or disappear as one unit.
     */
    public void setDisplay31(boolean isDisplay) {
        if (isDisplay) {
            ViewUtils.displayView(cb7_title31);
            ViewUtils.displayView(cb7_title31_hl);
        } else {
            ViewUtils.goneView(cb7_title31);
            ViewUtils.goneView(cb7_title31_hl);
        }
    }

    /**
     * 设置文本内容大小
     */
    public void setTitleSize(int index, int textSize) {
        // Only indexes 1 to 4 are handled, so title31 cannot be resized on its own; setTitleSizes
        // covers it. Other indexes do nothing.
        if (index == 1) {
            ViewUtils.setTextSize(textView1, textSize);
        } else if (index == 2) {
            ViewUtils.setTextSize(textView2, textSize);
        } else if (index == 3) {
            ViewUtils.setTextSize(textView3, textSize);
        } else if (index == 4) {
            ViewUtils.setTextSize(textView4, textSize);
        }
    }

    /**
     * Applies one size to all five labels, title31 included.
     */
    public void setTitleSizes(int textSize) {
        ViewUtils.setTextSize(textView1, textSize);
        ViewUtils.setTextSize(textView2, textSize);
        ViewUtils.setTextSize(textView3, textSize);
        ViewUtils.setTextSize(cb7_title31, textSize);
        ViewUtils.setTextSize(textView4, textSize);
    }
}
