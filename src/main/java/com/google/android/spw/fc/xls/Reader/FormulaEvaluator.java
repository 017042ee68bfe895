package com.google.android.spw.fc.xls.Reader;

import com.google.android.spw.ss.model.baseModel.Cell;
import com.google.android.spw.ss.model.baseModel.Row;
import com.google.android.spw.ss.model.baseModel.Worksheet;
import com.google.android.spw.ss.model.baseModel.Sheet;

import java.util.regex.Pattern;

public class FormulaEvaluator {
    private static final String TAG = "FormulaEvaluator";

    private static final Pattern COUNTIF_PATTERN = Pattern.compile(
        "(?i)COUNTIF\\s*\\(\\s*'?([^!'()]+?)'?!([A-Z]+):[A-Z]+\\s*,\\s*\\$?([A-Z]+)\\$?(\\d+)\\s*\\)");

    private static final Pattern SUMIF_PATTERN = Pattern.compile(
        "(?i)SUMIF\\s*\\(\\s*'?([^!'()]+?)'?!([A-Z]+):[A-Z]+\\s*,\\s*\\$?([A-Z]+)\\$?(\\d+)\\s*,\\s*'?[^!'()]*?'?!([A-Z]+):[A-Z]+\\s*\\)");

    private static final Pattern ARITH_CC = Pattern.compile(
        "(?i)\\$?([A-Z]+)\\$?(\\d+)\\s*([+\\-*/])\\s*\\$?([A-Z]+)\\$?(\\d+)");
    private static final Pattern ARITH_CN = Pattern.compile(
        "(?i)\\$?([A-Z]+)\\$?(\\d+)\\s*([+\\-*/])\\s*(-?[0-9]*\\.?[0-9]+)");
    private static final Pattern ARITH_NC = Pattern.compile(
        "(?i)(-?[0-9]*\\.?[0-9]+)\\s*([+\\-*/])\\s*\\$?([A-Z]+)\\$?(\\d+)");

    private static int colLetterToIndex(String letters) {
        if (letters == null || letters.isEmpty()) return 0;
        letters = letters.toUpperCase().trim();
        int result = 0;
        for (int i = 0; i < letters.length(); i++) {
            result = result * 26 + (letters.charAt(i) - 'A' + 1);
        }
        return result - 1;
    }

    private static double getCellNumericValue(Sheet workbook, Worksheet sheet,
            int colIdx, int rowIdx) {
        if (sheet == null) return Double.NaN;
        Row row = sheet.getRow(rowIdx);
        if (row == null) return Double.NaN;
        Cell cell = row.getCell(colIdx, true);
        if (cell == null) return Double.NaN;
        return cell.getCellType() == 0 ? cell.getNumberValue() : Double.NaN;
    }

    private static String getCellStringValue(Sheet workbook, Worksheet sheet,
            int colIdx, int rowIdx) {
        if (sheet == null) return null;
        Row row = sheet.getRow(rowIdx);
        if (row == null) return null;
        Cell cell = row.getCell(colIdx, true);
        return cellToString(workbook, cell);
    }

    private static String cellToString(Sheet workbook, Cell cell) {
        if (cell == null) return null;
        switch (cell.getCellType()) {
            case 1:
                int idx = cell.getStringCellValueIndex();
                return idx >= 0 ? workbook.getSharedString(idx) : null;
            case 0:
                double numValue = cell.getNumberValue();
                if (Double.isNaN(numValue)) return null;
                if (numValue == Math.floor(numValue) && !Double.isInfinite(numValue)) {
                    return String.valueOf((long) numValue);
                }
                return String.valueOf(numValue);
            default:
                return null;
        }
    }

    private static double applyOp(double a, char op, double b) {
        switch (op) {
            case '+': return a + b;
            case '-': return a - b;
            case '*': return a * b;
            case '/': return b != 0 ? a / b : 0;
            default: return 0;
        }
    }

    private static boolean evalArithmetic(Sheet workbook, Worksheet sheet, Cell cell) {
        String formula = cell.getCellFormulaValue();
        if (formula == null) return false;

        java.util.regex.Matcher m = ARITH_CC.matcher(formula);
        if (m.matches()) {
            int c1 = colLetterToIndex(m.group(1));
            int r1 = Integer.parseInt(m.group(2)) - 1;
            int c2 = colLetterToIndex(m.group(4));
            int r2 = Integer.parseInt(m.group(5)) - 1;
            double v1 = getCellNumericValue(workbook, sheet, c1, r1);
            double v2 = getCellNumericValue(workbook, sheet, c2, r2);
            if (Double.isNaN(v1) || Double.isNaN(v2)) return false;
            cell.setCellType((short)0);
            cell.setCellValue(applyOp(v1, m.group(3).charAt(0), v2));
            return true;
        }

        m = ARITH_CN.matcher(formula);
        if (m.matches()) {
            int c1 = colLetterToIndex(m.group(1));
            int r1 = Integer.parseInt(m.group(2)) - 1;
            double v1 = getCellNumericValue(workbook, sheet, c1, r1);
            if (Double.isNaN(v1)) return false;
            cell.setCellType((short)0);
            cell.setCellValue(applyOp(v1, m.group(3).charAt(0), Double.parseDouble(m.group(4))));
            return true;
        }

        m = ARITH_NC.matcher(formula);
        if (m.matches()) {
            int c1 = colLetterToIndex(m.group(3));
            int r1 = Integer.parseInt(m.group(4)) - 1;
            double v2 = getCellNumericValue(workbook, sheet, c1, r1);
            if (Double.isNaN(v2)) return false;
            cell.setCellType((short)0);
            cell.setCellValue(applyOp(Double.parseDouble(m.group(1)), m.group(2).charAt(0), v2));
            return true;
        }

        return false;
    }

