package com.example.registrytool.custom.excel;

import java.io.IOException;
import java.util.ArrayList;

import jxl.write.WritableCellFormat;
import jxl.write.WriteException;

/**
 * 创建excel表格
 */
public interface ExcelCreator {

    /**
     * 创建excel  WritableWorkbook
     *
     * @param directory 要创建excel表格的目录
     * @param fileName  excel文件名，需要加后缀名 例如：xxxx.xls
     */
    MyECreator createExcel(String directory, String fileName) throws IOException;

    /**
     * 创建sheet   WritableSheet
     *
     * @param sheetName sheet名  例如："人员基本信息"
     */
    MyECreator createSheet(String sheetName);

    /**
     * 在excel中填充内容
     *
     * @param columnIndex 要填充的列的索引
     * @param rowIndex    要填充的行的索引
     * @param content     要填充的内容
     * @param cellFormat  字符串格式  为null 则使用默认格式
     */
    MyECreator fillContent(int columnIndex, int rowIndex, String content, WritableCellFormat cellFormat) throws WriteException;

    /**
     * 在excel中填充内容
     *
     * @param title   表头数据的集合
     * @param content 表格数据的集合
     */
    MyECreator fillAll(ArrayList<String> title, ArrayList<String> content) throws WriteException;

    /**
     * 向excel表格对应的sheet中插入 一个新的列
     *
     * @param columnIndex 第一个新列的序列  ues：创建了5列，序号从0开始 第一列索引为0 第二列索引为1......
     */
    MyECreator insertColumn(int columnIndex);

    /**
     * 保存sheet，关闭对应的workbook
     */
    void close() throws IOException, WriteException;

}
