/*
 * Null-tolerant static helpers that change Android views: selection, visibility, enabled state,
 * sizes set through layout params, text, images, a shake animation and input filters for EditText.
 * Most methods return silently when handed a null view, but setViewWidthHeight,
 * setViewWidthHeightSame, setListViewHeightBasedOnChildren and setBottomMargin expect a non-null
 * view that already has layout params. The only mutable state is the cached shake animation, which
 * every shakeView call shares.
 */
package com.peldadex.btcomlib.utils;

import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewUtils {
    /**
     * Loaded on the first shakeView call and reused for every later view.
     */
    private static Animation shake;

    /**
     * The varargs array must not be null, but null elements inside it are skipped by setSelect.
     */
    public static void setSelects(boolean select, View... views) {
        for (View v : views) {
            setSelect(v, select);
        }
    }

    public static void setSelect(View v, boolean select) {
        if (v != null) {
            v.setSelected(select);
        }
    }

    public static void setBackgroundColor(View v, int colorValue) {
        if (v != null) {
            v.setBackgroundColor(colorValue);
        }
    }

    /**
     * The adapter must be attached, since its item count is read without a check. An empty adapter
     * means no scroll at all.
     */
    public static void recyclerViewScrollToPosition(RecyclerView view, int position) {
        if (view == null) return;
        int size = view.getAdapter().getItemCount();
        if (size == 0) return;
        // Clamps into 0..size-1: with 5 items, position 9 becomes 4 and -2 becomes 0.
        if (position >= size)
            position = size - 1;
        else if (position < 0)
            position = 0;
        view.scrollToPosition(position);
    }

    /**
     * Reaches only the group and its direct children; deeper descendants keep their selected
     * state.
     */
    public static void childSelected(ViewGroup vg, boolean select) {
        if (vg != null) {
            vg.setSelected(select);
            for (int i = 0; i < vg.getChildCount(); i++) {
                View view = vg.getChildAt(i);
                if (view != null) {
                    view.setSelected(select);
                }
            }
        }
    }

    public static void setRadioGroupEnable(RadioGroup rg, boolean enable) {
        if (rg == null) return;
        // Only the direct children are changed; the RadioGroup's own enabled state is left as it
        // was.
        for (int i = 0; i < rg.getChildCount(); i++) {
            rg.getChildAt(i).setEnabled(enable);
        }
    }

    public static void shakeView(View v) {
        if (v == null) return;
        if (null == shake) {
            // Uses the application context so that the cached animation does not hold on to the
            // first view's activity.
            shake = AnimationUtils.loadAnimation(v.getContext().getApplicationContext(), R.anim.shake);
        }
        v.startAnimation(shake);
    }

    public static void hideView(View v) {
        // Skipping the call when the view is already in the target state avoids a redundant
        // visibility change. The same pattern appears in goneView and displayView.
        if (v != null && v.getVisibility() != View.INVISIBLE) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    public static void goneView(View v) {
        if (v != null && v.getVisibility() != View.GONE) {
            v.setVisibility(View.GONE);
        }
    }

    public static void setAlpha(View v, float alpha) {
        if (v != null) {
            v.setAlpha(alpha);
        }
    }

    public static void displayView(View v) {
        if (v != null && v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public static void setEnabled(View v, boolean enabled) {
        if (v != null) {
            v.setEnabled(enabled);
        }
    }

    public static void setWeight(View v, float weight) {
        if (v == null) return;
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams != null) {
            // Only LinearLayout params carry a weight, so a view with any other kind of params is
            // left unchanged.
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
                lp.weight = weight;
                // The params are set back on the view so that the change triggers a new layout
                // pass.
                v.setLayoutParams(lp);
            }
        }
    }

    public static int getMeasuredHeight(View v) {
        // Gives 0 for a null view, which matches what an unmeasured view reports.
        if (v == null) return 0;
        return v.getMeasuredHeight();
    }

    public static int getMeasuredWidth(View v) {
        if (v == null) return 0;
        return v.getMeasuredWidth();
    }

    public static void setViewWidthHeight(View v, int w, int h) {
        // There is no null check here, so the view and its layout params must both exist.
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.width = w;
        params.height = h;
        v.setLayoutParams(params);
    }

    public static void setViewHeight(View v, int h) {
        if (v == null) return;
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params == null) {
            // A view that has no params yet gets wrap_content params, so only the height is fixed
            // and the width wraps.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = h;
        v.setLayoutParams(params);
    }

    public static void setViewWidthHeightSame(View v, int widthAndHeight) {
        setViewWidthHeight(v, widthAndHeight, widthAndHeight);
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is built fresh from the adapter without a convertView and measured with
        // unspecified specs (0, 0), so every row reports its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows. For example, 3 rows of 40px with 2px dividers give 120 +
        // 2*2 = 124. An empty adapter gives a height of 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    public static void setTextViewStr(TextView tv, String str) {
        if (tv != null) {
            tv.setText(str);
        }
    }

    public static void setTextViewStr(TextView tv, int rInt) {
        if (tv != null) {
            tv.setText(rInt);
        }
    }

    public static void setTextColor(TextView tv, int color) {
        if (tv != null) {
            tv.setTextColor(color);
        }
    }

    public static void setTextSize(TextView tv, int size) {
        if (tv == null) return;
        // The size is read as sp, so it scales with the user's font setting.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public static void setImageResource(ImageView imageView, int rInt) {
        if (imageView == null) return;
        imageView.setImageResource(rInt);
    }

    public static void setBgResource(View v, int resid) {
        if (v == null) return;
        v.setBackgroundResource(resid);
    }

    public static void setBottomMargin(View v, int marginOfBottomDp) {
        // The cast requires the view's parent to be a RelativeLayout. The margin is given in dp
        // and converted to pixels.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
        lp.bottomMargin = DipUtil.dip2px(v.getContext().getApplicationContext(), marginOfBottomDp);
        v.setLayoutParams(lp);
    }

    /**
     * A character class that matches any single character outside ASCII letters, digits,
     * underscore and the listed Unicode ranges.
     */
    public static final String regex = "[^a-zA-Z0-9\\u4E00-\\u9FA5\\u3040-\\u30ff\\u31f0-\\u31ff\\u1100-\\u11ff\\u3130-\\u318f\\uac00-\\ud7af\\u0e00-\\u0e7e\\u0e80-\\u0eff\\u0f00-\\u0fff\\ua000-\\ua4cf\\u1800-\\u18af\\u1000-\\u109f\\u1780-\\u17ff\\u00c0-\\u02af\\u1e00-\\u1eff\\u0370-\\u03ff\\u1f00-\\u1fff\\u2c80-\\u2cff\\u0590-\\u05ff\\u0600-\\u06ff\\u0750-\\u077f\\u0700-\\u074f\\u0400-\\u052f\\u0530-\\u058f\\u0980-\\u09ff\\u0d80-\\u0dff_]";
    /**
     * The filters run in array order: first the character check, then a cap of 20 characters. The
     * array and its filter instances are shared by every EditText passed to setEdInputFilters.
     */
    public static final InputFilter[] inputFilters = {
            new InputFilter() {
                final Pattern pattern = Pattern.compile(regex);

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // The match runs over the whole source, so one disallowed character drops the
                    // entire inserted chunk. Pasting "ab!c" inserts nothing at all.
                    Matcher matcher = pattern.matcher(source);
                    if (!matcher.find()) {
                        // Returning null keeps the input exactly as typed, while the empty string
                        // discards it.
                        return null;
                    } else {
                        return "";
                    }
                }
            },
            new InputFilter.LengthFilter(20)
    };

    public static void setEdInputFilters(EditText editText) {
        if (editText != null) {
            editText.setFilters(inputFilters);
        }
    }

    /**
     * A stricter variant that allows only ASCII letters and digits, with the same 20-character
     * cap. It builds new filter instances on each call.
     */
    public static void setEdInputFilters2(EditText editText) {
        if (editText != null) {
            editText.setFilters(new InputFilter[]{new InputFilter() {
                final Pattern pattern2 = Pattern.compile("[^a-zA-Z0-9]");

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    Matcher matcher = pattern2.matcher(source);
                    if (!matcher.find()) {
                        return null;
                    } else {
                        return "";
                    }
                }
            }, new InputFilter.LengthFilter(20)});
        }
    }
}
