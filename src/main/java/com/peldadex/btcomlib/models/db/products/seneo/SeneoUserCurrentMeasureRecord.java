/*
 * Defines a DBFlow table in SeneoDatabase that holds one body-composition measurement per row.
 * Each row is keyed by an autoincrement id and tagged with the creating host id and the server
 * user id. measureTime is stored as text and each metric as a float column.
 */
package com.peldadex.btcomlib.models.db.products.seneo;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * description :  用户当前的测量记录
 */
@Table(database = SeneoDatabase.class)
public class SeneoUserCurrentMeasureRecord extends BaseModel {
    @PrimaryKey(autoincrement = true)
    public long id;//主键
    @Column
    public long host_id;//创建人ID
    @Column
    public long user_id;//服务器返回的用户id
    @Column
    public String measureTime;//测量时间
    @Column
    public float weight;//体重
    @Column
    public float fat;//脂肪率
    @Column
    public float waterRate;//水分
    @Column
    public float bmr;//基础代谢
    @Column
    public float visceralFat;//内脏脂肪
    @Column
    public float muscleVolume;//肌肉量
    @Column
    public float skeletalMuscle;//骨骼肌
    @Column
    public float boneVolume;//骨量
    @Column
    public float bmi;
    @Column
    public float protein;//蛋白质
    /**
     * bodyScore and bodyAge are float here but int in SeneoUserMeasureUploadData, so copying a row
     * across needs a cast that drops the fraction.
     */
    @Column
    public float bodyScore;//身体得分
    @Column
    public float bodyAge;//身体年龄
    @Column
    public float weightControl;//体重控制
    @Column
    public int size;
}
