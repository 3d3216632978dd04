/*
 * A compound row that inflates cb6_layout with two texts, an image and an optional divider line.
 * The XML attributes set the first values; the setters change them later, and setWeight splits the
 * row's width.
 */
package com.peldadex.nb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.nb.R;

/**
 * 布局是共自定义view
 */

public class CombinView6 extends LinearLayout {
    private String title1;//标题1
    private String title2;//标题2
    private Drawable drawable;
    private TextView title1_tv, title2_tv;
    private ImageView image1_iv;
    private RelativeLayout rl;
    private View cb6_lineView;
    private boolean isDisplayLine;// 是否显示分割线
    public CombinView6(Context context) {
        this(context, null);
    }

    public CombinView6(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinView6(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute positions: 0 is the drawable, 1 the divider flag, and 2 and 3 are the titles.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CombinView6);
        if (typedArray != null) {
            title1 = typedArray.getString(2);
            title2 = typedArray.getString(3);
            drawable = typedArray.getDrawable(0);
            // The divider defaults to shown when the attribute is missing.
            isDisplayLine=typedArray.getBoolean(1,true);
            typedArray.recycle();
        }
        initView(getContext());
    }

    private void initView(Context context) {
        View rootView = View.inflate(context, R.layout.cb6_layout, this);
        title1_tv = rootView.findViewById(R.id.cb6_title1_tv);
        rl = rootView.findViewById(R.id.cb6_rl);
        title2_tv = rootView.findViewById(R.id.cb6_title2_tv);
        image1_iv = rootView.findViewById(R.id.cb6_image1_iv);
        cb6_lineView=rootView.findViewById(R.id.cb6_lineView);
        setTitle1(title1);
        setTitle2(title2);
        // The divider is hidden only when the attribute is explicitly false.
        if (!isDisplayLine){
            ViewUtils.goneView(cb6_lineView);
        }
        // A missing drawable attribute leaves the image empty.
        image1_iv.setImageDrawable(drawable);
    }


    /**
     * Splits the row between the title text and the value container by layout weight, for example
     * 1 and 2 for one third and two thirds.
     */
    public void setWeight(int titleWeight, int valueWeight) {
        ViewUtils.setWeight(title1_tv, titleWeight);
        ViewUtils.setWeight(rl, valueWeight);
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
        if (title1_tv!=null){
        title1_tv.setText(this.title1);
        }
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
        if (title2_tv!=null){
            title2_tv.setText(this.title2);
        }
    }

    /**
     * Swaps the XML drawable for a resource image. It does nothing if the image view is missing.
     */
    public void setImage1(int drawable) {
        if (image1_iv!=null){
            image1_iv.setImageResource(drawable);
        }
    }
}
