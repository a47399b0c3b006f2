package com.wildcrest.j2printerworks;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * The document of a J2Printer: its Pageables one after another, each from a new page, with the
 * headers and footers drawn around the pages of each J2Pageable. It is laid out when first
 * asked, as the printer is set then.
 */
class PrintDocument implements Pageable {
    /** Space between a header or footer and the body, and around its text, in points. */
    static final double GAP = 6;
    static final double PAD = 2;
    private static final Pattern DATE = Pattern.compile("\\|\\|\\|(.*?)\\|\\|\\|");

    private final J2Printer printer;
    private final List<Pageable> parts;
    private List<int[]> index;
    private J2Pageable current;
    private int started;

    PrintDocument(J2Printer printer, List<Pageable> parts) {
        this.printer = printer;
        this.parts = new ArrayList<Pageable>(parts);
    }

    public int getNumberOfPages() {
        return index().size();
    }

    public PageFormat getPageFormat(int pageIndex) {
        int[] at = index().get(pageIndex);
        Pageable part = parts.get(at[0]);
        if (part instanceof J2Pageable) {
            return printer.pageFormat(((J2Pageable) part).orientation);
        }
        return part.getPageFormat(at[1]);
    }

    /**
     * Draws the page on the event dispatch thread and, the first time the page is asked for,
     * tells the printer's listeners.
     */
    public Printable getPrintable(final int pageIndex) {
        return new Printable() {
            public int print(final Graphics g, PageFormat format, int page) throws PrinterException {
                if (pageIndex + 1 > started) {
                    started = pageIndex + 1;
                    printer.fire("pageStart", Integer.valueOf(started));
                }
                final PrinterException[] failure = new PrinterException[1];
                onEventThread(new Runnable() {
                    public void run() {
                        try {
                            drawPage((Graphics2D) g, pageIndex);
                        } catch (PrinterException e) {
                            failure[0] = e;
                        }
                    }
                });
                if (failure[0] != null) {
                    throw failure[0];
                }
                return PAGE_EXISTS;
            }
        };
    }

    /** Lays out the Pageables, on the event dispatch thread, the first time it is asked. */
    private List<int[]> index() {
        if (index == null) {
            final List<int[]> pages = new ArrayList<int[]>();
            onEventThread(new Runnable() {
                public void run() {
                    for (int k = 0; k < parts.size(); k++) {
                        Pageable part = parts.get(k);
                        int n = part instanceof J2Pageable ? layout((J2Pageable) part) : part.getNumberOfPages();
                        for (int i = 0; i < n; i++) {
                            pages.add(new int[] {k, i});
                        }
                    }
                }
            });
            index = pages;
        }
        return index;
    }

