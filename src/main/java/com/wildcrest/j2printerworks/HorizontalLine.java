package com.wildcrest.j2printerworks;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * A Flowable that draws a horizontal line, centred, with a gap above and below it.
 */
public class HorizontalLine implements Flowable {
    /** How far the default line stands in from each margin: 1 inch. */
    private static final double INSET = 72;

    private final int gap;
    private final int height;
    private final int width;
    private final Color color;
    private double stripWidth;

    /** A light gray line 4 points high, inset 1 inch from each margin, 16 points above and below. */
    public HorizontalLine() {
        this(16, 4, 0, Color.lightGray);
    }

    /** A line height points high and width points wide, gap points above and below, in color. */
    public HorizontalLine(int gap, int height, int width, Color color) {
        this.gap = gap;
        this.height = height;
        this.width = width;
        this.color = color;
    }

    public double layoutFlow(double width, double remaining, double pageHeight) {
        stripWidth = width;
        return 2 * gap + height;
    }

    /** A line is not broken. */
    public double breakFlow(double from, double limit) {
        return from;
    }

    public void printFlow(Graphics2D g, double from, double to) {
        double w = width > 0 ? width : stripWidth - 2 * INSET;
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(color);
        g2.fill(new Rectangle2D.Double((stripWidth - w) / 2, gap - from, w, height));
        g2.dispose();
    }
}
