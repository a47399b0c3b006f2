/*
 * Checks the printer's job behaviour. This covers the order of its events and what cancelling
 * leaves, how header and footer labels fill in page numbers and dates, and how margins and
 * orientation shape page formats. It also covers page images, the preview dialog's controls and
 * the state it leaves behind, the cross-platform print dialog's preset values, and panes and
 * components left unchanged by printing. Most tests drive a TestPrinter and read its recorded
 * events, PostScript buffer and rendered page images. list builds numbered JList data, and find
 * locates components by type and accessible name.
 */
package com.wildcrest.j2printerworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The print job, its events, its page formats, headers and footers, and the preview. */
class J2PrinterTest {
    /**
     * Items are numbered from 1, so list(3) shows "Item 1" to "Item 3".
     */
    static JList list(int items) {
        String[] texts = new String[items];
        for (int i = 0; i < items; i++) {
            texts[i] = "Item " + (i + 1);
        }
        return new JList(texts);
    }

    @Test
    void printsEachPageableFromANewPageWithEventsInOrder() {
        TestPrinter printer = new TestPrinter();
        printer.addPageable(new J2TextPrinter(J2TextPrinter.makeHTMLPane("<html>Short text</html>")));
        printer.addPageable(new J2ListPrinter(list(100)));
        // The page count is read before printing and must equal the number of pages actually
        // printed.
        int pages = printer.getPageable().getNumberOfPages();
        assertTrue(pages >= 3, "the list takes pages of its own: " + pages);
        printer.print();
        assertEquals(pages, printer.printedPages());
        // Expected order: the dialog answer, printingStart, one "pageStart n" per page in order,
        // then printingDone once. With 3 pages, events 0 to 5 are dialog, start, pageStart 1, 2,
        // 3, done.
        assertEquals("printDialogOK", printer.events.get(0));
        assertEquals("printingStart", printer.events.get(1));
        for (int n = 1; n <= pages; n++) {
            assertEquals("pageStart " + n, printer.events.get(1 + n));
        }
        assertEquals(Arrays.asList("printingDone"), printer.events.subList(pages + 2, printer.events.size()));
    }

    @Test
    void cancelInThePrintDialogPrintsNothing() {
        TestPrinter printer = new TestPrinter();
        // A cancelled dialog must leave only the cancel event and write no PostScript at all.
        printer.dialogAnswer = false;
        printer.addPageable(new J2ListPrinter(list(5)));
        printer.print();
        assertEquals(Arrays.asList("printDialogCanceled"), printer.events);
        assertEquals(0, printer.postScript.size());
    }

    @Test
    void headersAndFootersFillInPageNumbersAndDates() {
        // The expected year uses the same pattern carried between the ||| markers, while ###
        // becomes the page number, 7 here.
        String year = new SimpleDateFormat("yyyy").format(new Date());
        assertEquals("Page 7 of " + year, PrintDocument.label("Page ### of |||yyyy|||", 7).getText());
        JLabel plain = new J2Label("<html><b>No markers</b></html>");
        // A label with no markers comes back as the same object, not a copy.
        assertSame(plain, PrintDocument.label(plain, 3));
        assertEquals("<html>p. 3</html>", PrintDocument.label(new J2Label("<html>p. ###</html>"), 3).getText());
        // An empty header string yields no label at all.
        assertEquals(null, PrintDocument.label("", 1));
    }

    @Test
    void htmlPanePrintsItsImagesAtOnce(@TempDir Path temp) throws Exception {
        // A 40 × 30 solid red GIF is written to disk and referenced by file URI from the HTML.
        BufferedImage red = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        Graphics g = red.getGraphics();
        g.setColor(Color.red);
        g.fillRect(0, 0, 40, 30);
        File file = temp.resolve("red.gif").toFile();
        ImageIO.write(red, "gif", file);
        TestPrinter printer = new TestPrinter();
        printer.addPageable(new J2TextPrinter(J2TextPrinter.makeHTMLPane("<html><img src=\"" + file.toURI() + "\"></html>")));
        BufferedImage page = printer.getPageImage(1, 1, false, false);
        int reds = 0;
        for (int y = 0; y < page.getHeight(); y++) {
            for (int x = 0; x < page.getWidth(); x++) {
                reds += (page.getRGB(x, y) & 0xffffff) == 0xff0000 ? 1 : 0;
            }
        }
        // Exactly 1200 pure red pixels in the first rendering means the image was loaded before
        // drawing and drawn at its own size.
        assertEquals(40 * 30, reds);
    }

