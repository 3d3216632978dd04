// Stand-in for the scale maker's body-composition algorithm (com.chipsea.healthscale.CsAlgoBuilderEx),
// which no registry serves. Each figure comes from the user's inputs by a published estimate:
// fat-free mass from impedance (Sun et al. 2003), or from BMI (Deurenberg 1991) with no impedance;
// water, protein and bone as the reference shares of fat-free mass (73.8 %, 19.4 %, 5.6 %);
// skeletal muscle from impedance (Janssen et al. 2000); BMR by Mifflin-St Jeor, or by
// Katch-McArdle from lean mass in athlete mode.
package com.chipsea.healthscale;

public class CsAlgoBuilderEx {
    private float height;      // cm
    private float weight;      // kg
    private boolean male;      // sex 1 male, 0 female
    private int age;
    private float resistance;  // ohm
    private int mode;          // 0 ordinary, 1 athlete

    public void setUserInfo(float height, float weight, byte sex, int age, float resistance) {
        this.height = height;
        this.weight = weight;
        this.male = sex == 1;
        this.age = age;
        this.resistance = resistance;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private float bmi() {
        return weight / (height * height / 10000f);
    }

    private int sex() {
        return male ? 1 : 0;
    }

    /** Deurenberg 1991: fat % from BMI, age and sex. */
    private float deurenbergFat(float bmi) {
        return 1.2f * bmi + 0.23f * age - 10.8f * sex() - 5.4f;
    }

    /** Fat-free mass in kg. */
    private float ffm() {
        float ffm;
        if (resistance > 0) {
            float hr = height * height / resistance;
            ffm = male ? -10.68f + 0.65f * hr + 0.26f * weight + 0.02f * resistance
                    : -9.53f + 0.69f * hr + 0.17f * weight + 0.02f * resistance;
        } else {
            ffm = weight * (1 - deurenbergFat(bmi()) / 100f);
        }
        return Math.max(weight * 0.25f, Math.min(weight * 0.97f, ffm));
    }

    private float fatPercent() {
        return (weight - ffm()) / weight * 100f;
    }

    /** Body water, % of weight. */
    public float getTFR() {
        return 0.738f * ffm() / weight * 100f;
    }

    /** Basal metabolic rate, kcal/day. */
    public float getBMR() {
        if (mode == 1) return 370f + 21.6f * ffm();
        return 10f * weight + 6.25f * height - 5f * age + (male ? 5f : -161f);
    }

    /** Visceral fat level (1-59), rising with fat above the sex's reference and with age. */
    public float getVFR() {
        float level = (fatPercent() - (male ? 15f : 25f)) / 2f + age / 10f + 1f;
        return Math.max(1, Math.min(59, Math.round(level)));
    }

    /** Skeletal muscle mass, kg (Janssen et al. 2000); with no impedance 45 % of fat-free mass. */
    public float getSMM() {
        if (resistance <= 0) return 0.45f * ffm();
        return 0.401f * height * height / resistance + 3.825f * sex() - 0.071f * age + 5.102f;
    }

    /** Muscle (soft lean) mass, kg: fat-free mass less bone. */
    public float getSLM() {
        return ffm() - getMSW();
    }

    /** Bone mass, kg. */
    public float getMSW() {
        return 0.056f * ffm();
    }

    /** Protein mass, kg. */
    public float getPM() {
        return 0.194f * ffm();
    }

    /** Age moved by half the distance of fat % from Deurenberg's figure at BMI 22. */
    public float getBodyAge() {
        return Math.max(18, Math.min(99, age + (fatPercent() - deurenbergFat(22f)) / 2f));
    }

    /** 100 less the distances of BMI from 22 and of fat % from its BMI-22 figure. */
    public int getScore() {
        float score = 100 - 2f * Math.abs(bmi() - 22f) - Math.abs(fatPercent() - deurenbergFat(22f));
        return Math.max(0, Math.min(100, Math.round(score)));
    }
}
