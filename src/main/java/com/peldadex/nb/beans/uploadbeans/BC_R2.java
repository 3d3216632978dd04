/*
 * Holds a body-composition reply as private fields behind getters and setters, and carries its own
 * resultCode and resultMessage instead of extending BaseResponse. resultData holds a dateType and
 * two lists. chartList entries give, for each timeParam point, the average, maximum and minimum of
 * every metric. summaryList entries give the same triple over the whole span. Accessors only read
 * or store one field each.
 */
package com.peldadex.nb.beans.uploadbeans;

import java.util.List;

/**
 * Keeps the shape of BC_R but with private fields and no measureType, and its chart entries also
 * carry a maximum and minimum for each point.
 */
public class BC_R2 {

    /**
     * Stays null until setResultData is called, so check it before reading the lists.
     */
    private ResultDataBean resultData;
    /**
     * resultCode is 0 until set, and the class gives no code value a meaning.
     */
    private int resultCode;
    private String resultMessage;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Returns the stored object itself, so changes made through it alter this reply.
     */
    public ResultDataBean getResultData() {
        return resultData;
    }

    /**
     * Accepts null, after which getResultData returns null.
     */
    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    /**
     * Null until setResultMessage runs.
     */
    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    /**
     * Groups dateType with the per-point chartList and the span-wide summaryList.
     */
    public static class ResultDataBean {

        /**
         * Stored as received with no range check, and 0 if never set.
         */
        private int dateType;
        private List<ChartListBean> chartList;
        private List<SummaryListBean> summaryList;

        public int getDateType() {
            return dateType;
        }

