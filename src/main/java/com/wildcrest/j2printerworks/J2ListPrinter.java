package com.wildcrest.j2printerworks;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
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
        int w = list.getWidth();
        int h = 0;
        for (int i = 0; i < list.getModel().getSize(); i++) {
            Rectangle r = list.getCellBounds(i, i);
            itemSpans.add(new double[] {r.y, r.y + r.height});
            w = Math.max(w, r.x + r.width);
            h = Math.max(h, r.y + r.height);
        }
        return new Dimension(w, h);
    }

    double breakContent(double from, double limit) {
        return breakBetween(itemSpans, from, limit);
    }

    /** Paints through the list's UI, so that items past its size on screen print too. */
    void paintContent(Graphics2D g) {
        paintUI(g, list, list.getUI());
    }
}
