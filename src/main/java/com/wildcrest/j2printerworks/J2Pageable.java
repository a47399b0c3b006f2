package com.wildcrest.j2printerworks;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * The base of every printer: a Pageable and a Flowable. A subclass gives its content, laid out at
 * its own size in pixels; this class scales and aligns it, and pages it down and, for content
 * wider than the page, across. Each setting left unset follows the J2Printer that prints it.
 */
public abstract class J2Pageable implements Pageable, Flowable {
    static final double EPS = 0.001;

    /** [1] the first page's footers, [0] the other pages'; left, center, right; null follows the printer. */
    final Object[][] footers = new Object[2][3];
    final int[] footerStyles = {-1, -1};
    int orientation = -1;
    double scale;
    int maximumPagesWide;
    int maximumPagesHigh;
    boolean maximumPagesSet;
    int horizontalAlignment;
    int verticalAlignment = -1;

    double usedScale = 1;
    Dimension content = new Dimension();
    double stripWidth;
    boolean across;
    final List<double[]> pages = new ArrayList<double[]>();
    int rows;
    int columns;
    private PrintDocument document;

    /** Sets the left footer, a String or a JLabel, of every page. */
    public void setLeftFooter(Object footer) {
        setLeftFooter(0, footer);
        setLeftFooter(1, footer);
    }

    /** Sets the center footer, a String or a JLabel, of every page. */
    public void setCenterFooter(Object footer) {
        setCenterFooter(0, footer);
        setCenterFooter(1, footer);
    }

    /** Sets the right footer, a String or a JLabel, of every page. */
    public void setRightFooter(Object footer) {
        setRightFooter(0, footer);
        setRightFooter(1, footer);
    }

    /** Sets the left footer of the first page (which 1) or of the other pages (which 0). */
    public void setLeftFooter(int which, Object footer) {
        footers[which][0] = footer;
    }

    /** Sets the center footer of the first page (which 1) or of the other pages (which 0). */
    public void setCenterFooter(int which, Object footer) {
        footers[which][1] = footer;
    }

    /** Sets the right footer of the first page (which 1) or of the other pages (which 0). */
    public void setRightFooter(int which, Object footer) {
        footers[which][2] = footer;
    }

    /** Sets the footer style of every page: 0 none, 1 a line, 2 a box. */
    public void setFooterStyle(int style) {
        setFooterStyle(0, style);
        setFooterStyle(1, style);
    }

    /** Sets the footer style of the first page (which 1) or of the other pages (which 0). */
    public void setFooterStyle(int which, int style) {
        footerStyles[which] = style;
    }

    /** Sets the orientation, PageFormat.LANDSCAPE or PORTRAIT; -1 follows the printer. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /** The orientation, -1 when it follows the printer. */
    public int getOrientation() {
        return orientation;
    }

    /** Sets the scale, 1.0 for the content's own size. */
    public void setScale(double scale) {
        this.scale = scale;
    }

    /** Shrinks the content until it fits that many pages across and down; 0 sets no limit. */
    public void setMaximumPages(int wide, int high) {
        maximumPagesWide = wide;
        maximumPagesHigh = high;
        maximumPagesSet = true;
    }

    /** The most pages across, 0 for no limit. */
    public int getMaximumPagesWide() {
        return maximumPagesSet ? maximumPagesWide : defaultFit()[0];
    }

    /** The most pages down, 0 for no limit. */
    public int getMaximumPagesHigh() {
        return maximumPagesSet ? maximumPagesHigh : defaultFit()[1];
    }

    /** Sets where narrower content stands: -1 left, 0 center, 1 right. */
    public void setHorizontalAlignment(int alignment) {
        horizontalAlignment = alignment;
    }

    /** Sets where shorter content stands: -1 top, 0 center, 1 bottom. */
    public void setVerticalAlignment(int alignment) {
        verticalAlignment = alignment;
    }

    /** The number of pages, printed by a J2Printer with its defaults. */
    public int getNumberOfPages() {
        return document().getNumberOfPages();
    }

    /** The format of a page, printed by a J2Printer with its defaults. */
    public PageFormat getPageFormat(int pageIndex) {
        return document().getPageFormat(pageIndex);
    }