    @Test
    void marginsStandOnTheRotatedPageInLandscape() {
        J2Printer printer = new J2Printer();
        // Margins are in inches: 0.5, 1, 0.25 and 0.75 become 36, 72, 18 and 54 points. So the
        // imageable width is the page width minus 108 and the imageable height is the page height
        // minus 72.
        printer.setLeftMargin(0.5);
        printer.setRightMargin(1);
        printer.setTopMargin(0.25);
        printer.setBottomMargin(0.75);
        PageFormat portrait = printer.pageFormat(PageFormat.PORTRAIT);
        PageFormat landscape = printer.pageFormat(PageFormat.LANDSCAPE);
        // Both orientations must give the same numbers, so the margins apply to the page as it is
        // seen, after rotation.
        for (PageFormat pf : new PageFormat[] {portrait, landscape}) {
            assertEquals(36, pf.getImageableX(), 0.01);
            assertEquals(18, pf.getImageableY(), 0.01);
            assertEquals(pf.getWidth() - 108, pf.getImageableWidth(), 0.01);
            assertEquals(pf.getHeight() - 72, pf.getImageableHeight(), 0.01);
        }
        // The landscape page is the portrait page turned, so its width is the portrait height.
        assertEquals(portrait.getHeight(), landscape.getWidth(), 0.01);
        assertEquals(portrait.getImageableWidth(), printer.getBodyWidth(), 0.01);
    }

    @Test
    void eachPageableKeepsItsOwnOrientation() {
        J2Printer printer = new J2Printer();
        J2ListPrinter wide = new J2ListPrinter(list(3));
        wide.setOrientation(PageFormat.LANDSCAPE);
        printer.addPageable(new J2ListPrinter(list(3)));
        printer.addPageable(wide);
        // Three items fit on one page, so page index 0 belongs to the first list and index 1 to
        // the landscape list.
        assertEquals(PageFormat.PORTRAIT, printer.getPageable().getPageFormat(0).getOrientation());
        assertEquals(PageFormat.LANDSCAPE, printer.getPageable().getPageFormat(1).getOrientation());
    }

    @Test
    void pageImagesAreDrawnAtScaleAndBlankPastTheEnd() {
        TestPrinter printer = new TestPrinter();
        printer.addPageable(new J2ListPrinter(list(5)));
        PageFormat pf = printer.getPageable().getPageFormat(0);
        // At half scale with the outline on, the width is rounded up from half the page width and
        // the corner pixel is black.
        BufferedImage half = printer.getPageImage(1, 0.5, true, true);
        assertEquals((int) Math.ceil(pf.getWidth() * 0.5), half.getWidth());
        assertEquals(0, half.getRGB(0, 0) & 0xffffff, "the outline");
        assertTrue(printer.inkOnPage(1) > 0);
        // Asking for a page past the last one gives a blank page rather than an error.
        assertEquals(0, printer.inkOnPage(2));
    }

    @Test
    void previewStepsThroughPagesAndTellsWhereItClosed() {
        J2Printer printer = new J2Printer();
        printer.addPageable(new J2ListPrinter(list(150)));
        printer.setPrintPreviewScale(0.5);
        PrintPreviewDialog preview = new PrintPreviewDialog(null, printer);
        // Taking the first JLabel in tree order relies on it being the page-number label.
        JLabel label = (JLabel) find(preview.getContentPane(), JLabel.class, null);
        assertTrue(label.getText().startsWith("Page 1 of "));
        ((AbstractButton) find(preview.getContentPane(), AbstractButton.class, ">")).doClick();
        ((AbstractButton) find(preview.getContentPane(), AbstractButton.class, "Two pages")).doClick();
        assertTrue(label.getText().startsWith("Pages 2-3 of "), label.getText());
        JComboBox zoom = (JComboBox) find(preview.getContentPane(), JComboBox.class, null);
        // A zoom of 0 is rejected and the box goes back to the last valid value, 50% for a scale
        // of 0.5.
        zoom.setSelectedItem("0");
        assertEquals("50%", zoom.getSelectedItem(), "a zoom of 0 goes back to the last");
        ((AbstractButton) find(preview.getContentPane(), AbstractButton.class, "Close")).doClick();
        // After Close, the printer holds the page, scale and two-page mode the preview ended in.
        assertEquals(2, printer.getCurrentPrintPreviewPageNumber());
        assertEquals(0.5, printer.getCurrentPrintPreviewScale());
        assertTrue(printer.isCurrentPrintPreviewTwoPageDisplay());
    }

