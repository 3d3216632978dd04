/*
 * Exports a list of objects to an .xls workbook using the jxl library. creatExcel writes a new
 * file with the file name merged across the first row and the column names in the second.
 * writeObjListToExcel then reopens that file and adds one row per object, filling each cell from a
 * getter derived from the column name. The outcome reaches the IOrder callback through the
 * inherited post method: cmd(1, 1) on success and cmd(0, 0) on failure. Cell formats live in
 * static fields that format rebuilds on every creatExcel. The row counter is instance state that
 * creatExcel resets to 2.
 */
package com.peldadex.btcomlib.models.excel;

import com.peldadex.btcomlib.common.IOrder;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.FileUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExcelUtils extends BaseHandle {

    /**
     * Log tag for the per-cell trace written during export.
     */
    private static final String TAG = "ExcelUtils";
    /*** 设置excel cell的格式*/
    private static WritableFont arial14font = null;
    /**
     * arial14format styles the merged title cell, arial10format the column-name row, and
     * arial12format every data cell.
     */
    private static WritableCellFormat arial14format = null;
    private static WritableFont arial10font = null;
    private static WritableCellFormat arial10format = null;
    private static WritableFont arial12font = null;
    private static WritableCellFormat arial12format = null;
    /**
     * Next sheet row to fill. Row 0 holds the title and row 1 the column names, so data starts at
     * 2, and each object written advances it by one.
     */
    public int row = 2;
    private boolean isWriteDateingFlag;

    /**
     * 创建Excel文件,第一行显示文件名,第二行为列名
     */
    public boolean creatExcel(File file, final String[] colName) {
        // Null arguments or an empty column list fail at once, before any directory or file is
        // touched.
        if (file == null || colName == null || colName.length == 0)
            return false;
        if (!file.getParentFile().exists()) {
            FileUtils.makeDir(file.getParentFile());
        }
        // An earlier export at this path is removed so the workbook is built from scratch.
        if (file.exists()) {
            file.delete();
        }
        boolean flag = false;
        format();// 初始化Excel各种格式
        this.isWriteDateingFlag = true;
        row = 2;
        int colLenght = colName.length;
        WritableWorkbook wwb = null;
        try {
            file.createNewFile();
            wwb = Workbook.createWorkbook(file);
            WritableSheet ws = wwb.createSheet("Sheet 1", 0);
            // 第一行,合并单元格,显示表名
            ws.mergeCells(0, 0, colLenght - 1, 0);
            // The file name becomes the title text. With three column names the merge above spans
            // cells (0,0) to (2,0), and the label sits in (0,0).
            String sourceText = file.getName();
            ws.addCell(new Label(0, 0, sourceText, arial14format));
            // Column i of row 1 gets colName[i]. These same names later pick the getter for each
            // data column.
            for (int i = 0; i < colLenght; i++) {
                ws.addCell(new Label(i, 1, colName[i], arial10format));
            }
            wwb.write();
            // Set only after write returns, so any exception above leaves the result false.
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                wwb.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * 初步设置cell的各种格式，单元格定义:字体、字号、颜色
     */
    private void format() {
        // Runs for every export: jxl ties a cell format to the workbook it is first written to.
        try {
            /** 设置excel大标题的格式 */
            arial14font = new WritableFont(WritableFont.ARIAL, 14, WritableFont.BOLD);
            arial14font.setColour(Colour.LIGHT_BLUE);
            arial14format = new WritableCellFormat(arial14font);
            arial14format.setAlignment(Alignment.CENTRE);
            arial14format.setBorder(Border.ALL, BorderLineStyle.THIN);
            arial14format.setBackground(Colour.VERY_LIGHT_YELLOW);
            /** 一般标题数据格式 */
            arial10font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            arial10format = new WritableCellFormat(arial10font);
            arial10format.setAlignment(Alignment.CENTRE);
            arial10format.setBorder(Border.ALL, BorderLineStyle.THIN);
            arial10format.setBackground(Colour.LIGHT_BLUE);
            /** 单元格格式 */
            arial12font = new WritableFont(WritableFont.ARIAL, 12);
            arial12format = new WritableCellFormat(arial12font);
            arial12format.setBorder(Border.ALL, BorderLineStyle.THIN);
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the file cannot be created, the callback gets cmd(0, 0) and no data is written. Otherwise
     * writeObjListToExcel reports the outcome.
     */
    public <T> void outExcelData(final File file, List<T> dataset, String[] titles, final IOrder order) {
        //新建excel
        if (!creatExcel(file, titles)) {
            isWriteDateingFlag = false;
            post(new Runnable() {
                @Override
                public void run() {
                    order.cmd(0, 0);
                }
            });
            return;
        }
        //向excel中插入列表
        writeObjListToExcel(dataset, file.getAbsolutePath(), titles, order);
    }

    /**
     * 将数据集合插入到Excel中
     *
     * @param paramList excel数据对象
     * @param filePath  文件路径
     */
    private <T> void writeObjListToExcel(List<T> paramList, String filePath, String[] colNames, IOrder order) {
        // With a null or empty list no row is written; the file keeps its title and column names
        // and order gets cmd(1, 1).
        if (paramList != null && paramList.size() > 0) {
            // jxl cannot edit a saved workbook in place. The file is read into a Workbook, and
            // createWorkbook(file, workbook) makes a writable copy aimed at the same path, which
            // wb.write then saves over it.
            WritableWorkbook wb = null;
            InputStream is = null;
            try {
                is = new FileInputStream(new File(filePath));
                //构造Excel
                Workbook workbook = Workbook.getWorkbook(is);
                wb = Workbook.createWorkbook(new File(filePath), workbook);
                WritableSheet ws = wb.getSheet(0);
                WritableCell cell;
                final int colNum = colNames.length;
                // One row per list element, in list order. Cell columns follow the order of
                // colNames.
                for (Object obj : paramList) {
                    //遍历列名,逐个取出对象的属性值
                    int col = 0;
                    for (int i = 0; i < colNum; i++) {
                        // A column whose getter is missing or fails yields null here, which
                        // becomes an empty cell rather than stopping the export.
                        Object value = getValueByRef(obj, colNames[i]);
                        String result = value == null ? "" : String.valueOf(value);
                        //插入excel单元格
                        cell = new Label(col, row, result, arial12format);
                        ws.addCell(cell);
                        LogUtils.i(TAG, "----------B--col=" + col + "---row=" + row + "---" + result);
                        col++;
                    }
                    row++;
                }
                // The callback reports success only after the copy has been written.
                wb.write();
                post(new Runnable() {
                    @Override
                    public void run() {
                        order.cmd(1, 1);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                post(new Runnable() {
                    @Override
                    public void run() {
                        order.cmd(0, 0);
                    }
                });
            } finally {
                // The workbook and the input stream are closed in separate try blocks, so a
                // failure closing one still lets the other close.
                isWriteDateingFlag = false;
                try {
                    if (wb != null) {
                        wb.close();
                    }
                } catch (WriteException | IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            isWriteDateingFlag = false;
            post(new Runnable() {
                @Override
                public void run() {
                    order.cmd(1, 1);
                }
            });
        }
    }


    /**
     * Builds a getter name by upper-casing the first character of val: "nickName" becomes
     * "getNickName". val must be non-empty. getMethod finds only public no-argument methods,
     * including inherited ones. Each reflective failure is printed, and null is returned.
     */
    public Object getValueByRef(Object object, String val) {
        Class<? extends Object> c = object.getClass();
        String prex = val.replaceFirst(val.substring(0, 1), val.substring(0, 1).toUpperCase());
        String methodName = "get" + prex;
        try {
            Method method = c.getMethod(methodName);
            return method.invoke(object);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions. A getter that returns null gives the
        // same result through invoke.
        return null;
    }

}
