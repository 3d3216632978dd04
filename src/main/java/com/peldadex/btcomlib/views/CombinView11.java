/*
 * Combines four text labels with a LineBar chart inflated from cb11_layout. Labels are addressed
 * by a 1-based index through setTitle, and sleep data goes straight to the LineBar through
 * setDatas. No XML attributes are read.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.bluetooth.bean.SleepUnit;
import com.peldadex.btcomlib.utils.ViewUtils;

import java.util.List;

/**
 * 包括 ：（标题1、2、3、4 + 一个线图）
 */
public class CombinView11 extends LinearLayout {
    private LinearLayout root;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;

    private LineBar lineBar;

    public CombinView11(Context context) {
        this(context, null);
    }

    public CombinView11(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinView11(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(getContext());
        initDatas();
    }

    /**
     * Indexes 1 to 4 map to the four labels; any other index is silently ignored.
     */
    public void setTitle(int index, String text) {
        if (index == 1) {
            ViewUtils.setTextViewStr(textView1, text);
        } else if (index == 2) {
            ViewUtils.setTextViewStr(textView2, text);
        } else if (index == 3) {
            ViewUtils.setTextViewStr(textView3, text);
        } else if (index == 4) {
            ViewUtils.setTextViewStr(textView4, text);
        }
    }

    private void initView(Context context) {
        View inflate = View.inflate(context, R.layout.cb11_layout, this);
        this.root = inflate.findViewById(R.id.cb11_root_ll);

        this.textView1 = inflate.findViewById(R.id.cb11_t1);
        this.textView2 = inflate.findViewById(R.id.cb11_t2);
        this.textView3 = inflate.findViewById(R.id.cb11_t3);
        this.textView4 = inflate.findViewById(R.id.cb11_t4);

        // findViewById is generic, so the view with this id in the layout has to be a LineBar or
        // the assignment fails with a cast error.
        this.lineBar = inflate.findViewById(R.id.cb11_lineBar);
    }


    public void setDatas(List<SleepUnit> unitList) {
        // If the layout has no chart the list is simply dropped.
        if (lineBar != null) {
            lineBar.setDatas(unitList);
        }
    }

    private void initDatas() {
    }
}
