/*
 * A compound row that inflates cb5_layout into itself and shows three texts. Each text can come
 * from XML attributes or from its setter.
 */
package com.peldadex.nb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.nb.R;

/**
 * 布局是共自定义view
 */

public class CombinView5 extends LinearLayout {
    private String title1;
    private String title2;
    private String title3;

    private TextView title1_tv,title2_tv,title3_tv;

    public CombinView5(Context context) {
        this(context,null);


    }
    public CombinView5(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public CombinView5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the styleable attributes by position: 0, 1 and 2 map to the three titles. The
        // array is recycled once it has been read.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.CombinView5);
        if (typedArray!=null){
            title1=typedArray.getString(0);
            title2=typedArray.getString(1);
            title3=typedArray.getString(2);
            typedArray.recycle();
        }
        // Inflates only after the attributes are read, so the three setters can push the XML
        // titles into the new text views.
        initView(getContext());
    }
    private void initView(Context context){
        View rootView = View.inflate(context, R.layout.cb5_layout, this);
        title1_tv=rootView.findViewById(R.id.cb5_title1);
        title2_tv=rootView.findViewById(R.id.cb5_title2);
        title3_tv=rootView.findViewById(R.id.cb5_title3);

        setTitle1(title1);
        setTitle2(title2);
        setTitle3(title3);
    }

    public TextView getTitle1_tv() {
        return title1_tv;
    }

    /**
     * Stores the value and shows it. The null check covers a layout with no matching text view, in
     * which case only the field changes.
     */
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

    public void setTitle3(String title3) {
        this.title3 = title3;
        if (title3_tv!=null){
            title3_tv.setText(this.title3);
        }
    }
}