    /** The Printable of a page, printed by a J2Printer with its defaults. */
    public Printable getPrintable(int pageIndex) {
        return document().getPrintable(pageIndex);
    }

    private PrintDocument document() {
        if (document == null) {
            document = new PrintDocument(new J2Printer(), Collections.singletonList((Pageable) this));
        }
        return document;
    }

    /** Lays out the content for a width in pixels and returns its size in pixels. */
    Dimension layoutContent(int width) {
        return new Dimension();
    }

    /** Paints the content with its top left at the origin; g's clip marks the part needed. */
    void paintContent(Graphics2D g) {
    }

    /** The largest y in (from, limit], in pixels, where the content may break, or from. */
    double breakContent(double from, double limit) {
        return limit;
    }

    /** The largest x in (from, limit], in pixels, where the content may break, or from. */
    double breakAcross(double from, double limit) {
        return limit;
    }

    /** The height in pixels of a heading repeated atop each page after the first. */
    double headerHeight() {
        return 0;
    }

    /** The height in points of the repeated heading, at the used scale. */
    double repeatHeight() {
        return headerHeight() * usedScale;
    }

    /** Paints the repeated heading at the origin. */
    void paintHeader(Graphics2D g) {
    }

    /** The pages across and down it fits to when no maximum is set. */
    int[] defaultFit() {
        return new int[] {0, 0};
    }

    /** Lays the content out in a strip, scaled as set, shrunk to fit as set. */
    public double layoutFlow(double width, double remaining, double pageHeight) {
        double s = scale > 0 ? scale : 1;
        content = layoutContent((int) Math.floor(width / s));
        stripWidth = width;
        int wide = getMaximumPagesWide();
        int high = getMaximumPagesHigh();
        if (content.width > 0 && (wide > 0 || !across)) {
            s = Math.min(s, Math.max(wide, 1) * width / content.width);
        }
        if (content.height > 0 && high > 0) {
            double here = fitDown(Math.min(s, (remaining + (high - 1) * pageHeight) / content.height),
                high, remaining, pageHeight);
            double next = across ? 0 : fitDown(Math.min(s, high * pageHeight / content.height),
                high, pageHeight, pageHeight);
            s = here >= next - EPS ? here : next;
        }
        usedScale = s;
        return content.height * s;
    }

    /**
     * The largest scale up to top at which the content, broken as bands breaks it, takes at most
     * high pages, the first first points high and the others rest.
     */
    private double fitDown(double top, int high, double first, double rest) {
        usedScale = top;
        if (bands(content.height * top, first, rest).size() <= high) {
            return top;
        }
        double bottom = 0;
        for (int i = 0; i < 30; i++) {
            usedScale = (bottom + top) / 2;
            if (bands(content.height * usedScale, first, rest).size() > high) {
                top = usedScale;
            } else {
                bottom = usedScale;
            }
        }
        return bottom;
    }

    /** Breaks where the content allows. */
    public double breakFlow(double from, double limit) {
        return breakContent(from / usedScale, limit / usedScale) * usedScale;
    }

