package com.wildcrest.j2printerworks;

import java.awt.Graphics2D;

/**
 * A Flowable that makes the next Flowable start at the top of a new page.
 */
public class PageEject implements Flowable {
    /** A page eject. */
    public PageEject() {
    }

    /** Takes the rest of the page, or nothing at the top of a page. */
    public double layoutFlow(double width, double remaining, double pageHeight) {
        return remaining < pageHeight - J2Pageable.EPS ? remaining : 0;
    }

    /** It may break anywhere. */
    public double breakFlow(double from, double limit) {
        return limit;
    }

    /** Draws nothing. */
    public void printFlow(Graphics2D g, double from, double to) {
    }
}
