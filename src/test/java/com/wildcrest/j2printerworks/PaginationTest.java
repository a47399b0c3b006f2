/*
 * Tests where the printers break pages, how far they scale content to fit, and how flows place
 * their parts down the pages. They call paginate with a page width, the first page's height and
 * every later page's height, and it returns a page count. Afterwards they read package-level
 * state. Each entry of pages is a double array whose index 0 is the page's left edge, index 2 its
 * top and index 3 its bottom, all in content coordinates. usedScale is the scale the printer
 * chose.
 */
package com.wildcrest.j2printerworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;

/** Where pages break, how content is scaled to fit, and how Flowables flow down the pages. */
class PaginationTest {
    /**
     * An empty panel with only a preferred size, used as a fixed block of height for panel
     * printers and flows.
     */
    static JPanel box(int width, int height) {
        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(width, height));
        return panel;
    }

    @Test
    void breaksFallBetweenSpansOrNowhere() {
        // Each span is a [top, bottom] pair. With a limit of 25 the first two rows fit and the row
        // from 20 to 30 crosses, so the break falls at 20. With a limit of 5 no row fits, and the
        // result is the start value, 0.
        List<double[]> rows = Arrays.asList(new double[] {0, 10}, new double[] {10, 20}, new double[] {20, 30});
        assertEquals(20, J2Pageable.breakBetween(rows, 0, 25), 1e-9);
        assertEquals(0, J2Pageable.breakBetween(rows, 0, 5), 1e-9, "the first row crosses every break");
        // Cells may overlap. With a limit of 12, both cells end at 10 and the one from 10 to 18
        // crosses, so the break is 10. From 5 to a limit of 8, the cell begun at 5 crosses the
        // limit, so the break stays at 5.
        List<double[]> cells = Arrays.asList(new double[] {0, 10}, new double[] {5, 10}, new double[] {10, 18});
        assertEquals(10, J2Pageable.breakBetween(cells, 0, 12), 1e-9);
        assertEquals(5, J2Pageable.breakBetween(cells, 5, 8), 1e-9, "no break inside a cell begun above");
    }

    @Test
    void textBreaksBetweenLinesOnly() throws Exception {
        StringBuilder html = new StringBuilder("<html>");
        for (int i = 0; i < 80; i++) {
            html.append("Line number ").append(i).append(" of a text that wraps when it is narrow<br>");
        }
        JTextPane pane = J2TextPrinter.makeHTMLPane(html.append("</html>").toString());
        J2TextPrinter printer = new J2TextPrinter(pane);
        printer.setCloningUsed(false);
        int n = printer.paginate(300, 200, 230);
        assertTrue(n > 5);
        // Sizing the pane very tall first lets it lay out its wrapped text at width 300, so the
        // preferred height read next reflects that width.
        pane.setSize(300, Integer.MAX_VALUE / 2);
        pane.setSize(300, pane.getPreferredSize().height);
        List<Rectangle2D> lines = new ArrayList<Rectangle2D>();
        // Each character's rectangle stands for the line it sits on, so every line of text is
        // collected, many times over.
        for (int pos = 0; pos < pane.getDocument().getLength(); pos++) {
            lines.add(pane.modelToView2D(pos));
        }
        for (double[] page : printer.pages) {
            // A page whose top is 0 is the first page, limited to 200, and every later page is
            // limited to 230.
            assertTrue(page[3] - page[2] <= (page[2] == 0 ? 200 : 230) + 1e-6);
            for (Rectangle2D line : lines) {
                // No page may end partway through a line: each line either starts at or below the
                // page's bottom or ends at or above it.
                assertTrue(line.getY() >= page[3] - 1e-6 || line.getMaxY() <= page[3] + 1e-6,
                    "a page ends at " + page[3] + " through a line " + line);
            }
        }
    }

    @Test
    void wideTablePagesAcrossAndDownUnlessFitToOnePage() {
        // With 13 columns of 85 points, 1105 points wide, a 500-point page holds 5 columns (425
        // points). That gives pages across of 425, 425 and 255.
        String[] columns = new String[13];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = "Column " + i;
        }
        JTable table = new JTable(new String[50][13], columns);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        for (int i = 0; i < columns.length; i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(85);
        }
        J2TablePrinter printer = new J2TablePrinter(table);
        printer.setColumnHeaderPrinting(2);
        int n = printer.paginate(500, 400, 400);
        assertEquals(3 * printer.rows, n, "1105 points of columns go three pages across");
        for (double[] page : printer.pages) {
            assertEquals(0, page[0] % 85, 1e-6, "pages break between columns");
            // Pages that begin below the top also carry the repeated header, so its height counts
            // against the 400-point page.
            assertTrue(page[3] - page[2] + (page[2] > 0 ? printer.headerHeight() : 0) <= 400 + 1e-6);
        }
        // Limiting the job to one page across and one down makes the printer shrink the whole
        // table into 500 by 400.
        printer.setMaximumPages(1, 1);
        assertEquals(1, printer.paginate(500, 400, 400));
        assertTrue(printer.content.width * printer.usedScale <= 500 + 1e-6);
        assertTrue(printer.content.height * printer.usedScale <= 400 + 1e-6);
    }

    @Test
    void treeShrinksToOnePageWideButNeverGrows() {
        JTree tree = new JTree();
        // At 1000 wide on a 500-wide page, the tree must be halved. A default tree already fits,
        // so its scale stays 1 rather than growing.
        tree.setPreferredSize(new Dimension(1000, 300));
        J2TreePrinter printer = new J2TreePrinter(tree);
        printer.paginate(500, 700, 700);
        assertEquals(0.5, printer.usedScale, 1e-6);
        JTree small = new JTree();
        J2TreePrinter smallPrinter = new J2TreePrinter(small);
        smallPrinter.paginate(500, 700, 700);
        assertEquals(1, smallPrinter.usedScale, 1e-6);
    }

    @Test
    void panelTakesTheRestOfThePageOrTheNextWhicheverShrinksLess() {
        // The 400-high panel leaves 100 points, and fitting the 300-high panel there would need
        // scale 1/3. On the next page it fits unscaled, so it starts at 500 and the flow ends at
        // 800.
        J2FlowPrinter flow = new J2FlowPrinter();
        flow.addFlowable(new J2PanelPrinter(box(100, 400)));
        flow.addFlowable(new J2PanelPrinter(box(100, 300)));
        assertEquals(500 + 300, flow.layoutFlow(500, 500, 500), 1e-6, "the second panel goes to the next page whole");
        // After 100 points, the 900-high panel would scale to 400/900 in the rest of the page, or
        // to 500/900 on a new page. The larger scale wins, so it fills 500 to 1000.
        J2FlowPrinter tight = new J2FlowPrinter();
        J2PanelPrinter tall = new J2PanelPrinter(box(100, 900));
        tight.addFlowable(new J2PanelPrinter(box(100, 100)));
        tight.addFlowable(tall);
        assertEquals(500 + 500, tight.layoutFlow(500, 500, 500), 1e-6, "shrunk to a whole next page");
        assertEquals(500.0 / 900, tall.usedScale, 1e-6);
    }

    @Test
    void panelBreaksBetweenItsComponents() {
        // Three 100-high components stacked: the 250-high first page holds two of them (200), and
        // the 150-high second page holds the third, with no scaling.
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        for (int i = 0; i < 3; i++) {
            panel.add(box(100, 100));
        }
        J2PanelPrinter printer = new J2PanelPrinter(panel);
        printer.setPageRule(J2PanelPrinter.BREAK_ON_COMPONENTS);
        assertEquals(2, printer.paginate(500, 250, 150));
        assertEquals(200, printer.pages.get(0)[3], 1e-6);
        assertEquals(1, printer.usedScale, 1e-6);
    }

    @Test
    void pageEjectAndNestedFlowsStartNewPages() {
        J2FlowPrinter flow = new J2FlowPrinter();
        // The eject ends the first page early, so the second page begins at the first page's full
        // height, 300.
        flow.addFlowable(new VerticalGap());
        flow.addFlowable(new PageEject());
        flow.addFlowable(new HorizontalLine());
        assertEquals(2, flow.paginate(500, 300, 300));
        assertEquals(300, flow.pages.get(1)[2], 1e-6);

        // The first inner panel fits at 100 to 250. The second does not fit in the 50 left, so the
        // first page closes at 300 and the second panel takes 300 to 450.
        J2FlowPrinter inner = new J2FlowPrinter();
        inner.addFlowable(new J2PanelPrinter(box(100, 150)));
        inner.addFlowable(new J2PanelPrinter(box(100, 150)));
        J2FlowPrinter outer = new J2FlowPrinter();
        outer.addFlowable(new J2PanelPrinter(box(100, 100)));
        outer.addFlowable(inner);
        assertEquals(2, outer.paginate(500, 300, 300));
        assertEquals(300, outer.pages.get(0)[3], 1e-6, "the inner flow breaks where its page began");
        assertEquals(450, outer.pages.get(1)[3], 1e-6);
    }

    @Test
    void maximumPagesDownHoldsWithHeadingAndRowBreaks() {
        // 100 rows of 16 points make 1600 points. Two 500-point pages down need a scale near
        // 1000/1600, well above the scale one page would force.
        JTable table = new JTable(100, 2);
        table.setRowHeight(16);
        J2TablePrinter printer = new J2TablePrinter(table);
        printer.setMaximumPages(1, 2);
        assertEquals(2, printer.paginate(500, 500, 500));
        assertTrue(printer.usedScale > 0.9 * 1000 / printer.content.height, "shrunk no more than needed");
    }

    @Test
    void tableInFlowRepeatsItsHeadingOnEachPageItContinuesOn() {
        final List<Double> headings = new ArrayList<Double>();
        final double[] bottom = new double[1];
        JTable table = new JTable(40, 2);
        table.setRowHeight(20);
        J2FlowPrinter flow = new J2FlowPrinter();
        flow.addFlowable(new J2PanelPrinter(box(100, 100)));
        // The overrides record positions instead of drawing: the header's vertical offset, and the
        // bottom of the content's clip in page coordinates.
        flow.addFlowable(new J2TablePrinter(table) {
            void paintHeader(Graphics2D g) {
                headings.add(g.getTransform().getTranslateY());
            }

            void paintContent(Graphics2D g) {
                bottom[0] = g.getTransform().createTransformedShape(g.getClip()).getBounds2D().getMaxY();
            }
        });
        int n = flow.paginate(500, 300, 300);
        assertTrue(n > 2);
        Graphics2D g = new BufferedImage(500, 300, BufferedImage.TYPE_INT_RGB).createGraphics();
        // On every page after the first, the table continues. It must paint a heading at the
        // page's top and keep its rows within the 300-point page.
        for (int i = 1; i < n; i++) {
            headings.clear();
            flow.paintPage(g, i, 500, 300);
            assertTrue(headings.contains(0.0), "page " + (i + 1) + " has no heading at its top: " + headings);
            assertTrue(bottom[0] <= 300 + 1e-6, "rows run past page " + (i + 1) + " to " + bottom[0]);
        }
    }
}
