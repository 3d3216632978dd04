/*
 * Static helpers that read the logged-in user's id, profile values and last fragment from
 * UserSpUtil. They also look up that user's bonded devices through DbUtils. Device records are
 * told apart by their type field: queryIsBonded links type 0 to ProductStyle.BPM and type 1 to
 * ProductStyle.SCALE. Each device helper first checks for a non-empty user id and returns false,
 * null or nothing when there is none. The profile getters feed the body-metric calculation in
 * ScaleUtils, and the last two helpers set a CombinView5 title and pick a weight trend icon.
 */
package com.peldadex.nb.utils;

import android.text.TextUtils;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.products.nb.BondDevices;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.nb.R;
import com.peldadex.nb.model.dao.DbUtils;
import com.peldadex.nb.ui.view.CombinView5;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NbUtitls {
    public static String getLoginUserId() {
        return UserSpUtil.readString("user_id", "");
    }

    public static String getLoginAuthkey() {
        return UserSpUtil.readString("User_authkey", "");
    }

    public static int getLastDisplayFragment() {
        return UserSpUtil.readInt("LastDisplayFragment", 0);
    }

    /**
     * 判断设备是否绑定
     */
    public static boolean isBondBpmDevice() {
        // With no logged-in user id there is nothing to query, so the device is treated as not
        // bonded.
        String loginUserId = getLoginUserId();
        if (TextUtils.isEmpty(loginUserId)) {
            return false;
        }
        List<BondDevices> bondDevices = DbUtils.queryBondedDevices(loginUserId);
        // Null entries are skipped, and the first record with type 0 is enough to return true.
        for (BondDevices bondDevice : bondDevices) {
            if (bondDevice != null) {
                if (bondDevice.type == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void removeBondDevice(int type) {
        String loginUserId = getLoginUserId();
        if (TextUtils.isEmpty(loginUserId)) {
            return;
        }
        List<BondDevices> bondDevices = DbUtils.queryBondedDevices(loginUserId);
        for (int i = 0; i < bondDevices.size(); i++) {
            BondDevices bondDevice = bondDevices.get(i);
            if (bondDevice != null) {
                if (bondDevice.type == type) {
                    // Removing an element shifts the later ones down one place, so i is stepped
                    // back to check the element that moved into this slot. This way every record
                    // of the given type is removed from the list and deleted.
                    bondDevices.remove(bondDevice);
                    bondDevice.delete();
                    i--;
                }
            }
        }


    }

    public static boolean isBondScaleDevice() {
        String loginUserId = getLoginUserId();
        if (TextUtils.isEmpty(loginUserId)) {
            return false;
        }
        List<BondDevices> bondDevices = DbUtils.queryBondedDevices(loginUserId);
        // Same scan as isBondBpmDevice, but for type 1.
        for (BondDevices bondDevice : bondDevices) {
            if (bondDevice != null) {
                if (bondDevice.type == 1) {
                    return true;
                }
            }
        }
        return false;
    }


    public static BondDevices getBondScaleDevice() {
        String loginUserId = getLoginUserId();
        if (TextUtils.isEmpty(loginUserId)) {
            return null;
        }
        List<BondDevices> bondDevices = DbUtils.queryBondedDevices(loginUserId);
        for (BondDevices bondDevice : bondDevices) {
            if (bondDevice != null) {
                if (bondDevice.type == 1) {
                    return bondDevice;
                }
            }
        }
        return null;
    }

    public static BondDevices getBondBpmDevice() {
        String loginUserId = getLoginUserId();
        if (TextUtils.isEmpty(loginUserId)) {
            return null;
        }
        List<BondDevices> bondDevices = DbUtils.queryBondedDevices(loginUserId);
        for (BondDevices bondDevice : bondDevices) {
            if (bondDevice != null) {
                if (bondDevice.type == 0) {
                    return bondDevice;
                }
            }
        }
        return null;
    }


    /**
     * Unlike the other device helpers, this returns null rather than a list when no user is logged
     * in, so callers must check for null.
     */
    public static List<BondDevices> queryBondedDevices() {
        String loginUserId = getLoginUserId();
        if (TextUtils.isEmpty(loginUserId)) {
            return null;
        }
        return DbUtils.queryBondedDevices(loginUserId);
    }


    public static boolean queryIsBonded(ProductStyle productStyle) {
        if (ProductStyle.BPM == productStyle) {
            return isBondBpmDevice();
        }
        if (ProductStyle.SCALE == productStyle) {
            return isBondScaleDevice();
        }
        // Any other product style, including null, counts as not bonded.
        return false;
    }

    public static boolean infoIsWanQuan() {
        String User_birthday = UserSpUtil.readString("User_birthday", null);
        int User_height = UserSpUtil.readInt("User_height", -1);
        int User_sex = UserSpUtil.readInt("User_sex", -1);
        float User_weight = UserSpUtil.readFloat("User_weight");
        int profession = UserSpUtil.readInt("profession", -1);
        // The profile counts as complete only when the birthday is non-empty, height and weight
        // are positive, and sex and profession are zero or more. The -1 defaults make a missing
        // int value fail the check.
        return !TextUtils.isEmpty(User_birthday) && User_height > 0 && User_sex >= 0 && profession >= 0 && User_weight > 0;
    }


    public static int getHeight() {
        return UserSpUtil.readInt("User_height", -1);
    }

    // 1女，0男
    public static int getSex() {
        // Defaults to 0 when unset, unlike infoIsWanQuan, which uses -1 to detect a missing value.
        return UserSpUtil.readInt("User_sex", 0);
    }


    public static int getProfession() {
        return UserSpUtil.readInt("profession", 0);
    }


    /**
     * Returns whole years since the stored birthday. It returns 1 when the birthday is missing,
     * cannot be parsed, or gives an age of zero or less.
     */
    public static int getAge() {
        String User_birthday = UserSpUtil.readString("User_birthday", null); // 1994-01-01T00:00:00+08:00
        if (TextUtils.isEmpty(User_birthday)) {
            return 1;
        }
        Date date = TimeUtils.parseFormatter3Time(User_birthday);
        int age = 1;
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            Calendar cal1 = Calendar.getInstance();
            cal.setTime(new Date());
            cal1.setTime(date);
            // The plain year difference is one too high while this year's birthday is still ahead.
            // For someone born 30 calendar years back whose birth month and day come later in the
            // year, 30 becomes 29.
            age = cal.get(Calendar.YEAR) - cal1.get(Calendar.YEAR);
            // 再判断月份和日期， 月份和日期是生日后说明还没有过生日
            if (cal.get(Calendar.MONTH) < cal1.get(Calendar.MONTH) || cal.get(Calendar.MONTH) == cal1.get(Calendar.MONTH)
                    && cal.get(Calendar.DAY_OF_MONTH) < cal1.get(Calendar.DAY_OF_MONTH)) {
                age = age - 1;
            }
        }
        if (age <= 0) {
            age = 1;
        }
        return age;
    }

    public static void setCb5Value(CombinView5 cb, int selectBtn, String value) {
        if (cb == null) {
            return;
        }
        // Only 1, 2 and 3 select a title; any other value changes nothing.
        if (selectBtn == 1) {
            cb.setTitle1(value);
        } else if (selectBtn == 2) {
            cb.setTitle2(value);
        } else if (selectBtn == 3) {
            cb.setTitle3(value);
        }
    }


    /**
     * Both weights are first passed through NumUtils.numBaoLiuWei1, and the comparison uses those
     * results. Equal non-zero values give ic_hold, a lower today value gives ic_shangshen, a
     * higher one gives ic_xiajiang, and both zero gives 0.
     */
    public static int getDisplaySrcRes(float todayWeight, float YavgWeight) {
        float todayWeighgt = NumUtils.numBaoLiuWei1(todayWeight);
        float yesterDayAvgWeight = NumUtils.numBaoLiuWei1(YavgWeight);
        if (todayWeighgt == yesterDayAvgWeight&&todayWeighgt!=0) {
            return R.drawable.ic_hold;
        } else if (todayWeighgt < yesterDayAvgWeight) {
            return R.drawable.ic_shangshen;
        } else if (todayWeighgt > yesterDayAvgWeight) {
            return R.drawable.ic_xiajiang;
        } else {
            return 0;
        }
    }

}