    public static void evaluateAll(Sheet workbook) {
        if (workbook == null) return;
        System.currentTimeMillis();

        // Repeat passes so formulas depending on other formulas settle; stop early when nothing changes.
        for (int pass = 0; pass < 5; pass++) {
            int arithCount = 0;
            for (int si = 0; si < workbook.getNumberOfSheets(); si++) {
                Worksheet sheet = workbook.getSheetAt(si);
                if (sheet == null) continue;
                arithCount += evaluateArithmetic(workbook, sheet);
            }
            if (arithCount == 0) break;
        }

        evaluateCrossSheetBatch(workbook);
        for (int si = 0; si < workbook.getNumberOfSheets(); si++) {
            evaluateArithmeticForSheet(workbook, workbook.getSheetAt(si));
        }
    }

    private static int evaluateArithmetic(Sheet workbook, Worksheet sheet) {
        int count = 0;
        int lastRow = sheet.getLastRowNum();
        for (int rowIdx = sheet.getFirstRowNum(); rowIdx <= lastRow; rowIdx++) {
            Row row = sheet.getRow(rowIdx);
            if (row == null) continue;
            java.util.ArrayList<Cell> snapshot =
                new java.util.ArrayList<>(row.cells.values());
            for (Cell cell : snapshot) {
                if (cell != null && cell.getCellType() == 2) {
                    if (evalArithmetic(workbook, sheet, cell)) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    public static void evaluateArithmeticForSheet(Sheet workbook, Worksheet sheet) {
        if (workbook == null || sheet == null) return;
        for (int pass = 0; pass < 5; pass++) {
            int count = evaluateArithmetic(workbook, sheet);
            if (count == 0) break;
        }
    }

    public static void evaluateCrossSheet(Sheet workbook) {
        if (workbook == null) return;
        evaluateCrossSheetBatch(workbook);
    }

    public static class PendingSumif {
        final Cell cell;
        final Worksheet formulaSheet;
        final String refSheetName;
        final int criteriaColIdx, sumColIdx;
        final int criteriaRefCol, criteriaRefRow;

        public PendingSumif(Cell cell, Worksheet formulaSheet,
                           String refSheetName, int criteriaColIdx, int criteriaRefCol,
                           int criteriaRefRow, int sumColIdx) {
            this.cell = cell;
            this.formulaSheet = formulaSheet;
            this.refSheetName = refSheetName;
            this.criteriaColIdx = criteriaColIdx;
            this.criteriaRefCol = criteriaRefCol;
            this.criteriaRefRow = criteriaRefRow;
            this.sumColIdx = sumColIdx;
        }
    }

    public static class PendingCountif {
        final Cell cell;
        final Worksheet formulaSheet;
        final String refSheetName;
        final int criteriaColIdx;
        final int criteriaRefCol, criteriaRefRow;

        public PendingCountif(Cell cell, Worksheet formulaSheet,
                             String refSheetName, int criteriaColIdx, int criteriaRefCol,
                             int criteriaRefRow) {
            this.cell = cell;
            this.formulaSheet = formulaSheet;
            this.refSheetName = refSheetName;
            this.criteriaColIdx = criteriaColIdx;
            this.criteriaRefCol = criteriaRefCol;
            this.criteriaRefRow = criteriaRefRow;
        }
    }

    private static void evaluateCrossSheetBatch(Sheet workbook) {
        java.util.ArrayList<PendingSumif> pendingSumifs = new java.util.ArrayList<>();
        java.util.ArrayList<PendingCountif> pendingCountifs = new java.util.ArrayList<>();

        for (int si = 0; si < workbook.getNumberOfSheets(); si++) {
            Worksheet sheet = workbook.getSheetAt(si);
            if (sheet == null) continue;

            int lastRow = sheet.getLastRowNum();
            for (int rowIdx = sheet.getFirstRowNum(); rowIdx <= lastRow; rowIdx++) {
                Row row = sheet.getRow(rowIdx);
                if (row == null) continue;
                java.util.ArrayList<Cell> snapshot =
                    new java.util.ArrayList<>(row.cells.values());
                for (Cell cell : snapshot) {
                    if (cell == null || cell.getCellType() != 2) continue;
                    String formula = cell.getCellFormulaValue();
                    if (formula == null) continue;

                    java.util.regex.Matcher m = COUNTIF_PATTERN.matcher(formula);
                    if (m.matches()) {
                        pendingCountifs.add(new PendingCountif(
                            cell, sheet,
                            m.group(1).trim(),
                            colLetterToIndex(m.group(2)),
                            colLetterToIndex(m.group(3)),
                            Integer.parseInt(m.group(4)) - 1));
                        continue;
                    }

                    m = SUMIF_PATTERN.matcher(formula);
                    if (m.matches()) {
                        pendingSumifs.add(new PendingSumif(
                            cell, sheet,
                            m.group(1).trim(),
                            colLetterToIndex(m.group(2)),
                            colLetterToIndex(m.group(3)),
                            Integer.parseInt(m.group(4)) - 1,
                            colLetterToIndex(m.group(5))));
                    }
                }
            }
        }

        java.util.HashMap<String, java.util.Map<String, Double>> sumifMaps = new java.util.HashMap<>();
        for (PendingSumif pa : pendingSumifs) {
            String key = pa.refSheetName + "\u0000" + pa.criteriaColIdx + "\u0000" + pa.sumColIdx;
            if (!sumifMaps.containsKey(key)) {
                sumifMaps.put(key, buildSumifMap(workbook, pa.refSheetName, pa.criteriaColIdx, pa.sumColIdx));
            }
        }

        java.util.HashMap<String, java.util.Map<String, Double>> countifMaps = new java.util.HashMap<>();
        for (PendingCountif pc : pendingCountifs) {
            String key = pc.refSheetName + "\u0000" + pc.criteriaColIdx;
            if (!countifMaps.containsKey(key)) {
                countifMaps.put(key, buildCountifMap(workbook, pc.refSheetName, pc.criteriaColIdx));
            }
        }

        for (PendingSumif pa : pendingSumifs) {
            String criteria = getCellStringValue(workbook, pa.formulaSheet,
                pa.criteriaRefCol, pa.criteriaRefRow);
            if (criteria == null) continue;
            String key = pa.refSheetName + "\u0000" + pa.criteriaColIdx + "\u0000" + pa.sumColIdx;
            java.util.Map<String, Double> map = sumifMaps.get(key);
            String lowerCrit = criteria.toLowerCase();
            double result = (map != null && map.containsKey(lowerCrit)) ? map.get(lowerCrit) : 0.0;
            pa.cell.setCellType((short)0);
            pa.cell.setCellValue(result);
        }

        for (PendingCountif pc : pendingCountifs) {
            String criteria = getCellStringValue(workbook, pc.formulaSheet,
                pc.criteriaRefCol, pc.criteriaRefRow);
            if (criteria == null) continue;
            String key = pc.refSheetName + "\u0000" + pc.criteriaColIdx;
            java.util.Map<String, Double> map = countifMaps.get(key);
            String lowerCrit = criteria.toLowerCase();
            double result = (map != null && map.containsKey(lowerCrit)) ? map.get(lowerCrit) : 0.0;
            pc.cell.setCellType((short)0);
            pc.cell.setCellValue(result);
        }
    }

    private static java.util.Map<String, Double> buildCountifMap(
            Sheet workbook, String sheetName, int criteriaColIdx) {
        java.util.HashMap<String, Double> map = new java.util.HashMap<>();
        Worksheet sheet = workbook.getSheet(sheetName);
        if (sheet == null) return map;

        int lastRow = sheet.getLastRowNum();
        int firstRow = sheet.getFirstRowNum();

        for (int rowIdx = firstRow; rowIdx <= lastRow; rowIdx++) {
            Row row = sheet.getRow(rowIdx);
            if (row == null) continue;
            Cell cell = row.getCell(criteriaColIdx, true);
            if (cell == null) continue;
            String value = cellToString(workbook, cell);
            if (value == null) continue;
            String lowerValue = value.toLowerCase();
            Double count = map.get(lowerValue);
            map.put(lowerValue, (count == null ? 0.0 : count) + 1.0);
        }
        return map;
    }

    private static java.util.Map<String, Double> buildSumifMap(
            Sheet workbook, String refSheetName, int criteriaColIdx, int sumColIdx) {
        java.util.HashMap<String, Double> map = new java.util.HashMap<>();
        Worksheet refSheet = workbook.getSheet(refSheetName);
        if (refSheet == null) return map;

        int lastRow = refSheet.getLastRowNum();
        int firstRow = refSheet.getFirstRowNum();

        for (int rowIdx = firstRow; rowIdx <= lastRow; rowIdx++) {
            Row row = refSheet.getRow(rowIdx);
            if (row == null) continue;

            Cell critCell = row.getCell(criteriaColIdx, true);
            if (critCell == null) continue;
            String critValue = cellToString(workbook, critCell);
            if (critValue == null) continue;

            Cell sumCell = row.getCell(sumColIdx, true);
            if (sumCell == null || sumCell.getCellType() != 0) continue;

            String lowerCrit = critValue.toLowerCase();
            Double existing = map.get(lowerCrit);
            map.put(lowerCrit, (existing == null ? 0.0 : existing) + sumCell.getNumberValue());
        }
        return map;
    }
}
