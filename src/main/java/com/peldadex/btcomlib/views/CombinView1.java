/*
 * Builds a one-row input from the cb1_layout resource: an EditText plus a line view, styled from
 * XML attributes. The constructor reads title1, hint1, inputStyle and three colors into fields.
 * initView then inflates the layout, applies the colors and pushes the stored text, hint and input
 * style into the EditText. The setters store a value and update the EditText once it exists, and
 * getTitle1 reads back the trimmed user input.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.peldadex.btcomlib.R;

/**
 * 包括 ： （title名 + 输入内容编辑框）
 */
public class CombinView1 extends LinearLayout {

    private EditText title1_ed;
    private View lineView;

    // xml中传递过来的自定义属性
    private String title1;
    private String hint1;
    /**
     * As an ARGB int, 0xffffff has a zero alpha byte, so an omitted color attribute leaves the
     * text, hint or line fully transparent.
     */
    private int lineColor = 0xffffff;
    private int hintColor = 0xffffff;
    private int textColor = 0xffffff;
    private int inputStyle = 0; // 0 默认  textPassword = 1

    public CombinView1(Context context) {
        this(context, null);
    }

    public CombinView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CombinView1);
        if (a != null) {
            title1 = a.getString(R.styleable.CombinView1_title1);
            hint1 = a.getString(R.styleable.CombinView1_hint1);
            inputStyle = a.getInt(R.styleable.CombinView1_inputStyle, 0);
            lineColor = a.getColor(R.styleable.CombinView1_linecolor, lineColor);
            hintColor = a.getColor(R.styleable.CombinView1_hintcolor, hintColor);
            textColor = a.getColor(R.styleable.CombinView1_textcolor, textColor);
            a.recycle();
        }
        initView(getContext());
    }


    public CombinView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        View inflate = View.inflate(context, R.layout.cb1_layout, this);
        LinearLayout root = inflate.findViewById(R.id.cb1_root_ll);
        lineView = inflate.findViewById(R.id.cb1_line_v);
        title1_ed = inflate.findViewById(R.id.cb1_ed);
        title1_ed.setTextColor(textColor);
        title1_ed.setHintTextColor(hintColor);
        lineView.setBackgroundColor(lineColor);

        setTitle1(title1);
        setHint1(hint1);
        setInputStyle();

    }

    /**
     * Only value 1 changes anything, switching to masked text; 0 and any other value keep the
     * input type declared in the layout.
     */
    private void setInputStyle() {
        switch (inputStyle) {
            case 0:
                break;
            case 1:
                title1_ed.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
        }
    }

    public String getTitle1() {
        // Leading and trailing spaces typed by the user are dropped, so "  ab " comes back as
        // "ab".
        return title1_ed.getText().toString().trim();
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
        // The field is kept even before inflation; in the constructor initView has already bound
        // the EditText, so the text shows at once.
        if (title1_ed != null) {
            title1_ed.setText(this.title1);
        }
    }

    public void setHint1(String hint1) {
        this.hint1 = hint1;
        if (title1_ed != null) {
            title1_ed.setHint(hint1);
        }
    }

    /**
     * Codes 0 to 3 pick phone, plain text, number or e-mail input, and other codes change nothing.
     * Each call replaces the whole input type, which also drops the password masking set by
     * inputStyle 1.
     */
    public void setTittle1InputType(int type) {
        if (title1_ed != null) {
            if (type == 0) {
                title1_ed.setInputType(InputType.TYPE_CLASS_PHONE); // 手机
            } else if (type == 1) {
                title1_ed.setInputType(InputType.TYPE_CLASS_TEXT); // 文本
            } else if (type == 2) {
                title1_ed.setInputType(InputType.TYPE_CLASS_NUMBER); // 数字
            } else if (type == 3) {
                title1_ed.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS); // 邮箱
            }
        }
    }

    /**
     * Unlike the setters this has no null check, and the position must lie within the current text
     * length.
     */
    public void setSelection(int selection) {
        title1_ed.setSelection(selection);
    }
}
