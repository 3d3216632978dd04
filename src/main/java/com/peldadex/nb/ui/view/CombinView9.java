/*
 * A compound row that inflates cb9_layout with one text and one image. Both start from XML
 * attributes and can be replaced through the setters.
 */
package com.peldadex.nb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.nb.R;

/**
 * 布局是共自定义view
 */

public class CombinView9 extends LinearLayout {
    private String title1;
    private Drawable drawable;
    private TextView title1_tv;
    private ImageView image1_iv;
    public CombinView9(Context context) {
        this(context, null);
    }

    public CombinView9(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinView9(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute positions: 0 is the drawable and 1 is the title.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CombinView9);
        if (typedArray != null) {
            title1 = typedArray.getString(1);
            drawable = typedArray.getDrawable(0);
            typedArray.recycle();
        }
        initView(getContext());
    }

    private void initView(Context context) {
        View rootView = View.inflate(context, R.layout.cb9_layout, this);
        title1_tv = rootView.findViewById(R.id.cb9_title1_tv);
        image1_iv = rootView.findViewById(R.id.cb9_image1_iv);
        setTitle1(title1);
        // With no drawable attribute, the image starts empty.
        image1_iv.setImageDrawable(drawable);
    }


    public void setTitle1(String title1) {
        this.title1 = title1;
        if (title1_tv!=null){
        title1_tv.setText(this.title1);
        }
    }

    /**
     * Replaces the image with a resource id. It does nothing if the image view is missing.
     */
    public void setImage1(int drawable) {
        if (image1_iv!=null){
            image1_iv.setImageResource(drawable);
        }
    }
}
