/*
 * Builds the library's compound and custom text views from Robolectric attribute sets. The tests
 * check what the child views show and how the views size themselves. They also check how the
 * countdown view keeps its start time in SpUtil storage across two screens. The countdown ticks on
 * a timer thread, so its test polls with short sleeps while idling the main looper.
 */
package com.peldadex.btcomlib.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompoundViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Reads a child's text by id; the child must be a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void combinViewsShowTheTitlesGivenInXml() {
        AttributeSet a1 = Robolectric.buildAttributeSet().addAttribute(R.attr.title1, "13800000000")
                .addAttribute(R.attr.hint1, "手机号").addAttribute(R.attr.inputStyle, "1").build();
        CombinView1 cb1 = new CombinView1(activity, a1);
        EditText ed = cb1.findViewById(R.id.cb1_ed);
        assertEquals("13800000000", cb1.getTitle1());
        assertEquals("手机号", ed.getHint().toString());
        // inputStyle "1" gives a password text field; setTittle1InputType(3) switches it to an
        // email-address field.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ed.getInputType());
        cb1.setTittle1InputType(3);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, ed.getInputType());

        AttributeSet a7 = Robolectric.buildAttributeSet().addAttribute(R.attr.title1, "收缩压")
                .addAttribute(R.attr.title2, "120").addAttribute(R.attr.title3, "mmHg")
                .addAttribute(R.attr.title31, "正常").addAttribute(R.attr.title4, "08:00").build();
        CombinView7 cb7 = new CombinView7(activity, a7);
        // The five child texts are joined with spaces, so one assertion checks that each attribute
        // landed in its own child.
        assertEquals("收缩压 120 mmHg 正常 08:00", text(cb7, R.id.cb7_title1) + " " + text(cb7, R.id.cb7_title2) + " "
                + text(cb7, R.id.cb7_title3) + " " + text(cb7, R.id.cb7_title31) + " " + text(cb7, R.id.cb7_title4));

        AttributeSet a8 = Robolectric.buildAttributeSet().addAttribute(R.attr.title1, "体重")
                .addAttribute(R.attr.title5, "kg").addAttribute(R.attr.src, "@drawable/ic_linebar_left").build();
        CombinView8 cb8 = new CombinView8(activity, a8);
        assertEquals("体重", text(cb8, R.id.cb8_title1));
        assertEquals("kg", text(cb8, R.id.cb8_title5));
        // The src attribute must resolve to a drawable on the image child.
        assertNotNull(((ImageView) cb8.findViewById(R.id.cb8_iv)).getDrawable());

        CombinView11 cb11 = new CombinView11(activity);
        cb11.setTitle(2, "深睡 2h");
        cb11.setDatas(ChartsTest.night());
        assertEquals("深睡 2h", text(cb11, R.id.cb11_t2));
        // timeTotal is the sum of night()'s durations: 60 + 60 + 120 = 240.
        assertEquals(240, ((LineBar) cb11.findViewById(R.id.cb11_lineBar)).timeTotal);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void fitTextViewShrinksTextToFit() {
        FitTextView tv = new FitTextView(activity, null);
        float full = tv.getTextSize();
        tv.setText("一段放不进一百像素宽度的很长的文字");
        // Exactly 100 by 40 px; at the starting size, the long text does not fit in 100 px.
        tv.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        tv.layout(0, 0, 100, 40);
        assertTrue(tv.getTextSize() < full);
        // After layout, the text size has dropped until the measured width is at most 100 px.
        assertTrue(tv.getPaint().measureText(tv.getText().toString()) <= 100);
    }

    @Test
    public void statusBarHeightViewTakesTheStatusBarHeight() {
        // Looks up the platform status_bar_height dimension by name. It must be positive, or the
        // equality checks below would also pass for a view that does nothing.
        int bar = activity.getResources().getDimensionPixelSize(activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertTrue(bar > 0);
        StatusBarHeightView sized = new StatusBarHeightView(activity, Robolectric.buildAttributeSet().build());
        // The UNSPECIFIED height lets the view choose its own height, which must equal the bar's.
        sized.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(bar, sized.getMeasuredHeight());
        // use_type "1" applies the bar height as top padding instead.
        StatusBarHeightView padded = new StatusBarHeightView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.use_type, "1").build());
        assertEquals(bar, padded.getPaddingTop());
    }

    /** the countdown ticks on a timer thread and posts to the main looper */
    private static void await(TextView v, String want) throws InterruptedException {
        // Up to 60 rounds of 50 ms, about 3 s in all; each round runs posted main-looper tasks so
        // timer updates reach the text.
        for (int i = 0; i < 60 && !v.getText().toString().matches(want); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(v.getText().toString(), v.getText().toString().matches(want));
    }

    @Test
    public void countDownTextViewCountsDownAndRemembersItsStartAcrossScreens() throws Exception {
        SpUtil.init(activity.getApplication());
        CountDownTextView first = new CountDownTextView(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "获取验证码").build());
        first.click();
        // Right after the click the text reads 120 S, or 119 S if a tick has passed, and the view
        // is disabled.
        await(first, "1(19|20) S");
        assertFalse(first.isEnabled());
        // exitActivity is called before the stored start time is rewritten.
        first.exitActivity();

        // the next screen opens 30 s later
        SpUtil.writeLong(CountDownTextView.LAST_SEND_CODE_TIME, SpUtil.readLong(CountDownTextView.LAST_SEND_CODE_TIME) - 30_000);
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownTextView second = new CountDownTextView(next, Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "获取验证码").build());
        // startWord reads the stored start, which now lies 30 s back, leaving 90 s.
        second.startWord();
        await(second, "(89|90) S"); // a second may pass in between
        assertFalse(second.isEnabled());
        // Moving the start a further 90 s back puts it 120 s in the past, so the countdown ends:
        // the original text returns and the view is enabled.
        SpUtil.writeLong(CountDownTextView.LAST_SEND_CODE_TIME, SpUtil.readLong(CountDownTextView.LAST_SEND_CODE_TIME) - 90_000);
        await(second, "获取验证码");
        assertTrue(second.isEnabled());
        second.exitActivity();
    }
}