    @Test
    void previewDrawsTextNoWiderThanItWasLaidOut() {
        String text = "This is a basic test of text drawn in the preview";
        TestPrinter printer = new TestPrinter();
        // Footers are removed so their ink cannot widen the measured span of the text.
        printer.clearFooters();
        // Each font size adds one more pageable, so size 10 is on page 1 and size 16 on page 7,
        // rendered at scale 2.
        for (int size = 10; size <= 16; size++) {
            JLabel label = new JLabel(text);
            label.setFont(new Font("Serif", Font.PLAIN, size));
            label.setPreferredSize(new Dimension(450, 40));
            printer.addPageable(new J2PanelPrinter(label));
            BufferedImage image = printer.getPageImage(size - 9, 2, false, true);
            int left = image.getWidth();
            int right = 0;
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    if ((image.getRGB(x, y) & 0xffffff) != 0xffffff) {
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                    }
                }
            }
            int laidOut = label.getFontMetrics(label.getFont()).stringWidth(text);
            // The drawn span, from the leftmost to the rightmost non-white pixel, may be at most
            // twice the laid-out width plus 2 pixels; a 300-pixel string allows 602.
            assertTrue(right - left + 1 <= laidOut * 2 + 2, (right - left + 1) + " pixels for " + laidOut + " at 200%");
        }
    }

    @Test
    void crossPlatformPrintDialogOffersTheWholeDocumentInThePrintersOrientation() throws Exception {
        final J2Printer14 printer = new J2Printer14();
        // The attribute set asks for landscape and pages 1 to 2; portrait is set on the printer
        // afterwards, and the dialog must show the later choice.
        printer.setPrintRequestAttributeSet(new HashPrintRequestAttributeSet(
            new PrintRequestAttribute[] {OrientationRequested.LANDSCAPE, new PageRanges(1, 2)}));
        printer.setOrientation(PageFormat.PORTRAIT);
        printer.addPageable(new J2ListPrinter(list(150)));
        final PrinterJob job = PrinterJob.getPrinterJob();
        job.setPageable(printer.getPageable());
        // printDialog blocks until the dialog closes, so it runs on its own thread while this
        // thread finds and reads the dialog.
        new Thread() {
            public void run() {
                printer.printDialog(job);
            }
        }.start();
        Dialog dialog = null;
        // Polls up to 200 times at 50 ms for a showing dialog that has a "To" page field, and
        // stops as soon as one is found.
        for (int i = 0; dialog == null && i < 200; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                boolean print = w instanceof Dialog && w.isShowing() && find(w, JFormattedTextField.class, "To") != null;
                dialog = print ? (Dialog) w : dialog;
            }
        }
        String to = ((JFormattedTextField) find(dialog, JFormattedTextField.class, "To")).getText();
        boolean portrait = ((AbstractButton) find(dialog, AbstractButton.class, "Portrait")).isSelected();
        ((AbstractButton) find(dialog, AbstractButton.class, "Cancel")).doClick();
        // The "To" field must hold the last page of this job, not the 2 from the attribute set.
        assertEquals(String.valueOf(printer.getPageable().getNumberOfPages()), to, "the pages of an earlier job are gone");
        assertTrue(portrait, "the orientation set since the attributes");
    }

    /** The first component of a type, with the accessible name (a button's text) when text is not null. */
    static Component find(Container c, Class type, String text) {
        // Each child is tested before its own subtree is searched, so the first match in
        // depth-first order wins.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(child.getAccessibleContext().getAccessibleName()))) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void textPaneIsNotChangedByCloningPrint() {
        JTextPane pane = J2TextPrinter.makeHTMLPane("<html>Some text to print</html>");
        // The pane is given a fixed size so any change made by printing would show up after the
        // job.
        pane.setSize(100, 40);
        TestPrinter printer = new TestPrinter();
        printer.addPageable(new J2TextPrinter(pane));
        assertTrue(printer.inkOnPage(1) > 0);
        assertEquals(100, pane.getWidth());
        // After printing from the default cloned copy, the original pane keeps its width and its
        // text.
        assertNotEquals(0, pane.getDocument().getLength());
    }

    @Test
    void componentNeverShownPrintsAsItWouldShow() {
        JScrollPane scroll = new JScrollPane(new JTable(4, 4));
        // The 83-pixel height leaves room for the header row but not for all four table rows.
        scroll.setPreferredSize(new Dimension(400, 83));
        JPanel panel = new JPanel();
        panel.add(scroll);
        // paginate lays out a panel that was never shown, after which the scroll pane must have a
        // column header and a visible vertical scroll bar.
        new J2PanelPrinter(panel).paginate(500, 700, 700);
        assertTrue(scroll.getColumnHeader() != null, "the table's heading row");
        assertTrue(scroll.getVerticalScrollBar().isVisible(), "four rows do not fit below it");
    }

    @Test
    void livePaneInAScrollPaneReflowsToThePageAndComesBack() {
        // 300 words are far more than fit on one line of a 200-pixel pane.
        StringBuilder html = new StringBuilder("<html>");
        for (int i = 0; i < 300; i++) {
            html.append("word ");
        }
        JTextPane pane = J2TextPrinter.makeHTMLPane(html.append("</html>").toString());
        // The viewport is sized as well, so the later check on the pane's parent has a known size
        // to compare.
        new JScrollPane(pane).getViewport().setSize(200, 100);
        pane.setSize(200, 100);
        J2TextPrinter live = new J2TextPrinter(pane);
        // With cloning off, the live pane itself is laid out and printed.
        live.setCloningUsed(false);
        TestPrinter printer = new TestPrinter();
        printer.addPageable(live);
        BufferedImage page = printer.getPageImage(1, 1, false, false);
        int right = 0;
        // Ink at x of 400 or more in the upper half means lines were reflowed to the page width,
        // wider than the 200-pixel viewport.
        for (int y = 0; y < page.getHeight() / 2; y++) {
            for (int x = 400; x < page.getWidth(); x++) {
                right += (page.getRGB(x, y) & 0xffffff) != 0xffffff ? 1 : 0;
            }
        }
        assertTrue(right > 0, "the text runs past the viewport's width");
        // Printing the live pane must restore both the pane and its viewport to 200 × 100.
        assertEquals(new Dimension(200, 100), pane.getSize());
        assertEquals(new Dimension(200, 100), pane.getParent().getSize());
    }
}