    /**
     * Runs work on the event dispatch thread, where Swing components may be laid out and painted,
     * and waits for it; a print thread of its own thus leaves the components on screen intact.
     */
    private static void onEventThread(Runnable work) {
        if (SwingUtilities.isEventDispatchThread()) {
            work.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(work);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    private int layout(J2Pageable p) {
        current = p;
        PageFormat pf = printer.pageFormat(p.orientation);
        double w = pf.getImageableWidth();
        double h = pf.getImageableHeight();
        return p.paginate(w, h - block(p, false, true, w) - block(p, true, true, w),
            h - block(p, false, false, w) - block(p, true, false, w));
    }

    /**
     * Draws page pageIndex at its place on the paper: headers, body and footers. A J2Pageable
     * printed in more than one place is laid out again for the place it is drawn in.
     */
    void drawPage(Graphics2D g, int pageIndex) throws PrinterException {
        int[] at = index().get(pageIndex);
        Pageable part = parts.get(at[0]);
        if (!(part instanceof J2Pageable)) {
            part.getPrintable(at[1]).print(g, part.getPageFormat(at[1]), at[1]);
            return;
        }
        J2Pageable p = (J2Pageable) part;
        if (current != p) {
            layout(p);
        }
        PageFormat pf = getPageFormat(pageIndex);
        boolean first = at[1] == 0;
        double x = pf.getImageableX();
        double y = pf.getImageableY();
        double w = pf.getImageableWidth();
        double h = pf.getImageableHeight();
        double header = block(p, false, first, w);
        double footer = block(p, true, first, w);
        decorate(g, p, false, first, pageIndex + 1, x, y, w);
        decorate(g, p, true, first, pageIndex + 1, x, y + h - footer + GAP, w);
        Graphics2D body = (Graphics2D) g.create();
        body.translate(x, y + header);
        p.paintPage(body, at[1], w, h - header - footer);
        body.dispose();
    }

    /** The format of page pageIndex, or the printer's for a page past the end (a blank sheet). */
    PageFormat sheetFormat(int pageIndex) {
        return pageIndex >= 0 && pageIndex < getNumberOfPages() ? getPageFormat(pageIndex) : printer.pageFormat(-1);
    }

    /**
     * Fills the paper white and draws page pageIndex on it at scale, outlined when outline; its
     * text is drawn, as on a printed page, at the widths it was laid out to.
     */
    void paintSheet(Graphics2D g, int pageIndex, double scale, boolean outline, boolean antialiased) {
        PageFormat pf = sheetFormat(pageIndex);
        int w = (int) Math.ceil(pf.getWidth() * scale);
        int h = (int) Math.ceil(pf.getHeight() * scale);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(Color.white);
        g2.fillRect(0, 0, w, h);
        if (antialiased) {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }
        Graphics2D page = (Graphics2D) g2.create(0, 0, w, h);
        page.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        page.scale(scale, scale);
        try {
            if (pageIndex >= 0 && pageIndex < getNumberOfPages()) {
                drawPage(new PrinterGraphics2D(page), pageIndex);
            }
        } catch (PrinterException e) {
            e.printStackTrace();
        }
        page.dispose();
        if (outline) {
            g2.setColor(Color.black);
            g2.drawRect(0, 0, w - 1, h - 1);
        }
        g2.dispose();
    }

    /** The header's (or footer's) labels: left, center, right, null where there is none. */
    private JLabel[] labels(J2Pageable p, boolean footer, boolean first, int number) {
        int which = first ? 1 : 0;
        JLabel[] labels = new JLabel[3];
        for (int pos = 0; pos < 3; pos++) {
            Object value = footer ? p.footers[which][pos] : null;
            if (value == null) {
                value = footer ? printer.footers[which][pos] : printer.headers[which][pos];
            }
            labels[pos] = label(value, number);
        }
        return labels;
    }

    private int style(J2Pageable p, boolean footer, boolean first) {
        if (!footer) {
            return printer.headerStyle;
        }
        int style = p.footerStyles[first ? 1 : 0];
        return style >= 0 ? style : printer.footerStyle;
    }

    /** The height the header (or footer) takes from the body, gap included; 0 when it has none. */
    private double block(J2Pageable p, boolean footer, boolean first, double width) {
        JLabel[] labels = labels(p, footer, first, 1);
        double band = band(labels) * fit(labels, width);
        return band > 0 ? band + 2 * PAD + GAP : 0;
    }

    private static double band(JLabel[] labels) {
        double band = 0;
        for (JLabel label : labels) {
            if (label != null) {
                band = Math.max(band, label.getPreferredSize().height);
            }
        }
        return band;
    }

    /** The scale, at most 1, at which the center label fits between the left and right ones. */
    private static double fit(JLabel[] labels, double width) {
        double[] w = new double[3];
        for (int pos = 0; pos < 3; pos++) {
            w[pos] = labels[pos] != null ? labels[pos].getPreferredSize().width : 0;
        }
        double needed = w[1] + 2 * Math.max(w[0], w[2]);
        return needed > width ? width / needed : 1;
    }

    /** Draws the header (or footer) of a page in the band whose top is at y. */
    private void decorate(Graphics2D g, J2Pageable p, boolean footer, boolean first, int number,
            double x, double y, double w) {
        JLabel[] labels = labels(p, footer, first, number);
        double scale = fit(labels, w);
        double band = band(labels) * scale;
        if (band == 0) {
            return;
        }
        for (int pos = 0; pos < 3; pos++) {
            JLabel label = labels[pos];
            if (label != null) {
                Dimension d = label.getPreferredSize();
                label.setSize(d);
                Graphics2D lg = (Graphics2D) g.create();
                lg.translate(x + (w - d.width * scale) * pos / 2, y + PAD);
                lg.scale(scale, scale);
                J2Pageable.print(lg, label);
                lg.dispose();
            }
        }
        int style = style(p, footer, first);
        Graphics2D sg = (Graphics2D) g.create();
        sg.setColor(Color.black);
        sg.setStroke(new BasicStroke(0.5f));
        double height = band + 2 * PAD;
        if (style == 1) {
            double ly = footer ? y - GAP / 2 : y + height + GAP / 2;
            sg.draw(new Line2D.Double(x, ly, x + w, ly));
        } else if (style == 2) {
            sg.draw(new Rectangle2D.Double(x, y, w, height));
        }
        sg.dispose();
    }

    /**
     * The label that shows a header or footer value, a String or a JLabel, with ### as the page
     * number and |||pattern||| as the time now in that SimpleDateFormat pattern; null for none.
     */
    static JLabel label(Object value, int number) {
        if (value == null) {
            return null;
        }
        JLabel original = value instanceof JLabel ? (JLabel) value : null;
        String text = original != null ? original.getText() : value.toString();
        if (text == null || text.length() == 0) {
            return original != null && original.getIcon() != null ? original : null;
        }
        String filled = text.replace("###", String.valueOf(number));
        Matcher m = DATE.matcher(filled);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(new SimpleDateFormat(m.group(1)).format(new Date())));
        }
        m.appendTail(sb);
        filled = sb.toString();
        if (original == null) {
            return new J2Label(filled);
        }
        if (filled.equals(text)) {
            return original;
        }
        return new J2Label(filled, original.getIcon(), original.getHorizontalAlignment());
    }
}
