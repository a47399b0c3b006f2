package com.wildcrest.j2printerworks;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Prints Flowables one after another down the pages, each right below the last and each broken
 * where it allows. It is a Flowable itself, so flow printers nest.
 */
public class J2FlowPrinter extends J2Pageable {
    private final List<Flowable> flowables = new ArrayList<Flowable>();
    /** Each placed part: {flowable index, from, to, y in this flow}. */
    private final List<double[]> parts = new ArrayList<double[]>();
    /** Where the pages this flow was laid out on begin, in this flow. */
    private final List<Double> pageStarts = new ArrayList<Double>();

    /** Adds a Flowable at the end. */
    public void addFlowable(Flowable flowable) {
        flowables.add(flowable);
    }

    /**
     * Places the Flowables down pages, the first with remaining points left and the others
     * pageHeight high; a Flowable that cannot break in the room left starts on the next page,
     * and a J2Pageable continued on a page takes room for its repeated heading there.
     */
    public double layoutFlow(double width, double remaining, double pageHeight) {
        stripWidth = width;
        parts.clear();
        pageStarts.clear();
        double pageTop = 0;
        double pageEnd = remaining;
        double y = 0;
        for (int k = 0; k < flowables.size(); k++) {
            Flowable f = flowables.get(k);
            double height = f.layoutFlow(width, pageEnd - y, pageHeight);
            double repeat = f instanceof J2Pageable ? ((J2Pageable) f).repeatHeight() : 0;
            double heading = 0;
            double from = 0;
            while (true) {
                double room = pageEnd - y - heading;
                if (height - from <= room + EPS) {
                    parts.add(new double[] {k, from, height, y});
                    y += heading + height - from;
                    break;
                }
                double b = f.breakFlow(from, from + room);
                if (b <= from + EPS) {
                    if (y > pageTop + EPS) {
                        y = pageTop = pageEnd;
                        pageEnd += pageHeight;
                        pageStarts.add(pageTop);
                        continue;
                    }
                    b = from + room;
                }
                parts.add(new double[] {k, from, b, y});
                from = b;
                y = pageTop = pageEnd;
                pageEnd += pageHeight;
                pageStarts.add(pageTop);
                heading = repeat;
            }
        }
        return y;
    }

    /** Breaks where a page of the last layout begins. */
    public double breakFlow(double from, double limit) {
        double b = from;
        for (double start : pageStarts) {
            if (start > from + EPS && start <= limit + EPS) {
                b = start;
            }
        }
        return b;
    }

    /** Draws the parts placed between from and to. */
    public void printFlow(Graphics2D g, double from, double to) {
        for (double[] part : parts) {
            if (part[3] >= from - EPS && part[3] < to - EPS) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.translate(0, part[3] - from);
                flowables.get((int) part[0]).printFlow(g2, part[1], part[2]);
                g2.dispose();
            }
        }
    }
}
