/*
 * Turns a raw scale reading and the measuring user's profile into a filled ScaleMeasureResult.
 * Both public entry points create an empty result and hand it to getResult. getResult feeds
 * height, weight, inverted sex, clamped age and resistance to one shared CsAlgoBuilderEx, sets the
 * role mode and reads the derived body metrics. It then computes BMI and the gap to a fixed BMI
 * line, formats the measurement time and copies everything into the result.
 */
package com.peldadex.btcomlib.models.bluetooth.products.scale.bean;

import com.chipsea.healthscale.CsAlgoBuilderEx;
import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class ScaleMeasureResultAnalyzer {
	private final static String TAG = "BodyInfoUtil";

	private CsAlgoBuilderEx mBuilderEx = null;
	/**
	 * Built eagerly as the single instance, so every caller shares one builder whose user info and
	 * mode are overwritten on each call.
	 */
	private static ScaleMeasureResultAnalyzer instance = new ScaleMeasureResultAnalyzer();
	private ScaleMeasureResultAnalyzer() {
		mBuilderEx = new CsAlgoBuilderEx();
	}

	public static ScaleMeasureResultAnalyzer getInstance() {
		return instance;
	}

	/**
	 * 离线阻抗测量值转化为完整功能的对象
	 */
	public ScaleMeasureResult getOfflineMeasureResult(ScaleFatResult fatResult, ScaleUser user){
		// Returns null when either input is null. Otherwise it also copies the suspected-data
		// flag, which getMeasureResult leaves unset.
		if(fatResult == null || user == null){
			return null;
		}
		ScaleMeasureResult measureResult = new ScaleMeasureResult();
		getResult(fatResult, user, measureResult);
		measureResult.setSuspectedData(fatResult.isSuspectedData());
		return measureResult;
	}

	public ScaleMeasureResult getMeasureResult(ScaleFatResult fatResult, ScaleUser user){
		if(fatResult == null || user == null) return null;
		ScaleMeasureResult measureResult = new ScaleMeasureResult();
		getResult(fatResult, user, measureResult);
		return measureResult;
	}

	private void getResult(ScaleFatResult fatResult, ScaleUser user, ScaleMeasureResult measureResult){
		
		float weight = fatResult.getWeight();
		float fat = fatResult.getFat();
		float resistance = fatResult.getResistance();
		int sex = user.getSex();
		// The builder receives the opposite code, so sex 1 becomes 0 and 0 becomes 1, while the
		// result keeps the user's own value.
		int sexRev = 1-sex;
		int age = user.getAge();
		float height = user.getHeight();
		// Age is clamped to 18..80 for the calculation only, so 15 becomes 18; setAge below still
		// stores the user's unclamped age.
		if (age < 18) {
			age = 18;
		} else if (age > 80) {
			age = 80;
		}
		
		// These defaults stay in place when fat is not positive, because the builder's getters are
		// then never called: metrics remain -1, and score and body age remain 0.
		float wr = -1.0f, mv = -1.0f, bv = -1.0f, vf = -1.0f, slm = -1.0f;
		float bmr = -1.0f, bmi = 0.0f, protein = -1.0f;
		int score = 0, ba = 0;
		float wc = 0.0f;
		
		try {
			// setUserInfo and setMode must run before the getters below, which read the builder
			// state these calls set.
			mBuilderEx.setUserInfo(height, weight, (byte) sexRev, age,
					resistance);
			LogUtils.i(TAG,"用户  分析测量结果 要计算的信息----"+"身高--"+height
					+"---体重--"+weight+"----脂肪---"+fat+"----阻抗---"+resistance+"----性别----="+sex+"---取反后的性别--="+sexRev);
			/* 设置角色模式 */
			mBuilderEx.setMode(user.getRoleType());

			if (fat > 0.0f && age >= 18) {
				wr = mBuilderEx.getTFR();
				bmr = mBuilderEx.getBMR(); // 基础代谢
				vf = mBuilderEx.getVFR();

				mv = mBuilderEx.getSMM();
				slm = mBuilderEx.getSLM();
				bv = mBuilderEx.getMSW();
				ba = (int) mBuilderEx.getBodyAge();

				// 蛋白质
				float pm = mBuilderEx.getPM();
				score = mBuilderEx.getScore();

				LogUtils.i(TAG,"----analyzeMeasureResult----- wr ="
										+ wr + ", bmr ="
										+ bmr + ", vf ="
										+ vf + ", mv ="
										+ mv + ", bv ="
										+ bv + ", fatResult = "
										+ fat + ", weightResult = "
										+ weight + ", ba = "+ ba+", protein = " + pm + ", score = " + score);
				// The protein value read from the builder is turned into a percent of body weight
				// by kgToPer.
				protein = kgToPer(pm, weight);
				

				LogUtils.i(TAG,"-----analyzeMeasureResult------BMI-------"+bmi);
			}
			// BMI is computed whether or not a fat value was present.
			bmi = getBmi(weight,height);
			
			//分析所需重量，到达下标线
			float wLines = 21.25f;
			// The weight for BMI 21.25 at this height, minus the current weight. At 170 cm the
			// target is 21.25 x 1.7 x 1.7 = 61.4125 before NumUtils.numBaoLiuWei1, so a heavier
			// user gets a negative value. Height is truncated to int here.
			wc = getWeightKgByBMI(wLines, (int) height);
			wc = wc - NumUtils.numBaoLiuWei1(weight);
			int year = fatResult.getYear();
			String month = "" + fatResult.getMonth();
			String day = "" + fatResult.getDay();
			String hour = "" + fatResult.getHour();
			String minute = "" + fatResult.getMinute();
			String second = "" + fatResult.getSecond();
			// Each part is zero-padded to two digits, giving a year-MM-dd HH:mm:ss string with the
			// year left as returned.
			month = numberFormat(month);
			day = numberFormat(day);
			hour = numberFormat(hour);
			minute = numberFormat(minute);
			second = numberFormat(second);
			String measuredTime = new StringBuffer(year + "").append("-")
					.append(month).append("-").append(day).append(" ")
					.append(hour).append(":").append(minute).append(":")
					.append(second).toString();
			
			measureResult.setBtId(user.getBtId());
			measureResult.setSex(user.getSex());
			measureResult.setAge(user.getAge());
			measureResult.setHeight(user.getHeight());
			measureResult.setRoleType(user.getRoleType());

			measureResult.setWeight(NumUtils.numBaoLiuWei1(weight));
			measureResult.setFat(NumUtils.numBaoLiuWei1(fat));
			measureResult.setMeasureTime(measuredTime);
			measureResult.setWaterRate(NumUtils.numBaoLiuWei1(wr));
			measureResult.setBmr(NumUtils.numBaoLiuWei1(bmr));
			measureResult.setVisceralFat(NumUtils.numBaoLiuWei1(vf));
			measureResult.setMuscleVolume(NumUtils.numBaoLiuWei1(slm));
			measureResult.setSkeletalMuscle(NumUtils.numBaoLiuWei1(mv));
			measureResult.setBoneVolume(NumUtils.numBaoLiuWei1(bv));
			measureResult.setProtein(NumUtils.numBaoLiuWei1(protein));
			measureResult.setBmi(NumUtils.numBaoLiuWei1(bmi));
			measureResult.setResistance(NumUtils.numBaoLiuWei1(resistance));
			measureResult.setBodyScore(score);
			measureResult.setBodyAge(ba);
			measureResult.setWeightControl(wc);
			measureResult.setWeightUnit(fatResult.getUnitIsKG() ? kg : lb);
			
			//体重过低时标记为无效测量
			if(weight < 22.1f){
				measureResult.mesureCode = -1;
			}
			
		} catch (Exception e) {
			// Exceptions are only logged; any setter not yet reached leaves its field in the
			// result unchanged.
			LogUtils.e(TAG,"-------getResult--------e.getMessage()= " + e.getMessage());
		}
	}

	/**
	 * height is in centimetres and is divided by 100 to get metres before squaring.
	 */
	public float getWeightKgByBMI(float bmivalue, int height) {
		float h = (float) (height * 1.0 / 100);
		return NumUtils.numBaoLiuWei1(bmivalue * h * h);
	}
	
	/**
	 * Pads a one-character string with a leading zero, so 5 becomes 05 and 12 stays 12.
	 */
	private String numberFormat(String str) {
		return str.length() < 2 ? "0" + str : str;
	}
	
	/**
	 * Height is in centimetres. For 70 kg at 170 cm: 70 / 2.89 = 24.22, times 10 and rounded gives
	 * 242, divided by 10 gives 24.2.
	 */
	private float getBmi(float weight, float height) {
		return Math.round(weight/(height * height / 10000f)* 10f) / 10f;
	}
	
	/**
	 * For 11 of 70: 15.714 percent, times 10 and rounded gives 157, then 15.7. The result is
	 * capped at 100.
	 */
	private float kgToPer(float val, float weight) {
		return Math.min(Math.round(val / weight * 100 * 10.0f) / 10.0f, 100f);
	}

	public final static String kg = "kg";
	public final static String lb = "lb";
}
