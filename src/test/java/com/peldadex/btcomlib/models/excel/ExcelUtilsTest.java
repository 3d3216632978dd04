/*
 * Exports lists of records with ExcelUtils.outExcelData and reads each .xls back with jxl. Each
 * export reports through IOrder as a "cmd,value" string, and the reports are collected only after
 * the main looper is idled. The expected sheet layout is the file name in the first row, column
 * titles in the second, then one row per record.
 */
package com.peldadex.btcomlib.models.excel;

import android.app.Application;
import android.os.Looper;

import com.peldadex.btcomlib.common.IOrder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExcelUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A record as outExcelData reads it: one public getter per column name. */
    public static class Record {
        private final String time;
        private final float weight;

        Record(String time, float weight) {
            this.time = time;
            this.weight = weight;
        }

        public String getTime() {
            return time;
        }

        public float getWeight() {
            return weight;
        }
    }

    @Test
    public void writesTitleHeaderAndOneRowPerRecord() throws Exception {
        final List<String> cmds = new ArrayList<>();
        IOrder order = (cmd, value) -> cmds.add(cmd + "," + value);
        // The export folder does not exist yet, so a passing test shows that outExcelData creates
        // it.
        File file = new File(tmp.getRoot(), "export/records.xls");
        List<Record> records = Arrays.asList(new Record("2024-05-01", 60.5f), new Record("2024-05-02", 61.2f));
        ExcelUtils excel = new ExcelUtils();
        excel.outExcelData(file, records, new String[]{"time", "weight"}, order);
        // An empty title array reports 0,0, while an empty record list still reports 1,1.
        excel.outExcelData(new File(tmp.getRoot(), "none.xls"), records, new String[0], order);
        excel.outExcelData(new File(tmp.getRoot(), "empty.xls"), new ArrayList<Record>(), new String[]{"time"}, order);
        // Running the main looper delivers the queued IOrder reports before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1,1", "0,0", "1,1"), cmds);

        Sheet sheet = Workbook.getWorkbook(file).getSheet(0);
        // Four rows: the title, the header and two records.
        assertEquals(4, sheet.getRows());
        // getCell takes the column first, then the row. The title cell holds the file's name
        // without its folder.
        assertEquals("records.xls", sheet.getCell(0, 0).getContents());
        assertEquals("time", sheet.getCell(0, 1).getContents());
        assertEquals("weight", sheet.getCell(1, 1).getContents());
        assertEquals("2024-05-01", sheet.getCell(0, 2).getContents());
        // The float 61.2f is written as the text 61.2.
        assertEquals("61.2", sheet.getCell(1, 3).getContents());
    }

    /**
     * Reuses one ExcelUtils for two exports to check that the second file holds only its own
     * record.
     */
    @Test
    public void aSecondExportThroughTheSameInstanceWritesItsOwnFile() throws Exception {
        final List<String> cmds = new ArrayList<>();
        IOrder order = (cmd, value) -> cmds.add(cmd + "," + value);
        String[] titles = {"time", "weight"};
        File second = new File(tmp.getRoot(), "second.xls");
        ExcelUtils excel = new ExcelUtils();
        excel.outExcelData(new File(tmp.getRoot(), "first.xls"), Arrays.asList(new Record("2024-05-01", 60.5f),
                new Record("2024-05-02", 61.2f), new Record("2024-05-03", 61.0f)), titles, order);
        excel.outExcelData(second, Arrays.asList(new Record("2024-06-01", 59.8f)), titles, order);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1,1", "1,1"), cmds);

        Sheet sheet = Workbook.getWorkbook(second).getSheet(0);
        // Three rows: the title, the header and the single record. Any more would mean rows
        // carried over from the first export.
        assertEquals(3, sheet.getRows());
        assertEquals("second.xls", sheet.getCell(0, 0).getContents());
        assertEquals("weight", sheet.getCell(1, 1).getContents());
        assertEquals("2024-06-01", sheet.getCell(0, 2).getContents());
        assertEquals("59.8", sheet.getCell(1, 2).getContents());
    }
}
