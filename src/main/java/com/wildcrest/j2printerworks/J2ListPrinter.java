package com.wildcrest.j2printerworks;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

/**
 * Prints a JList, by default shrunk to one page wide, breaking pages between items.
 */
public class J2ListPrinter extends J2Pageable {
    private JList list;
    private final List<double[]> itemSpans = new ArrayList<double[]>();

    /** A printer with no list yet. */
    public J2ListPrinter() {
    }

    /** A printer of list. */
    public J2ListPrinter(JList list) {
        setList(list);
    }

    /** Sets the list to print. */
    public void setList(JList list) {
        this.list = list;
    }

    int[] defaultFit() {
        return new int[] {1, 0};
    }

    Dimension layoutContent(int width) {
        J2Pageable.prepare(list);
        itemSpans.clear();
        Dimension size = new Dimension(list.getWidth(), 0);
        for (int i = 0; i < list.getModel().getSize(); i++) {
            addRow(itemSpans, size, list.getCellBounds(i, i));
        }
        return size;
    }

    double breakContent(double from, double limit) {
        return breakBetween(itemSpans, from, limit);
    }

    /** Paints through the list's UI, so that items past its size on screen print too. */
    void paintContent(Graphics2D g) {
        paintUI(g, list, list.getUI());
    }
}