        public void setDateType(int dateType) {
            this.dateType = dateType;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this bean.
         */
        public List<ChartListBean> getChartList() {
            return chartList;
        }

        /**
         * Keeps the caller's list object, so the caller's later edits show here too. Null is
         * accepted.
         */
        public void setChartList(List<ChartListBean> chartList) {
            this.chartList = chartList;
        }

        /**
         * Follows the same sharing rule as getChartList: the stored list itself is returned.
         */
        public List<SummaryListBean> getSummaryList() {
            return summaryList;
        }

        public void setSummaryList(List<SummaryListBean> summaryList) {
            this.summaryList = summaryList;
        }

        /**
         * One chart point, keyed by timeParam, holding an average, maximum and minimum for each
         * metric. The fields are declared in alphabetical order.
         */
        public static class ChartListBean {

            private float adiposerateAvg;
            private float adiposerateMax;
            private float adiposerateMin;
            private float bmiAvg;
            private float bmiMax;
            private float bmiMin;
            private float bmrAvg;
            /**
             * bmrMax and bmrMin are ints while bmrAvg is a float, so the average can hold a
             * fraction that the bounds cannot.
             */
            private int bmrMax;
            private int bmrMin;
            private float bodyScoreAvg;
            /**
             * The bodyScore and physicalAge bounds are also ints, while their averages stay
             * floats.
             */
            private int bodyScoreMax;
            private int bodyScoreMin;
            private float boneAvg;
            private float boneMax;
            private float boneMin;
            private float hartAvg;
            private float hartMax;
            private float hartMin;
            private float moistureAvg;
            private float moistureMax;
            private float moistureMin;
            private float muscleAvg;
            private float muscleMax;
            private float muscleMin;
            private float physicalAgeAvg;
            private int physicalAgeMax;
            private int physicalAgeMin;
            private float proteinAvg;
            private float proteinMax;
            private float proteinMin;
            private float skeletalMuscleAvg;
            private float skeletalMuscleMax;
            private float skeletalMuscleMin;
            /**
             * timeParam is the only String field and stays null until setTimeParam runs.
             */
            private String timeParam;
            private float visceralfatAvg;
            private float visceralfatMax;
            private float visceralfatMin;
            private float weightAvg;
            private float weightMax;
            private float weightMin;



            /**
             * A negative or NaN argument is stored as is, here and in every other setter, so range
             * checks belong to callers.
             */
            public float getAdiposerateAvg() {
                return adiposerateAvg;
            }

            public void setAdiposerateAvg(float adiposerateAvg) {
                this.adiposerateAvg = adiposerateAvg;
            }

            public float getAdiposerateMax() {
                return adiposerateMax;
            }

            public void setAdiposerateMax(float adiposerateMax) {
                this.adiposerateMax = adiposerateMax;
            }

            public float getAdiposerateMin() {
                return adiposerateMin;
            }

            public void setAdiposerateMin(float adiposerateMin) {
                this.adiposerateMin = adiposerateMin;
            }

            /**
             * All three BMI values are floats, so fractions are kept.
             */
            public float getBmiAvg() {
                return bmiAvg;
            }

            public void setBmiAvg(float bmiAvg) {
                this.bmiAvg = bmiAvg;
            }

            public float getBmiMax() {
                return bmiMax;
            }

            public void setBmiMax(float bmiMax) {
                this.bmiMax = bmiMax;
            }

            public float getBmiMin() {
                return bmiMin;
            }

            public void setBmiMin(float bmiMin) {
                this.bmiMin = bmiMin;
            }

            public float getBmrAvg() {
                return bmrAvg;
            }

            public void setBmrAvg(float bmrAvg) {
                this.bmrAvg = bmrAvg;
            }

            /**
             * Returns an int, and arithmetic that mixes it with the float bmrAvg widens it to
             * float.
             */
            public int getBmrMax() {
                return bmrMax;
            }

            /**
             * Takes an int, so a caller holding a float must cast, which truncates toward zero:
             * 1503.7f becomes 1503.
             */
            public void setBmrMax(int bmrMax) {
                this.bmrMax = bmrMax;
            }

            public int getBmrMin() {
                return bmrMin;
            }

            public void setBmrMin(int bmrMin) {
                this.bmrMin = bmrMin;
            }

            public float getBodyScoreAvg() {
                return bodyScoreAvg;
            }

            public void setBodyScoreAvg(float bodyScoreAvg) {
                this.bodyScoreAvg = bodyScoreAvg;
            }

            /**
             * Like getBmrMax, this bound is an int beside a float average.
             */
            public int getBodyScoreMax() {
                return bodyScoreMax;
            }

            /**
             * Casting a float score to pass here drops the fraction, so 87.9f is stored as 87.
             */
            public void setBodyScoreMax(int bodyScoreMax) {
                this.bodyScoreMax = bodyScoreMax;
            }

            public int getBodyScoreMin() {
                return bodyScoreMin;
            }

            public void setBodyScoreMin(int bodyScoreMin) {
                this.bodyScoreMin = bodyScoreMin;
            }

            public float getBoneAvg() {
                return boneAvg;
            }

            public void setBoneAvg(float boneAvg) {
                this.boneAvg = boneAvg;
            }

            public float getBoneMax() {
                return boneMax;
            }

            public void setBoneMax(float boneMax) {
                this.boneMax = boneMax;
            }

            public float getBoneMin() {
                return boneMin;
            }

            public void setBoneMin(float boneMin) {
                this.boneMin = boneMin;
            }

            /**
             * hart values are floats in this class, unlike the int hartAvg of SummaryListBean.
             */
            public float getHartAvg() {
                return hartAvg;
            }

            public void setHartAvg(float hartAvg) {
                this.hartAvg = hartAvg;
            }

            public float getHartMax() {
                return hartMax;
            }

            public void setHartMax(float hartMax) {
                this.hartMax = hartMax;
            }

            public float getHartMin() {
                return hartMin;
            }

            public void setHartMin(float hartMin) {
                this.hartMin = hartMin;
            }

            public float getMoistureAvg() {
                return moistureAvg;
            }

            public void setMoistureAvg(float moistureAvg) {
                this.moistureAvg = moistureAvg;
            }

            public float getMoistureMax() {
                return moistureMax;
            }

            public void setMoistureMax(float moistureMax) {
                this.moistureMax = moistureMax;
            }

            public float getMoistureMin() {
                return moistureMin;
            }

            public void setMoistureMin(float moistureMin) {
                this.moistureMin = moistureMin;
            }

            public float getMuscleAvg() {
                return muscleAvg;
            }

            public void setMuscleAvg(float muscleAvg) {
                this.muscleAvg = muscleAvg;
            }

            public float getMuscleMax() {
                return muscleMax;
            }

            public void setMuscleMax(float muscleMax) {
                this.muscleMax = muscleMax;
            }

            public float getMuscleMin() {
                return muscleMin;
            }

            public void setMuscleMin(float muscleMin) {
                this.muscleMin = muscleMin;
            }

            public float getPhysicalAgeAvg() {
                return physicalAgeAvg;
            }

            public void setPhysicalAgeAvg(float physicalAgeAvg) {
                this.physicalAgeAvg = physicalAgeAvg;
            }

            /**
             * physicalAge bounds come back as ints, unlike getPhysicalAgeAvg, which returns a
             * float.
             */
            public int getPhysicalAgeMax() {
                return physicalAgeMax;
            }

            /**
             * Negative values are not rejected.
             */
            public void setPhysicalAgeMax(int physicalAgeMax) {
                this.physicalAgeMax = physicalAgeMax;
            }

            public int getPhysicalAgeMin() {
                return physicalAgeMin;
            }

            public void setPhysicalAgeMin(int physicalAgeMin) {
                this.physicalAgeMin = physicalAgeMin;
            }

            public float getProteinAvg() {
                return proteinAvg;
            }

            public void setProteinAvg(float proteinAvg) {
                this.proteinAvg = proteinAvg;
            }

            public float getProteinMax() {
                return proteinMax;
            }

            public void setProteinMax(float proteinMax) {
                this.proteinMax = proteinMax;
            }

            public float getProteinMin() {
                return proteinMin;
            }

            public void setProteinMin(float proteinMin) {
                this.proteinMin = proteinMin;
            }

            public float getSkeletalMuscleAvg() {
                return skeletalMuscleAvg;
            }

            public void setSkeletalMuscleAvg(float skeletalMuscleAvg) {
                this.skeletalMuscleAvg = skeletalMuscleAvg;
            }

            public float getSkeletalMuscleMax() {
                return skeletalMuscleMax;
            }

            public void setSkeletalMuscleMax(float skeletalMuscleMax) {
                this.skeletalMuscleMax = skeletalMuscleMax;
            }

            public float getSkeletalMuscleMin() {
                return skeletalMuscleMin;
            }

            public void setSkeletalMuscleMin(float skeletalMuscleMin) {
                this.skeletalMuscleMin = skeletalMuscleMin;
            }

            /**
             * Returns null until setTimeParam runs, and the string is never parsed here.
             */
            public String getTimeParam() {
                return timeParam;
            }

            public void setTimeParam(String timeParam) {
                this.timeParam = timeParam;
            }

            public float getVisceralfatAvg() {
                return visceralfatAvg;
            }

            public void setVisceralfatAvg(float visceralfatAvg) {
                this.visceralfatAvg = visceralfatAvg;
            }

            public float getVisceralfatMax() {
                return visceralfatMax;
            }

            public void setVisceralfatMax(float visceralfatMax) {
                this.visceralfatMax = visceralfatMax;
            }

            public float getVisceralfatMin() {
                return visceralfatMin;
            }

            public void setVisceralfatMin(float visceralfatMin) {
                this.visceralfatMin = visceralfatMin;
            }

            /**
             * weightAvg is not derived from weightMax and weightMin; each of the three is set
             * independently.
             */
            public float getWeightAvg() {
                return weightAvg;
            }

            public void setWeightAvg(float weightAvg) {
                this.weightAvg = weightAvg;
            }

            /**
             * Like most bounds in this class, the weight bounds are floats, so nothing is rounded
             * when stored.
             */
            public float getWeightMax() {
                return weightMax;
            }

            public void setWeightMax(float weightMax) {
                this.weightMax = weightMax;
            }

            public float getWeightMin() {
                return weightMin;
            }

            public void setWeightMin(float weightMin) {
                this.weightMin = weightMin;
            }
        }

        /**
         * Span-wide values for the same metrics as ChartListBean but with no timeParam. Here
         * bmrAvg, hartAvg and visceralfatAvg are ints.
         */
        public static class SummaryListBean {

            private float adiposerateAvg;
            private float adiposerateMax;
            private float adiposerateMin;
            private float bmiAvg;
            private float bmiMax;
            private float bmiMin;
            /**
             * All three bmr values are ints in this class, so a fractional average must be cast
             * before it is passed to setBmrAvg.
             */
            private int bmrAvg;
            private int bmrMax;
            private int bmrMin;
            private float bodyScoreAvg;
            private int bodyScoreMax;
            private int bodyScoreMin;
            private float boneAvg;
            private float boneMax;
            private float boneMin;
            /**
             * hartAvg is an int while hartMax and hartMin are floats, so the average reads as a
             * whole number beside bounds that may be fractional.
             */
            private int hartAvg;
            private float hartMax;
            private float hartMin;
            private float moistureAvg;
            private float moistureMax;
            private float moistureMin;
            private float muscleAvg;
            private float muscleMax;
            private float muscleMin;
            private float physicalAgeAvg;
            private int physicalAgeMax;
            private int physicalAgeMin;
            private float proteinAvg;
            private float proteinMax;
            private float proteinMin;
            private float skeletalMuscleAvg;
            private float skeletalMuscleMax;
            private float skeletalMuscleMin;
            /**
             * visceralfatAvg is an int, unlike its float bounds and unlike the float
             * visceralfatAvg of ChartListBean.
             */
            private int visceralfatAvg;
            private float visceralfatMax;
            private float visceralfatMin;
            private float weightAvg;
            private float weightMax;
            private float weightMin;

            /**
             * Accessors here follow no field order, but every getter and setter pairs by name with
             * one field.
             */
            public float getProteinMax() {
                return proteinMax;
            }

            public void setProteinMax(float proteinMax) {
                this.proteinMax = proteinMax;
            }

            public float getBoneMax() {
                return boneMax;
            }

            public void setBoneMax(float boneMax) {
                this.boneMax = boneMax;
            }

            public float getWeightMax() {
                return weightMax;
            }

            public void setWeightMax(float weightMax) {
                this.weightMax = weightMax;
            }

            public int getPhysicalAgeMin() {
                return physicalAgeMin;
            }

            public void setPhysicalAgeMin(int physicalAgeMin) {
                this.physicalAgeMin = physicalAgeMin;
            }

            public float getPhysicalAgeAvg() {
                return physicalAgeAvg;
            }

            public void setPhysicalAgeAvg(float physicalAgeAvg) {
                this.physicalAgeAvg = physicalAgeAvg;
            }

            public float getMoistureMin() {
                return moistureMin;
            }

            public void setMoistureMin(float moistureMin) {
                this.moistureMin = moistureMin;
            }

            public float getMoistureAvg() {
                return moistureAvg;
            }

            public void setMoistureAvg(float moistureAvg) {
                this.moistureAvg = moistureAvg;
            }

            public float getAdiposerateMin() {
                return adiposerateMin;
            }

            public void setAdiposerateMin(float adiposerateMin) {
                this.adiposerateMin = adiposerateMin;
            }

            public float getAdiposerateAvg() {
                return adiposerateAvg;
            }

            public void setAdiposerateAvg(float adiposerateAvg) {
                this.adiposerateAvg = adiposerateAvg;
            }

            public int getPhysicalAgeMax() {
                return physicalAgeMax;
            }

            public void setPhysicalAgeMax(int physicalAgeMax) {
                this.physicalAgeMax = physicalAgeMax;
            }

            public float getHartMin() {
                return hartMin;
            }

            public void setHartMin(float hartMin) {
                this.hartMin = hartMin;
            }

            /**
             * Returns an int, so dividing it by another int is integer division: 145 / 2 gives 72.
             */
            public int getHartAvg() {
                return hartAvg;
            }

            /**
             * A float heart value must be cast to fit, so 72.6f is stored as 72.
             */
            public void setHartAvg(int hartAvg) {
                this.hartAvg = hartAvg;
            }

            public float getVisceralfatMax() {
                return visceralfatMax;
            }

            public void setVisceralfatMax(float visceralfatMax) {
                this.visceralfatMax = visceralfatMax;
            }

            public float getBmiMin() {
                return bmiMin;
            }

            public void setBmiMin(float bmiMin) {
                this.bmiMin = bmiMin;
            }

            public float getBmiAvg() {
                return bmiAvg;
            }

            public void setBmiAvg(float bmiAvg) {
                this.bmiAvg = bmiAvg;
            }

            public float getAdiposerateMax() {
                return adiposerateMax;
            }

            public void setAdiposerateMax(float adiposerateMax) {
                this.adiposerateMax = adiposerateMax;
            }

            public float getSkeletalMuscleMax() {
                return skeletalMuscleMax;
            }

            public void setSkeletalMuscleMax(float skeletalMuscleMax) {
                this.skeletalMuscleMax = skeletalMuscleMax;
            }

            public float getHartMax() {
                return hartMax;
            }

            public void setHartMax(float hartMax) {
                this.hartMax = hartMax;
            }

            public int getBmrMin() {
                return bmrMin;
            }

            public void setBmrMin(int bmrMin) {
                this.bmrMin = bmrMin;
            }

            /**
             * bmrAvg is an int here but a float in ChartListBean, so copying it from there needs a
             * cast.
             */
            public int getBmrAvg() {
                return bmrAvg;
            }

            public void setBmrAvg(int bmrAvg) {
                this.bmrAvg = bmrAvg;
            }

            public float getMoistureMax() {
                return moistureMax;
            }

            public void setMoistureMax(float moistureMax) {
                this.moistureMax = moistureMax;
            }

            public float getBoneMin() {
                return boneMin;
            }

            public void setBoneMin(float boneMin) {
                this.boneMin = boneMin;
            }

            public float getBoneAvg() {
                return boneAvg;
            }

            public void setBoneAvg(float boneAvg) {
                this.boneAvg = boneAvg;
            }

            public float getMuscleAvg() {
                return muscleAvg;
            }

            public void setMuscleAvg(float muscleAvg) {
                this.muscleAvg = muscleAvg;
            }

            public int getBodyScoreMax() {
                return bodyScoreMax;
            }

            public void setBodyScoreMax(int bodyScoreMax) {
                this.bodyScoreMax = bodyScoreMax;
            }

            public float getMuscleMin() {
                return muscleMin;
            }

            public void setMuscleMin(float muscleMin) {
                this.muscleMin = muscleMin;
            }

            public float getProteinMin() {
                return proteinMin;
            }

            public void setProteinMin(float proteinMin) {
                this.proteinMin = proteinMin;
            }

            public float getProteinAvg() {
                return proteinAvg;
            }

            public void setProteinAvg(float proteinAvg) {
                this.proteinAvg = proteinAvg;
            }

            public float getVisceralfatMin() {
                return visceralfatMin;
            }

            public void setVisceralfatMin(float visceralfatMin) {
                this.visceralfatMin = visceralfatMin;
            }

            /**
             * Returns an int, unlike getVisceralfatMax and getVisceralfatMin, which return floats.
             */
            public int getVisceralfatAvg() {
                return visceralfatAvg;
            }

            /**
             * Storing 9.5f needs a cast and keeps only 9.
             */
            public void setVisceralfatAvg(int visceralfatAvg) {
                this.visceralfatAvg = visceralfatAvg;
            }

            public float getBmiMax() {
                return bmiMax;
            }

            public void setBmiMax(float bmiMax) {
                this.bmiMax = bmiMax;
            }

            public float getSkeletalMuscleMin() {
                return skeletalMuscleMin;
            }

            public void setSkeletalMuscleMin(float skeletalMuscleMin) {
                this.skeletalMuscleMin = skeletalMuscleMin;
            }

            public float getSkeletalMuscleAvg() {
                return skeletalMuscleAvg;
            }

            public void setSkeletalMuscleAvg(float skeletalMuscleAvg) {
                this.skeletalMuscleAvg = skeletalMuscleAvg;
            }

            public int getBmrMax() {
                return bmrMax;
            }

            public void setBmrMax(int bmrMax) {
                this.bmrMax = bmrMax;
            }

            public float getMuscleMax() {
                return muscleMax;
            }

            public void setMuscleMax(float muscleMax) {
                this.muscleMax = muscleMax;
            }

            /**
             * weightMin may end up above weightMax, since no setter compares the two.
             */
            public float getWeightMin() {
                return weightMin;
            }

            public void setWeightMin(float weightMin) {
                this.weightMin = weightMin;
            }

            public float getWeightAvg() {
                return weightAvg;
            }

            public void setWeightAvg(float weightAvg) {
                this.weightAvg = weightAvg;
            }

            /**
             * bodyScoreMin and bodyScoreMax are ints while getBodyScoreAvg returns a float.
             */
            public int getBodyScoreMin() {
                return bodyScoreMin;
            }

            public void setBodyScoreMin(int bodyScoreMin) {
                this.bodyScoreMin = bodyScoreMin;
            }

            public float getBodyScoreAvg() {
                return bodyScoreAvg;
            }

            /**
             * Stored as given, with no check that it lies between bodyScoreMin and bodyScoreMax.
             */
            public void setBodyScoreAvg(float bodyScoreAvg) {
                this.bodyScoreAvg = bodyScoreAvg;
            }
        }
    }
}
