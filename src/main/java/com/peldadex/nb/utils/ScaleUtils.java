/*
 * Turns a raw scale reading into body-composition values with the CsAlgoBuilderEx builder, taking
 * height, sex, age and profession from NbUtitls. dealJGScaleR scales the weight and fat,
 * transforms the impedance, and loads the user info and mode into the builder. It then reads each
 * metric from the builder and writes the results into the same deviceInfo object it returns. One
 * builder is created per ScaleUtils, and each call sets user info and mode before reading any
 * metric.
 */
package com.peldadex.nb.utils;

import com.chipsea.healthscale.CsAlgoBuilderEx;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.nb.model.jg.jgbean.JGScaleR;

public class ScaleUtils {
    private static final String TAG = "ScaleUtils";
    private CsAlgoBuilderEx mBuilderEx;

    public ScaleUtils() {
        mBuilderEx = new CsAlgoBuilderEx();

    }

    public JGScaleR dealJGScaleR(JGScaleR jgScaleR) {


        float weight = NumUtils.string2Float(jgScaleR.deviceInfo.weight);
        // Raw weight and fat arrive in tenths, so a raw weight of "605" becomes 60.5.
        weight = (float) (weight * 1.0 / 10.0);//体重
        float fat = NumUtils.string2Float(jgScaleR.deviceInfo.fat);
        fat = (float) (fat * 1.0 / 10.0);//脂肪

        float resistance = NumUtils.string2Float(jgScaleR.deviceInfo.resistor);

        int heart = (int) NumUtils.string2Float(jgScaleR.deviceInfo.hart);
        // ,体重,脂肪,阻抗，心率

        int sex = NbUtitls.getSex();
        // Inverts the stored 0/1 sex value before passing it to the builder.
        sex = 1 - sex;
        int age = NbUtitls.getAge();
        // The age given to the builder is clamped to 18 to 80, while the body-age limit further
        // down uses the unclamped age.
        if (age < 18) {
            age = 18;
        } else if (age > 80) {
            age = 80;
        }
        int height = NbUtitls.getHeight();
        // An unset height (-1) falls back to 160, so the builder and the BMI get a usable value.
        if (height <= 0) {
            height = 160;
        }
        int profession = NbUtitls.getProfession();
        LogUtils.i(TAG, "---收到的阻抗=" + resistance);
        // Example: a raw impedance of 500 and a weight of 60.0 give (30000 + 2400 + 10000) / 100 =
        // 424.
        resistance = (float) ((resistance * 60.0f + weight * 40.0f + 10000.0f) * 1.0 / 100.0);
        // 加密
        LogUtils.i(TAG, "--加密阻抗=" + resistance);
        try {
            mBuilderEx.setUserInfo(height, weight, (byte) sex, age, resistance);
            LogUtils.i(TAG, "用户  " + "分析测量结果 " + "要计算的信息" +
                    "----身高--" + height +
                    "---体重--" + weight +
                    "----脂肪---" + fat +
                    "----阻抗---" + resistance +
                    "----性别----=" + NbUtitls.getSex() + "---取反后的性别--=" + sex);
            mBuilderEx.setMode(profession);

            float bmi = getBmi(weight, height);
            float fatResult = fat;
            float weightResult = weight;
            float wr = 0;
            float bmr = 0;
            float vf = 0;
            float mv = 0;
            float sm = 0;
            float bv = 0;
            int ba = 0;
            float protein = 0;
            int score = 0;
            // Builder metrics are read only when fat and weight are positive and the impedance is
            // between 0 and 65535. Otherwise they stay 0, while weight, fat and BMI are still
            // written.
            if (fatResult > 0 && weightResult > 0 && resistance > 0 && resistance < 65535) {
                wr = mBuilderEx.getTFR();// 体水
                bmr = mBuilderEx.getBMR(); // 基础代谢
                vf = mBuilderEx.getVFR();// 内脏
                mv = mBuilderEx.getSMM();//肌肉率
                sm = mBuilderEx.getSLM();// 肌肉量
                bv = mBuilderEx.getMSW();// 骨量 骨重
                ba = (int) mBuilderEx.getBodyAge();// 身体年龄
                final float pm1 = mBuilderEx.getPM();// 蛋白质
                score = mBuilderEx.getScore();// 健康分
                protein = kgToPercent(pm1, weightResult);
                LogUtils.i(TAG, "---- wr =" + wr + ", bmr =" + bmr + ", vf =" + vf + ", mv =" + mv + ", bv =" + bv + ",sm =" + sm + ", bmi =" + bmi + ", fatResult = " + fatResult + ", weightResult = " + weightResult + ", ba = " + ba + ", protein = " + protein + ", score = " + score);
            }
            jgScaleR.deviceInfo.fat2 = fatResult;
            jgScaleR.deviceInfo.weight2 = weightResult;
            jgScaleR.deviceInfo.resistor2 = (int) resistance;
            jgScaleR.deviceInfo.water = wr;
            jgScaleR.deviceInfo.bmr = bmr;
            jgScaleR.deviceInfo.bmi = bmi;
            jgScaleR.deviceInfo.visceralFat = vf;
            jgScaleR.deviceInfo.muscleV = sm;
            jgScaleR.deviceInfo.skeletalMuscleV = mv;
            jgScaleR.deviceInfo.boneV = bv;
            int mAge = NbUtitls.getAge();
            // 身体年龄限制在实际年龄上下10岁之内
            int bodyAge = ba;
            // Keeps body age within ten years of the real age. A real age of 30 and a builder
            // value of 45 give 40, and the result is never below 0.
            if (ba > mAge + 10) {
                bodyAge = mAge + 10;
            } else if (ba < mAge - 10) {
                bodyAge = mAge - 10;
            }
            bodyAge = bodyAge < 0 ? 0 : bodyAge;
            jgScaleR.deviceInfo.bodyAge = bodyAge;
            jgScaleR.deviceInfo.protein = protein;
            jgScaleR.deviceInfo.score = score;
            jgScaleR.deviceInfo.hart2 = heart;

        } catch (Exception e) {
            LogUtils.e(TAG, "-------getResult--------e.getMessage()= " + e.getMessage());
        }

        return jgScaleR;
    }

    // 标准算法 千克转化为百分率
    private float kgToPercent(final float kgResult, final float currWeight) {
        // Rounds to one decimal and caps the result at 100. For example, 10.5 kg of protein at 60
        // kg body weight gives 17.5.
        float proteins = Math.round((kgResult / currWeight * 100) * 10) / 10f;
        proteins = Math.min(proteins, 100);
        return proteins;
    }

    // 根据体重和身高计算BMI的值
    private float getBmi(final float currWeight, final float currHight) {
        // Height is in centimetres, hence the division by 10000. For example, 60 kg at 170 cm
        // gives 60 / 2.89 = 20.76, stored as 20.8.
        return Math.round((currWeight / (currHight * currHight / 10000)) * 10) / 10F;
    }
}
