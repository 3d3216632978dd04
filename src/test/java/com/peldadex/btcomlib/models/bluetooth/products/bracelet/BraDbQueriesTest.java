package com.peldadex.btcomlib.models.bluetooth.products.bracelet;

import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb_Table;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The BraDb queries BraceletManager runs (it cannot be built until its BaseManager exists).
 */
@RunWith(RobolectricTestRunner.class)
public class BraDbQueriesTest {

    @Test
    public void rowsComeBackInOrderAndOldOnesAreDeleted() {
        for (long time : new long[]{2405031200L, 2404201000L, 2405011400L}) {
            BraDb row = new BraDb();
            row.timeStr = time;
            row.save();
        }

        List<BraDb> list = new Select().from(BraDb.class).where().orderBy(BraDb_Table.timeStr, true).queryList();
        assertEquals(2404201000L, list.get(0).timeStr);
        assertEquals(2405011400L, list.get(1).timeStr);
        assertEquals(2405031200L, list.get(2).timeStr);

        // deleteOneWeekAgoData: rows at or before the bound go, one by one.
        List<BraDb> hisdb = new Select().from(BraDb.class).where(BraDb_Table.timeStr.lessThanOrEq(2405010000L)).orderBy(BraDb_Table.timeStr, true).queryList();
        for (BraDb v : hisdb) {
            v.delete();
        }
        list = new Select().from(BraDb.class).where().orderBy(BraDb_Table.timeStr, true).queryList();
        assertEquals(2, list.size());
        assertEquals(2405011400L, list.get(0).timeStr);
    }
}
