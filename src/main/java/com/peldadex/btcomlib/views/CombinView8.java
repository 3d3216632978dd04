/*
 * Lays out five text labels and an image inflated from cb8_layout, with initial texts and drawable
 * taken from XML attributes. The constructor reads the attributes into fields, initView binds the
 * views, and initDatas copies the fields into them, so initView must run first. After that, labels
 * are changed by 1-based index through setTitle and setTitleSize, and the image through setImaSrc.
 * setTitle5Display shows or hides the fifth label together with its cb5_t5_hl companion view.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.ViewUtils;

public class CombinView8 extends LinearLayout {
    private LinearLayout root;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;
    private View cb5_t5_hl;
    private ImageView imageView;

    // xml中传递过来的自定义属性
    private String title1;
    private String title2;
    private String title3;
    private String title4;
    private String title5;

    /**
     * Comes from the src attribute and is null when that attribute is absent, which leaves the
     * image empty.
     */
    private Drawable src;

    public CombinView8(Context context) {
        this(context, null);
    }

    public CombinView8(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinView8(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CombinView8);
        if (a != null) {
            title1 = a.getString(R.styleable.CombinView8_title1);
            title2 = a.getString(R.styleable.CombinView8_title2);
            title3 = a.getString(R.styleable.CombinView8_title3);
            title4 = a.getString(R.styleable.CombinView8_title4);
            title5 = a.getString(R.styleable.CombinView8_title5);
            src = a.getDrawable(R.styleable.CombinView8_src);
            a.recycle();
        }
        initView(getContext());
        // Needs the views bound by initView, since initDatas calls them without null checks.
        initDatas();
    }

    private void initDatas() {
        textView1.setText(title1);
        textView2.setText(title2);
        textView3.setText(title3);
        textView4.setText(title4);
        textView5.setText(title5);

        imageView.setImageDrawable(src);
    }

    /**
     * Indexes 1 to 5 map to the five labels; any other index is ignored.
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
        } else if (index == 5) {
            ViewUtils.setTextViewStr(textView5, text);
        }
    }

    /**
     * Replaces whatever drawable the src attribute supplied.
     */
    public void setImaSrc(int resID) {
        if (imageView != null) {
            imageView.setImageResource(resID);
        }
    }

    /**
     * The fifth label and its cb5_t5_hl view are switched as a pair, so neither is left visible
     * alone.
     */
    public void setTitle5Display(boolean isDisplay) {
        if (isDisplay) {
            ViewUtils.displayView(textView5);
            ViewUtils.displayView(cb5_t5_hl);
        } else {
            ViewUtils.goneView(textView5);
            ViewUtils.goneView(cb5_t5_hl);
        }
    }

    private void initView(Context context) {
        View inflate = View.inflate(context, R.layout.cb8_layout, this);
        this.root = inflate.findViewById(R.id.cb8_root_ll);

        this.textView1 = inflate.findViewById(R.id.cb8_title1);
        this.textView2 = inflate.findViewById(R.id.cb8_title2);
        this.textView3 = inflate.findViewById(R.id.cb8_title3);
        this.textView4 = inflate.findViewById(R.id.cb8_title4);
        this.textView5 = inflate.findViewById(R.id.cb8_title5);
        this.cb5_t5_hl = inflate.findViewById(R.id.cb5_t5_hl);

        this.imageView = inflate.findViewById(R.id.cb8_iv);
    }

    /**
     * 设置文本内容大小
     */
    public void setTitleSize(int index, int textSize) {
        // Indexes 1 to 5 select one label and others are ignored; setTitleSizes applies one size
        // to all five.
        if (index == 1) {
            ViewUtils.setTextSize(textView1, textSize);
        } else if (index == 2) {
            ViewUtils.setTextSize(textView2, textSize);
        } else if (index == 3) {
            ViewUtils.setTextSize(textView3, textSize);
        } else if (index == 4) {
            ViewUtils.setTextSize(textView4, textSize);
        } else if (index == 5) {
            ViewUtils.setTextSize(textView5, textSize);
        }
    }

    public void setTitleSizes(int textSize) {
        ViewUtils.setTextSize(textView1, textSize);
        ViewUtils.setTextSize(textView2, textSize);
        ViewUtils.setTextSize(textView3, textSize);
        ViewUtils.setTextSize(textView4, textSize);
        ViewUtils.setTextSize(textView5, textSize);
    }
}
