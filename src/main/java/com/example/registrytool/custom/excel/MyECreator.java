/*
 * Writes .xls files through jxl as a fluent builder shared through getInstance: createExcel opens
 * a workbook, createSheet adds a sheet, the fill and insert methods edit that sheet, and close
 * writes and releases it. The workbook and current sheet are the only state; checkNullFirst and
 * checkNullSecond throw if a step runs before the call that sets them, and after close a new
 * createExcel is needed.
 */
package com.example.registrytool.custom.excel;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class MyECreator implements ExcelCreator {
    /**
     * Lazily created by getInstance; all callers share its workbook and sheet, so one export must
     * be closed before the next createExcel.
     */
    private static MyECreator creator;
    private WritableWorkbook writableWorkbook;
    private WritableSheet writableSheet;//表格

    public static MyECreator getInstance() {
        if (creator == null) {
            synchronized (MyECreator.class) {
                if (creator == null) {
                    creator = new MyECreator();
                }
            }
        }
        return creator;
    }

    @Override
    public MyECreator createExcel(String directory, String fileName) throws IOException {
        File file = new File(directory);
        if (!file.exists()) {
            file.mkdirs();
        }
        writableWorkbook = Workbook.createWorkbook(new File(directory + File.separator + fileName));
        return this;
    }

    @Override
    public MyECreator createSheet(String sheetName) {
        checkNullFirst();
        // Index 0 puts each new sheet first, so sheets created later appear before earlier ones;
        // the field points only at the newest sheet.
        writableSheet = writableWorkbook.createSheet(sheetName, 0);
        return this;
    }

    @Override
    public MyECreator fillContent(int column, int row, String content, WritableCellFormat cellFormat) throws WriteException {
        checkNullFirst();
        checkNullSecond();
        // A null format writes the cell with jxl's default label format.
        if (cellFormat == null) {
            writableSheet.addCell(new Label(column, row, content));
        } else {
            writableSheet.addCell(new Label(column, row, content, cellFormat));
        }
        return this;
    }

    @Override
    public MyECreator fillAll(ArrayList<String> title, ArrayList<String> content) throws WriteException {
        int titleSize = title.size();
        int col = titleSize;
        // Integer division counts only complete rows: with 3 titles and 7 content values, row is
        // 2, so values 0 to 5 fill sheet rows 1 and 2 and the seventh is not written.
        int row = content.size() / col;
        checkNullFirst();
        checkNullSecond();

        //标题
        for (int j = 0; j < titleSize; j++) {
            writableSheet.addCell(new Label(j, 0, title.get(j)));
            // Titles go in row 0 and each titled column gets width 15.
            writableSheet.setColumnView(j, 15);
        }
        //内容
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                if ((col * i + j) > content.size() - 1) {
                    System.out.println("(i*col+j)" + (col * i + j));
                    return this;
                }
                // Content is read row-major: the value at col*i+j lands in column j of sheet row
                // i+1, below the titles.
                writableSheet.addCell(new Label(j, i + 1, content.get(col * i + j)));
            }
        }
        return this;
    }

    @Override
    public MyECreator insertColumn(int columnIndex) {
        checkNullFirst();
        checkNullSecond();
        writableSheet.insertColumn(columnIndex);
        return this;
    }

    @Override
    public void close() throws IOException, WriteException {
        checkNullFirst();
        // Nested finally blocks make close run even if write throws, and clear both fields even if
        // close throws, returning the instance to its state before createExcel.
        try {
            writableWorkbook.write();
        } finally {
            try {
                writableWorkbook.close();
            } finally {
                writableWorkbook = null;
                writableSheet = null;
            }
        }
    }

    private void checkNullFirst() {
        if (writableWorkbook == null) {
            throw new NullPointerException("writableWorkbook is null, please invoke the #"
                    + "createExcel(String, String) method or the #openExcel(File) method first.");
        }
    }

    private void checkNullSecond() {
        if (writableSheet == null) {
            throw new NullPointerException("writableSheet is null, please invoke the #"
                    + "createSheet(String) method or the #openSheet(int) method first.");
        }
    }

    /**
     * 获取打开excel文档的Intent
     */
    public static Intent getExcelFileIntent(File directory) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        // NEW_TASK lets the intent start from a non-Activity context; the file Uri and Excel MIME
        // type let the system pick a spreadsheet viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(directory);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        return intent;
    }


}