    /**
     * Draws a part of the content, aligned in the strip; a part that does not begin at the top
     * is drawn below the repeated heading.
     */
    public void printFlow(Graphics2D g, double from, double to) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(alignOffset(), 0);
        if (from > EPS && repeatHeight() > 0) {
            Graphics2D h = (Graphics2D) g2.create();
            h.scale(usedScale, usedScale);
            paintHeader(h);
            h.dispose();
            g2.translate(0, repeatHeight());
        }
        g2.clip(new Rectangle2D.Double(0, 0, content.width * usedScale, to - from));
        g2.translate(0, -from);
        g2.scale(usedScale, usedScale);
        paintContent(g2);
        g2.dispose();
    }

    double alignOffset() {
        double free = stripWidth - content.width * usedScale;
        return free > 0 ? free * (horizontalAlignment + 1) / 2 : 0;
    }

    /**
     * Breaks height points of content into bands, one a page: the first firstHeight high, the
     * others restHeight less the repeated heading.
     */
    private List<double[]> bands(double height, double firstHeight, double restHeight) {
        List<double[]> bands = new ArrayList<double[]>();
        for (double y = 0; bands.isEmpty() || y < height - EPS; ) {
            double room = bands.isEmpty() ? firstHeight : restHeight - repeatHeight();
            double b = height;
            if (height - y > room + EPS) {
                b = breakFlow(y, y + room);
                if (b <= y + EPS) {
                    b = y + room;
                }
            }
            bands.add(new double[] {y, b});
            y = b;
        }
        return bands;
    }

    /**
     * Pages this on pages of a body bodyWidth wide and firstHeight high on the first page,
     * restHeight on the others, and returns the number of pages.
     */
    int paginate(double bodyWidth, double firstHeight, double restHeight) {
        double height;
        across = true;
        try {
            height = layoutFlow(bodyWidth, firstHeight, restHeight);
        } finally {
            across = false;
        }
        List<double[]> slices = new ArrayList<double[]>();
        double width = content.width * usedScale;
        if (width > bodyWidth + EPS) {
            for (double x = 0; x < width - EPS; ) {
                double b = breakAcross(x / usedScale, (x + bodyWidth) / usedScale) * usedScale;
                b = Math.min(width, b > x + EPS ? b : x + bodyWidth);
                slices.add(new double[] {x, b});
                x = b;
            }
            firstHeight = Math.min(firstHeight, restHeight);
        } else {
            slices.add(new double[] {0, bodyWidth});
        }
        List<double[]> bands = bands(height, firstHeight, restHeight);
        pages.clear();
        for (double[] slice : slices) {
            for (double[] band : bands) {
                pages.add(new double[] {slice[0], slice[1], band[0], band[1]});
            }
        }
        rows = bands.size();
        columns = slices.size();
        return pages.size();
    }

    /** Paints page pageIndex of the last paginate on a body bodyWidth by bodyHeight at the origin. */
    void paintPage(Graphics2D g, int pageIndex, double bodyWidth, double bodyHeight) {
        double[] p = pages.get(pageIndex);
        Graphics2D g2 = (Graphics2D) g.create();
        if (rows == 1) {
            g2.translate(0, Math.max(0, bodyHeight - (p[3] - p[2])) * (verticalAlignment + 1) / 2);
        }
        if (columns > 1) {
            g2.translate((bodyWidth - (p[1] - p[0])) * (horizontalAlignment + 1) / 2, 0);
            g2.clip(new Rectangle2D.Double(0, 0, p[1] - p[0], bodyHeight));
            g2.translate(-p[0], 0);
        }
        printFlow(g2, p[2], p[3]);
        g2.dispose();
    }

    /**
     * Sets up a component that never was on screen as showing it would, with its children (a
     * table gets its heading in its scroll pane), and lays it out at its preferred size; a
     * component that has a size keeps it.
     */
    static void prepare(Component c) {
        if (c.getWidth() <= 0 || c.getHeight() <= 0) {
            if (!c.isDisplayable()) {
                c.addNotify();
            }
            c.setSize(c.getPreferredSize());
            c.validate();
        }
    }

    /** Paints a component, as printing does, at the origin. */
    static void print(Graphics2D g, Component c) {
        if (c instanceof JComponent) {
            ((JComponent) c).print(g);
        } else {
            c.paint(g);
        }
    }

    /** Notes where a row begins and ends, and grows size to hold it. */
    static void addRow(List<double[]> spans, Dimension size, Rectangle row) {
        spans.add(new double[] {row.y, row.y + row.height});
        size.width = Math.max(size.width, row.x + row.width);
        size.height = Math.max(size.height, row.y + row.height);
    }

    /** Paints a component's background and its UI in g's clip, even past the component's size. */
    static void paintUI(Graphics2D g, JComponent c, ComponentUI ui) {
        if (c.isOpaque()) {
            g.setColor(c.getBackground());
            g.fill(g.getClip());
        }
        g.setFont(c.getFont());
        ui.paint(g, c);
    }

    /**
     * The largest y in (from, limit] that no span [top, bottom] crosses, or from when a span
     * that starts at or above from crosses every such y.
     */
    static double breakBetween(List<double[]> spans, double from, double limit) {
        double y = limit;
        boolean moved = true;
        while (moved) {
            moved = false;
            for (double[] span : spans) {
                if (span[0] < y - EPS && span[1] > y + EPS) {
                    if (span[0] <= from + EPS) {
                        return from;
                    }
                    y = span[0];
                    moved = true;
                }
            }
        }
        return y;
    }
}
