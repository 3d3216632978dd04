/*
 * Full-width drop-down that offers a choice between two users, shown as two rows whose labels swap
 * depending on which user is on top. show records displayTopIndex and sets the labels. onClick
 * uses that same value to turn the tapped row back into a user index, which it hands to the
 * SelectListener.
 */
package com.peldadex.nb.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldadex.btcomlib.utils.DipUtil;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.nb.R;

public class UserSwitchPopupWindow extends PopupWindow implements View.OnClickListener {
    public View mView;
    public LinearLayout mppw_1_ll;
    public LinearLayout mppw_2_ll;
    public TextView name1_tv, name2_tv;

    private SelectListener mSelectListener;// 选中回调
    public int displayTopIndex;// 最上面显示的第几个用户

    public void setmSelectListener(SelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    public UserSwitchPopupWindow(Context context) {
        super(context);
        mView = View.inflate(context, R.layout.userswitch_pw, null);
        mppw_1_ll = (LinearLayout) mView.findViewById(R.id.mppw_1_ll);
        mppw_2_ll = (LinearLayout) mView.findViewById(R.id.mppw_2_ll);
        name1_tv = (TextView) mView.findViewById(R.id.mppw_name1_tv);
        name2_tv = (TextView) mView.findViewById(R.id.mppw_name2_tv);
        mppw_1_ll.setOnClickListener(this);
        mppw_2_ll.setOnClickListener(this);

        setContentView(mView);
        setWidth(DipUtil.getWindowWidth(context));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A transparent background, together with the focusable and outside-touchable settings,
        // lets a touch outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.DialogAnimation2);
    }

    /**
     * @param context    上下文
     * @param displayTopIndex 最上面显示的第几个用户
     */
    public void show(Context context, View anchor, int displayTopIndex) {
        this.displayTopIndex = displayTopIndex;
        // Only the value 2 swaps the labels; any other value shows user 1 in the top row.
        if (this.displayTopIndex == 2) {
            ViewUtils.setTextViewStr(name1_tv, "用户2");
            ViewUtils.setTextViewStr(name2_tv, "用户1");
        } else {
            ViewUtils.setTextViewStr(name1_tv, "用户1");
            ViewUtils.setTextViewStr(name2_tv, "用户2");
        }

        // Moves the popup up by half of the dp84 dimension plus one pixel, so it overlaps the
        // anchor. For a 252 px dimension this gives (int)(-126 - 1) = -127.
        int yOffset = (int) (-context.getResources().getDimension(R.dimen.dp84) / 2.0f - 1);
        showAsDropDown(anchor, 0, yOffset);


    }

    @Override
    public void onClick(View v) {
        // The top row holds the user given as displayTopIndex and the second row holds the other
        // user, so 3 - select maps 1 to 2 and 2 to 1. With displayTopIndex 2, tapping the second
        // row selects user 1.
        int select = displayTopIndex;// 用户1，用户2
        if (v.getId() == R.id.mppw_1_ll) {

        } else if (v.getId() == R.id.mppw_2_ll) {
            select = 3 - select;
        }
        // Without a listener, a tap neither dismisses the popup nor reports a choice.
        if (mSelectListener != null) {
            dismiss();
            mSelectListener.select(v.getId() == R.id.mppw_2_ll, select);
        }
    }

    public interface SelectListener {
        void select(boolean isSelectSecond, int selectUserIndex);
    }
}
