/*
 * One bracelet record with steps and heart rate, stored by DBFlow in SeneoDatabase under an
 * auto-incremented id.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean;

import com.peldadex.btcomlib.models.db.products.seneo.SeneoDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * description :  手环每小时的步数和心率
 */
@Table(database = SeneoDatabase.class)
public class BraDb extends BaseModel {
    /**
     * 0 until DBFlow inserts the row and assigns one.
     */
    @PrimaryKey(autoincrement = true)
    public long id;
    /**
     * Ten digits, two each for year, month, day, hour and minute; values can reach 9912312359,
     * above the int range, so it needs a long.
     */
    @Column
    public long timeStr;//时间 yyMMddHHmm
    @Column
    public long dateType;
    @Column
    public String affiliationDate;
    @Column
    public int step;//步数
    @Column
    public int heart;//心率
    @Column
    public int heart1;
    @Column
    public int heart2;
    @Column
    public int heart3;

    @Override
    public String toString() {
        // Leaves out affiliationDate.
        return "BraDb{" +
                "id=" + id +
                ", timeStr=" + timeStr +
                ", dateType=" + dateType +
                ", step=" + step +
                ", heart=" + heart +
                ", heart1=" + heart1 +
                ", heart2=" + heart2 +
                ", heart3=" + heart3 +
                '}';
    }
}
