/*
 * Lays a JTable out as content for J2Pageable. layoutContent measures the column header, records
 * the vertical span of the header and of each row (placed below the header), and records the
 * horizontal span of each column. The two break methods hand those spans to breakBetween.
 * paintContent draws the header at the top and the table shifted down beneath it. layoutContent
 * must run before any painting, because it sets headerHeight.
 */
package com.wildcrest.j2printerworks;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Prints a JTable with its column header, breaking pages between rows and, for a table wider
 * than the page, between columns.
 */
public class J2TablePrinter extends J2Pageable {
    private JTable table;
    private int columnHeaderPrinting = 2;
    private int headerHeight;
    private final List<double[]> rowSpans = new ArrayList<double[]>();
    private final List<double[]> columnSpans = new ArrayList<double[]>();

    /** A printer with no table yet. */
    public J2TablePrinter() {
    }

    /** A printer of table. */
    public J2TablePrinter(JTable table) {
        setTable(table);
    }

    /** Sets the table to print. */
    public void setTable(JTable table) {
        this.table = table;
    }

    /** Sets where the column header prints: 0 never, 1 on the top pages, 2 on every page. */
    public void setColumnHeaderPrinting(int where) {
        columnHeaderPrinting = where;
    }

    /** Where the column header prints. */
    public int getColumnHeaderPrinting() {
        return columnHeaderPrinting;
    }

    Dimension layoutContent(int width) {
        J2Pageable.prepare(table);
        JTableHeader header = table.getTableHeader();
        // Reset on every layout so that setting 0 or a null header leaves no height from an
        // earlier call.
        headerHeight = 0;
        if (header != null && columnHeaderPrinting > 0) {
            headerHeight = header.getPreferredSize().height;
            // A header never laid out on screen has width 0 and would paint nothing, so it takes
            // the table's width.
            if (header.getWidth() <= 0) {
                header.setSize(table.getWidth(), headerHeight);
            }
        }
        rowSpans.clear();
        // The header is its own first span and the row spans start below it; e.g. a 20-point
        // header and a 16-point first row give {0,20} then {20,36}.
        rowSpans.add(new double[] {0, headerHeight});
        for (int row = 0; row < table.getRowCount(); row++) {
            Rectangle r = table.getCellRect(row, 0, true);
            rowSpans.add(new double[] {headerHeight + r.y, headerHeight + r.y + r.height});
        }
        columnSpans.clear();
        for (int column = 0; column < table.getColumnCount(); column++) {
            // Column edges are read from row 0, since every row shares them.
            Rectangle r = table.getCellRect(0, column, true);
            columnSpans.add(new double[] {r.x, r.x + r.width});
        }
        return new Dimension(table.getWidth(), headerHeight + table.getHeight());
    }

    double breakContent(double from, double limit) {
        return breakBetween(rowSpans, from, limit);
    }

    double breakAcross(double from, double limit) {
        return breakBetween(columnSpans, from, limit);
    }

    double headerHeight() {
        return columnHeaderPrinting == 2 ? headerHeight : 0;
    }

    void paintHeader(Graphics2D g) {
        Graphics2D g2 = (Graphics2D) g.create();
        // Clipping to the header band keeps the header's painting out of the rows drawn below it.
        g2.clipRect(0, 0, table.getWidth(), headerHeight);
        J2Pageable.print(g2, table.getTableHeader());
        g2.dispose();
    }

    void paintContent(Graphics2D g) {
        if (headerHeight > 0) {
            paintHeader(g);
        }
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(0, headerHeight);
        J2Pageable.print(g2, table);
        g2.dispose();
    }
}
