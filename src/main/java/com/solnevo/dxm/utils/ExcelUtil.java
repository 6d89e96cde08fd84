package com.solnevo.dxm.utils;

import java.io.File;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * 导出Excel(.xls)
 */
public class ExcelUtil {

    /**
     * 新建（或覆盖）表格，第一行写表头
     */
    public static void initExcel(String filePath, String[] colName) {
        WritableWorkbook workbook = null;
        try {
            workbook = Workbook.createWorkbook(new File(filePath));
            WritableSheet sheet = workbook.createSheet("Sheet1", 0);
            for (int col = 0; col < colName.length; col++) {
                sheet.addCell(new Label(col, 0, colName[col]));
            }
            workbook.write();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(workbook);
        }
    }

    /**
     * 在已有表格的末尾逐行追加数据
     */
    public static void writeObjListToExcel(List<List<String>> objList, String filePath) {
        Workbook book = null;
        WritableWorkbook workbook = null;
        try {
            File file = new File(filePath);
            book = Workbook.getWorkbook(file);
            workbook = Workbook.createWorkbook(file, book);
            WritableSheet sheet = workbook.getSheet(0);
            int start = sheet.getRows();
            for (int row = 0; row < objList.size(); row++) {
                List<String> cells = objList.get(row);
                for (int col = 0; col < cells.size(); col++) {
                    sheet.addCell(new Label(col, start + row, cells.get(col)));
                }
            }
            workbook.write();
            workbook.close();
            workbook = null;
            ToastUtils.shortToast("导出Excel成功");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.shortToast("导出Excel失败");
        } finally {
            close(workbook);
            if (book != null) {
                book.close();
            }
        }
    }

    private static void close(WritableWorkbook workbook) {
        if (workbook != null) {
            try {
                workbook.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
