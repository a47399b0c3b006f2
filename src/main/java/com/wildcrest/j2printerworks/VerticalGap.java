package com.wildcrest.j2printerworks;

import java.awt.Graphics2D;

/**
 * A Flowable that leaves a blank gap between the Flowables around it.
 */
public class VerticalGap implements Flowable {
    private static final double HEIGHT = 12;

    /** A gap 12 points high. */
    public VerticalGap() {
    }

    public double layoutFlow(double width, double remaining, double pageHeight) {
        return HEIGHT;
    }

    /** A gap may break anywhere. */
    public double breakFlow(double from, double limit) {
        return limit;
    }

    /** Draws nothing. */
    public void printFlow(Graphics2D g, double from, double to) {
    }
}
