package com.wildcrest.j2printerworks;

import java.awt.Graphics2D;

/**
 * Printable content that can start and end anywhere on a page, so that a J2FlowPrinter can lay
 * several of them one after another down the pages. All lengths are in points (1/72 inch).
 */
public interface Flowable {
    /**
     * Lays this out for a strip of the given width, which has remaining points left on the
     * current page and pageHeight points on each page after it.
     *
     * @return the height it takes in the strip
     */
    double layoutFlow(double width, double remaining, double pageHeight);

    /**
     * Tells where a page may end inside this.
     *
     * @return the largest y greater than from and not greater than limit at which a page may
     * break, or from when there is none
     */
    double breakFlow(double from, double limit);

    /**
     * Draws the part of this between from and to, with the top left of that part at the origin
     * of g.
     */
    void printFlow(Graphics2D g, double from, double to);
}
