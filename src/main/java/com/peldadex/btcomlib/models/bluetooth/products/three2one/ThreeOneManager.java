/*
 * Connects the three-in-one meter through a GATT service and routes every notification to a
 * ThreeOneBytesAnalysis parser. It also stores the bonded device address in preferences, and it
 * offers static helpers that grade readings into category codes and map those codes to localized
 * labels. Incoming bytes are posted onward from onCharacteristicChanged before parsing.
 * Measurement callbacks are registered here and forwarded to the parser. The grading helpers do
 * not depend on any connection state.
 */
package com.peldadex.btcomlib.models.bluetooth.products.three2one;

import android.content.Context;
import android.text.TextUtils;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.interfaces.ThreeOneMesureResult;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class ThreeOneManager extends BaseManager {

    private static final String TAG = "ThreeOneManager";
    private ThreeOneBytesAnalysis mThreeOneBytesAnalysis;
    private ThreeOneBytesMake mThreeOneBytesMake;

    public ThreeOneManager(Context context) {
        super(context, ProductStyle.THREE_IN_ONE, "0000ff12-0000-1000-8000-00805f9b34fb", new String[]{"0000ff01-0000-1000-8000-00805f9b34fb"}, new String[]{"0000ff02-0000-1000-8000-00805f9b34fb"}, false, 300L);
        mThreeOneBytesAnalysis = new ThreeOneBytesAnalysis(context);
        mThreeOneBytesMake = new ThreeOneBytesMake();
        // Writes are not acted on. Each notification is posted rather than parsed inside the GATT
        // callback, so parsing runs wherever post delivers it.
        super.mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {
            @Override
            public void writeData(byte[] bytes) {
            }

            @Override
            public void onCharacteristicChanged(byte[] bytes) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i(TAG, "ThreeOneManager--IDataReadWriteCallback-onCharacteristicChanged--读到-" + BytesUtils.bytes2HexStr(bytes));
                        mThreeOneBytesAnalysis.resultAnalysis(bytes);
                    }
                });
            }
        });
    }

    /**
     * True only when a non-empty address has been stored; when no address is stored the read
     * returns null.
     */
    public boolean isBondDevice() {
        return !TextUtils.isEmpty(getBondDeviceAddress());
    }

    private static final String XML_KEY_ThreeOne_BOND_ADDRESS = "ThreeOne_BOND_DEVICE_ADDRESS";
    public String getBondDeviceAddress() {
        return SpUtil.readString(XML_KEY_ThreeOne_BOND_ADDRESS, null);
    }

    /**
     * Stores the address that isBondDevice and getBondDeviceAddress read back.
     */
    public void setBondDeviceAddress(String address) {
        SpUtil.writeString(XML_KEY_ThreeOne_BOND_ADDRESS, address);
    }

    public void setThreeOneMeasureCallback(ThreeOneMesureResult callback) {
        mThreeOneBytesAnalysis.setThreeOneMeasureCallback(callback);
    }


    /**
     * Maps codes 0 to 2 to their own labels. Any other code, including 3 from computerBGResult,
     * gets the buliang label.
     */
    public static String computerBGResultDesc(int type) {
        switch (type) {
            case 0:
                return BaseActivity.getString_(R.string.lianghao);
            case 1:
                return BaseActivity.getString_(R.string.yiban);
            case 2:
                return BaseActivity.getString_(R.string.piandi);
            default:
                return BaseActivity.getString_(R.string.buliang);
        }

    }


    /**
     * Only 0 gets the zhengchang label; every other code maps to pianzhong.
     */
    public static String computerUAResultDesc(int result) {
        switch (result) {
            case 0:
                return BaseActivity.getString_(R.string.zhengchang);
            default:
                return BaseActivity.getString_(R.string.pianzhong);
        }
    }


    /**
     * The value is first passed through NumUtils.numBaoLiuWei2 and then graded. Below 2.86 gives
     * 0, 2.86 to 5.98 inclusive gives 1, and anything else gives 2, including NaN; for example 3.0
     * gives 1.
     */
    public static int computerTZHHResult(float chol) {
        chol = NumUtils.numBaoLiuWei2(chol);
        if (chol < 2.86f) {
            return 0;
        } else if (chol >= 2.86f && chol <= 5.98f) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Codes 0 and 1 get their own labels; any other code gets T_guogao.
     */
    public static String computerTZHHResultDesc(int result) {
        switch (result) {
            case 0:
                return BaseActivity.getString_(R.string.T_guodi);
            case 1:
                return BaseActivity.getString_(R.string.T_zhengchang);
            default:
                return BaseActivity.getString_(R.string.T_guogao);
        }
    }

    /**
     * Clears only the parser's collected frames. Its finished flag and pending timeout are left as
     * they are.
     */
    public void clear() {
        if (mThreeOneBytesAnalysis != null) {
            mThreeOneBytesAnalysis.clear();
        }
    }

    /**
     * 判断血糖测量结果类型
     *
     * @param type 0 餐前, 1 餐后，2 空腹
     * @return 0正常 1 偏高 2 偏低 3：过高
     */
    public static int computerBGResult(int type, float glu) {
        // Types 0, 1 and 3 share the 3.9/6.1/7.0 thresholds, and type 2 uses 3.9/8.0/10.0. For
        // type 2, a glu of 9.0 is above 8.0 and not above 10.0, so it returns 1. Any other type,
        // or a NaN glu that fails every comparison, returns 0.
        switch (type) {
            case 0: //餐前
            case 1: //餐后
            case 3://餐前1
                if (glu < 3.9f) {
                    return 2;
                } else if (glu >= 3.9f && glu <= 6.1f) {
                    return 0;
                } else if (glu > 6.1f && glu <= 7.0f) {
                    return 1;
                } else if (glu > 7.0f) {
                    return 3;
                }
                break;
            case 2:
                if (glu < 3.9f) {
                    return 2;
                } else if (glu >= 3.9f && glu <= 8.0f) {
                    return 0;
                } else if (glu > 8.0f && glu <= 10.0f) {
                    return 1;
                } else if (glu > 10.0f) {
                    return 3;
                }
                break;
        }
        return 0;
    }

    /**
     * 判断尿酸测量结果类型
     *
     * @param sex 0 男，1 女
     * @param age 年龄
     * @return 0 正常 1 偏高
     */
    public static int computerUAHResult(int sex, int age, int ua) {
        // Bounds depend on sex and on whether age is up to 60 or above. A value below the lower
        // bound, or a sex other than 0 or 1, falls through to 0. For a man aged 40, 420 exceeds
        // 416 and returns 1, while 100 returns 0.
        if (sex == 0) {//男
            if (age <= 60) {
                if (ua >= 149 && ua <= 416) {
                    return 0;
                } else if (ua > 416) {
                    return 1;
                }
            } else {
                if (ua >= 250 && ua <= 476) {
                    return 0;
                } else if (ua > 476) {
                    return 1;
                }
            }
        } else if (sex == 1) {
            if (age <= 60) {
                if (ua >= 89 && ua <= 357) {
                    return 0;
                } else if (ua > 357) {
                    return 1;
                }
            } else {
                if (ua >= 190 && ua <= 434) {
                    return 0;
                } else if (ua > 434) {
                    return 1;
                }
            }
        }
        return 0;
    }
}
