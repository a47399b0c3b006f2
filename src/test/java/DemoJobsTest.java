/*
 * Runs each demo program's print job end to end. Each test builds the Swing components the demo
 * builds and hands them to a printer as pageables or flowables. It then prints, renders a page
 * image or writes a file, and checks page counts, ink, pixel colours, status-label texts or the
 * file written. The static helpers at the bottom walk component trees to find fields, buttons and
 * dialogs, click buttons on the event thread, and record every text a label takes. Tests whose
 * calls block on a modal dialog make that call on another thread or with invokeLater, then poll
 * for the window. closeWindows runs after every test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wildcrest.j2printerworks.HorizontalLine;
import com.wildcrest.j2printerworks.J2FlowPrinter;
import com.wildcrest.j2printerworks.J2ListPrinter;
import com.wildcrest.j2printerworks.J2PanelPrinter;
import com.wildcrest.j2printerworks.J2Printer;
import com.wildcrest.j2printerworks.J2TablePrinter;
import com.wildcrest.j2printerworks.J2TextPrinter;
import com.wildcrest.j2printerworks.J2TreePrinter;
import com.wildcrest.j2printerworks.TestPrinter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test for each job of the demo programs, wired as the programs wire it; the print dialog
 * answers OK and the printer writes PostScript into memory.
 */
class DemoJobsTest {
    /**
     * JUnit gives each test a fresh directory, so images, PDFs and file trees written here never
     * collide between tests.
     */
    @TempDir
    Path temp;

    /**
     * Disposes every window a test left open, including demo frames and preview, setup or chooser
     * dialogs, so showing() in a later test cannot match a stale window.
     */
    @AfterEach
    void closeWindows() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /**
     * The content type is set before the text, so the string is parsed as HTML instead of being
     * shown as raw markup.
     */
    static JTextPane html(String text) {
        JTextPane pane = new JTextPane();
        pane.setContentType("text/html");
        pane.setText(text);
        return pane;
    }

    /**
     * getRowCount is read again on each pass because expanding a row inserts its children below
     * it, so rows that appear during the walk are reached and expanded too.
     */
    static void expandAll(JTree tree) {
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
    }

    @Test
    void textSimplestPrintsTwoLinesOnOnePage() {
        TestPrinter printer = new TestPrinter();
        printer.addPageable(new J2TextPrinter(html("<html>Here are two lines of <b>HTML text</b><br>that <i>will</i> be printed</html>")));
        printer.print();
        // Ink above 500 shows that the two HTML lines were actually drawn, not just that a page
        // was emitted.
        assertEquals(1, printer.printedPages());
        assertTrue(printer.inkOnPage(1) > 500);
    }

    @Test
    void treeSimplestPrintsEveryRowOnOnePage() {
        JTree tree = new JTree();
        expandAll(tree);
        // The default JTree model shows 16 rows once fully expanded; this confirms the premise
        // that the whole tree fits on the single page asserted below.
        assertEquals(16, tree.getRowCount());
        TestPrinter printer = new TestPrinter();
        printer.addPageable(new J2TreePrinter(tree));
        printer.print();
        assertEquals(1, printer.printedPages());
    }

    @Test
    void panelSimplestPrintsTheLabelInItsPanel() {
        JPanel panel = new JPanel();
        panel.add(new JLabel("<html>This is an example of <i>a JLabel</i><br>displayed inside a JPanel</html>"));
        TestPrinter printer = new TestPrinter();
        printer.addPageable(new J2PanelPrinter(panel));
        // The panel with the label is measured first. The pageable is then replaced by an empty
        // panel, so the difference in ink belongs to the label alone.
        int empty = printer.inkOnPage(1);
        printer.clearPageable();
        printer.print(new J2PanelPrinter(new JPanel()));
        // The labelled panel must leave at least 500 more units of ink than the empty one; the
        // page count refers to the empty panel's print.
        assertTrue(empty > printer.inkOnPage(1) + 500, "the label prints");
        assertEquals(1, printer.printedPages());
    }

    @Test
    void flowSimplestPrintsSixFlowablesBackToBack() {
        JTree tree = new JTree();
        expandAll(tree);
        // Six different kinds of flowable are stacked in one flow. All of them are small, so
        // together they must still fit on a single page.
        J2FlowPrinter flow = new J2FlowPrinter();
        flow.addFlowable(new J2TextPrinter(html("<html>Two lines<br>of text</html>")));
        flow.addFlowable(new J2TablePrinter(new JTable(new Object[][] {{"table", "", "", ""}}, new Object[] {"This", "is", "a", "JTable"})));
        flow.addFlowable(new J2TreePrinter(tree));
        flow.addFlowable(new J2ListPrinter(new JList(new String[] {"one", "two"})));
        flow.addFlowable(new J2PanelPrinter(new JPanel()));
        flow.addFlowable(new HorizontalLine());
        TestPrinter printer = new TestPrinter();
        printer.addPageable(flow);
        printer.print();
        assertEquals(1, printer.printedPages());
    }

    @Test
    void listSimplestPreviewHasItsHundredItemsOverSeveralPages() {
        String[] items = new String[100];
        for (int i = 0; i < items.length; i++) {
            items[i] = "This is JList item number " + (i + 1);
        }
        TestPrinter printer = new TestPrinter();
        printer.addPageable(new J2ListPrinter(new JList(items)));
        // The page count is read from the pageable without printing, as a preview would read it.
        int pages = printer.getPageable().getNumberOfPages();
        // Given these 100 items, at least three pages are expected.
        assertTrue(pages >= 3, "pages: " + pages);
        // Ink on the last counted page shows that the count is not padded with blank trailing
        // pages.
        assertTrue(printer.inkOnPage(pages) > 0);
    }

    @Test
    void graphicsPanelPreviewShowsItsDrawingAtFullSize() {
        TestPrinter printer = new TestPrinter();
        printer.addPageable(new J2PanelPrinter(new GraphicsPanel(new JFrame())));
        // The page is rendered at scale 1.0 so the drawing keeps its own pixel size.
        BufferedImage page = printer.getPageImage(1, 1.0, true, true);
        int yellow = 0;
        for (int y = 0; y < page.getHeight(); y++) {
            for (int x = 0; x < page.getWidth(); x++) {
                // The mask drops the alpha byte, so only fully saturated yellow pixels are
                // counted.
                if ((page.getRGB(x, y) & 0xffffff) == 0xffff00) {
                    yellow++;
                }
            }
        }
        // At least 24 × 24 yellow pixels means the bar was not shrunk to fit the page.
        assertTrue(yellow >= 24 * 24, "the yellow bar at 100%: " + yellow);
    }

    @Test
    void htmlFormPreviewShowsTheValuesTypedIntoIt() throws Exception {
        // The demo's main builds the form pane. The printer is then wired and both renders are
        // made inside one invokeAndWait, so the Swing work stays on the event thread.
        J2TextPrinterHTMLFormTest.main(new String[0]);
        final BufferedImage[] pages = new BufferedImage[2];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JTextPane pane = J2TextPrinterHTMLFormTest.pane;
                J2Printer printer = new J2Printer();
                J2TextPrinter tp = new J2TextPrinter();
                tp.setDirectPrint(true);
                tp.setPane(pane);
                printer.setPageable(tp);
                // Page 1 is rendered before and after an address is typed into the form's second
                // text field (index 1).
                pages[0] = printer.getPageImage(1, 1, false, false);
                ((JTextField) find(pane, JTextField.class, 1)).setText("somebody@example.org");
                pages[1] = printer.getPageImage(1, 1, false, false);
            }
        });
        // A single differing pixel is enough to show that the field's live value reaches the
        // printed page.
        assertTrue(differ(pages[0], pages[1]), "the typed value prints");
    }

    @Test
    void contentPrintsThePaneOnOnePage() throws Exception {
        JTextPane pane = html("<html>Form</html>");
        pane.setSize(300, 100);
        PageFormat pf = new PageFormat();
        // The image is as many pixels as the page has points, so the whole page fits at one pixel
        // per point.
        BufferedImage image = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
        Content content = new Content(pane);
        // Content reports exactly one page: index 0 exists and index 1 does not.
        assertEquals(Printable.PAGE_EXISTS, content.print(image.createGraphics(), pf, 0));
        assertEquals(Printable.NO_SUCH_PAGE, content.print(image.createGraphics(), pf, 1));
        // A new TYPE_INT_RGB image is all black, so any difference from one shows that something
        // was painted.
        assertTrue(differ(image, new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB)));
    }

    @Test
    void printToImageWritesThePageAtTheScaleAndNamesItByPage() throws Exception {
        J2PrintToImageTest app = new J2PrintToImageTest();
        // Typing the page number must rename the output to page2.jpg; the file name is then
        // pointed into the temp directory.
        app.JTextFieldPageNum.setText("2");
        assertEquals("page2.jpg", app.JTextFieldFileName.getText());
        app.JTextFieldFileName.setText(temp.resolve("page2.jpg").toString());
        app.JTextFieldScale.setText("0.5");
        app.JCheckBoxOutline.setSelected(false);
        // The button handler is called directly with a null event, as no click is needed to run
        // it.
        app.JButtonPrintToFile_actionPerformed(null);
        BufferedImage written = ImageIO.read(temp.resolve("page2.jpg").toFile());
        PageFormat pf = app.printer.getPageable().getPageFormat(0);
        // Image width is the page width times the scale, rounded up; for example, a 612-point-wide
        // page at 0.5 gives 306 pixels.
        assertEquals((int) Math.ceil(pf.getWidth() * 0.5), written.getWidth());
        // The corner pixel's blue channel above 200 means near white. With the outline box
        // unchecked, the corner is not drawn dark.
        assertTrue((written.getRGB(0, 0) & 0xff) > 200, "no outline");
    }

    @Test
    void treeApplicationReportsProgressAndPrintsANewDirectory() throws Exception {
        J2TreePrinterTestApplication app = new J2TreePrinterTestApplication();
        // The tree starts as a single directory holding one empty subdirectory, which must fit on
        // one page.
        Files.createDirectories(temp.resolve("a/b"));
        JTree tree = app.makeFileTree(temp.resolve("a").toString());
        app.expandAllRows(tree);
        J2TreePrinter treePrinter = new J2TreePrinter(tree);
        TestPrinter printer = new TestPrinter();
        // The app's printer is replaced before its progress handler is attached, so the handler's
        // messages land in JLabel1 while printing into memory.
        app.printer = printer;
        printer.addPropertyChangeListener(new J2TreePrinterTestApplication.MyPrintingEventHandler(app));
        printer.setPageable(treePrinter);
        assertEquals(1, printer.getPageable().getNumberOfPages());
        for (int i = 0; i < 200; i++) {
            Files.createFile(temp.resolve("a/b/file" + i));
        }
        // Only the model is taken from a freshly built tree. treePrinter keeps the same JTree
        // object, and setTree is called again after the rows change.
        tree.setModel(app.makeFileTree(temp.resolve("a").toString()).getModel());
        app.expandAllRows(tree);
        treePrinter.setTree(tree);
        // The recorder is attached before printing, so every status text is captured in order.
        List<String> shown = texts(app.JLabel1);
        printer.print(treePrinter);
        int pages = printer.printedPages();
        assertTrue(pages > 1, "the new rows print");
        // The progress messages must reach the final page in the form "Printing page N of N", with
        // N the number of pages printed.
        assertTrue(shown.contains("Printing page " + pages + " of " + pages), shown.toString());
        assertEquals("Printing done", app.JLabel1.getText());
    }

    @Test
    void treeApplicationPreviewPageSetupOpensTheDetailedDialog() throws Exception {
        final J2TreePrinterTestApplication app = new J2TreePrinterTestApplication();
        app.printer = new J2Printer();
        app.treePrinter = new J2TreePrinter(new JTree());
        // The preview dialog is modal and blocks the caller, so the button handler runs on its own
        // thread while this thread drives the dialog.
        Thread previewing = new Thread() {
            public void run() {
                app.JButton2_actionPerformed(null);
            }
        };
        previewing.start();
        final Window preview = showing(Dialog.class);
        // No wait here, because Page Setup opens another modal dialog that would keep
        // invokeAndWait from returning.
        click(preview, "Page Setup", false);
        Window setup = showing(J2TreePrinterPageSetupDialog.class);
        click(setup, "Cancel", true);
        click(preview, "Close", true);
        // The join has a timeout so a preview that never closes fails the assertion instead of
        // hanging the test.
        previewing.join(5000);
        assertTrue(!previewing.isAlive());
    }

    /** Waits for a showing window of the type. */
    static Window showing(Class type) throws InterruptedException {
        // Polls up to 100 times at 50 ms, giving a window about 5 seconds to appear.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                // Only windows that are showing match, so hidden or disposed instances of the type
                // are skipped.
                if (type.isInstance(w) && w.isShowing()) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getName() + " showed");
    }

    /** Clicks the button with the text in the window, on the event thread, waiting if wait. */
    static void click(Container window, final String text, boolean wait) throws Exception {
        // Buttons are searched depth-first in the order all() returns, and the first one whose
        // text matches is clicked.
        for (final Component c : all(window)) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                Runnable doClick = new Runnable() {
                    public void run() {
                        ((AbstractButton) c).doClick();
                    }
                };
                // Callers pass false when the click opens a modal dialog, since invokeAndWait
                // would not return until that dialog closed.
                if (wait) {
                    SwingUtilities.invokeAndWait(doClick);
                } else {
                    SwingUtilities.invokeLater(doClick);
                }
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    void tableApplicationLoadsItsIconsAndPrintsOnePageWide() {
        J2TablePrinterTestApplication app = new J2TablePrinterTestApplication();
        // The icon path is resolved against the working directory; a width above zero shows the
        // image file was found and loaded.
        assertTrue(app.getImageIcon("013_part" + File.separator + "images" + File.separator + "check.gif").getIconWidth() > 0);
        TestPrinter printer = new TestPrinter();
        app.printer = printer;
        printer.addPropertyChangeListener(new J2TablePrinterTestApplication.MyPrintingEventHandler(app));
        // The print button's handler runs directly; every page of the pageable must print, and the
        // status label must end at "Printing done".
        app.JButton1_actionPerformed(null);
        assertEquals(printer.getPageable().getNumberOfPages(), printer.printedPages());
        assertEquals("Printing done", app.JLabel1.getText());
    }

    @Test
    void tableApplicationNewDirectoryKeepsTheRowLabelsInLine() throws Exception {
        final J2TablePrinterTestApplication app = new J2TablePrinterTestApplication();
        for (int i = 0; i < 60; i++) {
            Files.createFile(temp.resolve("file" + i));
        }
        // The button opens a modal file chooser, so it is queued with invokeLater and the chooser
        // is found by polling for a dialog.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                app.JButton0_actionPerformed(null);
            }
        });
        // The first JFileChooser inside the dialog is taken (index 0).
        final JFileChooser chooser = (JFileChooser) find(showing(Dialog.class), JFileChooser.class, 0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Selecting the temp directory and approving both happen on the event thread, as
                // Swing requires.
                chooser.setSelectedFile(temp.toFile());
                chooser.approveSelection();
            }
        });
        // An empty task run with invokeAndWait returns only after every event queued before it has
        // run, so the table is loaded before it is read.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        // The row labels live in a separate table set as the scroll pane's row header view.
        JTable rowTable = (JTable) app.JScrollPane1.getRowHeader().getView();
        assertEquals(60, app.JTable1.getRowCount());
        assertEquals(60, rowTable.getRowCount());
        // Labels count from 1, so the last row, at index 59, reads "File: 60".
        assertEquals("File: 60", rowTable.getValueAt(59, 0));
        for (int row = 0; row < 60; row++) {
            // Each row header height must equal the main table's row height, or the labels would
            // drift out of line with their rows.
            assertEquals(rowTable.getRowHeight(row), app.JTable1.getRowHeight(row), "row " + row);
        }
        assertEquals(35, app.JTable1.getRowHeight(3));
    }

    @Test
    void printerWorksApplicationPrintsItsWideTableAcrossAndOnOnePage() throws Exception {
        List<String[]> rows = new ArrayList<String[]>();
        // The sample file is read relative to the working directory. Its first line is skipped as
        // a heading.
        BufferedReader in = new BufferedReader(new FileReader("012_part" + File.separator + "F100.txt"));
        in.readLine();
        for (String s = in.readLine(); s != null; s = in.readLine()) {
            // Each line is split on tabs into exactly 13 fields; a line with fewer fields makes
            // nextToken throw and fails the test.
            StringTokenizer st = new StringTokenizer(s, "\t");
            String[] row = new String[13];
            for (int i = 0; i < 13; i++) {
                row[i] = st.nextToken();
            }
            rows.add(row);
        }
        in.close();
        assertEquals(100, rows.size());
        String[] names = new String[13];
        for (int i = 0; i < 13; i++) {
            names[i] = "Column " + i;
        }
        // Only the first 50 of the 100 rows go into the table.
        JTable table = new JTable(rows.subList(0, 50).toArray(new String[0][]), names);
        // With auto-resize off, 13 columns of 85 pixels make the table 1105 pixels wide, more than
        // a page, so the landscape printer must split it across pages.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        for (int i = 0; i < 13; i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(85);
        }
        J2TablePrinter across = new J2TablePrinter(table);
        across.setOrientation(PageFormat.LANDSCAPE);
        across.setColumnHeaderPrinting(1);
        J2TablePrinter onOne = new J2TablePrinter(table);
        // The same table is squeezed onto at most one page wide and one page down, which the page
        // count checks after it is added.
        onOne.setMaximumPages(1, 1);
        // The application's static label, frame and printer are filled in directly, because its
        // main is not run and the handler has no other way to reach them.
        J2PrinterWorksTestApplication.status = new JLabel();
        J2PrinterWorksTestApplication.frame = new JFrame();
        TestPrinter printer = new TestPrinter();
        J2PrinterWorksTestApplication.printer = printer;
        printer.addPropertyChangeListener(new J2PrinterWorksTestApplication.MyPrintingEventHandler());
        printer.addPageable(onOne);
        assertEquals(1, printer.getPageable().getNumberOfPages());
        printer.addPageable(across);
        List<String> shown = texts(J2PrinterWorksTestApplication.status);
        printer.print();
        int pages = printer.printedPages();
        // One page for the squeezed table plus at least two across and two down for the wide one
        // gives at least 5.
        assertTrue(pages >= 5, "two pages across, more down: " + pages);
        // Page 2 is the first page of the wide table; its progress message must name the total
        // page count.
        assertTrue(shown.contains("Printing page 2 of " + pages), shown.toString());
        // The tree's root is named after the last element of the directory path.
        JTree tree = J2PrinterWorksTestApplication.makeFileTree("012_part" + File.separator + "images");
        assertEquals("images", tree.getModel().getRoot().toString());
    }

    @Test
    void crossPlatformTestPrintsALandscapeNumberTenEnvelope() throws Exception {
        // The demo's main sets up the printer, and the PDF is written on the event thread.
        J2Printer14CrossPlatformTest.main(new String[0]);
        final File pdf = temp.resolve("envelope.pdf").toFile();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                J2Printer14CrossPlatformTest.printer.printToPDF(pdf.getPath());
            }
        });
        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals(1, reader.getNumberOfPages());
        // A landscape Number 10 envelope is 9.5 by 4.125 inches, which is 684 by 297 points; a
        // tolerance of one point allows for rounding.
        assertEquals(684, reader.getPageSize(1).getWidth(), 1);
        assertEquals(297, reader.getPageSize(1).getHeight(), 1);
        assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).contains("Customer"));
    }

    @Test
    void psPdfTestWritesTheHtmlFileAsPostScriptAndPdf() throws Exception {
        J2Printer14PSPDF.main(new String[0]);
        final JTextPane pane = J2Printer14PSPDF.pane;
        final CountDownLatch loaded = new CountDownLatch(1);
        // The listener is attached before setPage, so the "page" event that marks the end of
        // loading cannot be missed.
        pane.addPropertyChangeListener("page", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                loaded.countDown();
            }
        });
        pane.setPage(new File("010_part" + File.separator + "test.html").toURI().toURL());
        // Up to 10 seconds are allowed for the HTML file to load before printing.
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        final File ps = temp.resolve("out.ps").toFile();
        final File pdf = temp.resolve("out.pdf").toFile();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                J2Printer14PSPDF.printer.printToPS(ps.getPath());
                J2Printer14PSPDF.printer.printToPDF(pdf.getPath());
            }
        });
        // ISO-8859-1 maps every byte to one character, so the header check sees the file's first
        // four bytes unchanged.
        assertTrue(new String(Files.readAllBytes(ps.toPath()), "ISO-8859-1").startsWith("%!PS"));
        PdfReader reader = new PdfReader(pdf.getPath());
        assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).contains("Test Page"));
    }

    @Test
    void printerWorksAppletPrintsItsPane() {
        J2PrinterWorksApplet applet = new J2PrinterWorksApplet();
        // init builds the applet's pane; its printer is then replaced before print is called.
        applet.init();
        TestPrinter printer = new TestPrinter();
        applet.printer = printer;
        applet.print();
        assertEquals(1, printer.printedPages());
    }

    @Test
    void printer14AppletPrintsWithEitherKindOfDialog() {
        J2Printer14Applet applet = new J2Printer14Applet();
        applet.init();
        TestPrinter printer = new TestPrinter();
        applet.printer = printer;
        // With the cross-platform box unchecked, the other print-dialog path is taken; the job
        // must still print and end with printingDone as its last event.
        applet.crossplatform.setSelected(false);
        applet.print();
        assertEquals(1, printer.printedPages());
        assertEquals("printingDone", printer.events.get(printer.events.size() - 1));
    }

    @Test
    void tableSetupDialogAppliesOnOkAndNothingOnCancel() throws Exception {
        J2Printer printer = new J2Printer();
        J2TablePrinter tablePrinter = new J2TablePrinter(new JTable(2, 2));
        // Cancel must leave the right margin at 1, OK must apply 0.5, and the tree dialog must
        // then change the same printer's margin again.
        answer(new J2TablePrinterPageSetupDialog(printer, tablePrinter), "0.5", "Cancel");
        assertEquals(1, printer.getRightMargin());
        answer(new J2TablePrinterPageSetupDialog(printer, tablePrinter), "0.5", "OK");
        assertEquals(0.5, printer.getRightMargin());
        answer(new J2TreePrinterPageSetupDialog(printer, new J2TreePrinter(new JTree())), "0.75", "OK");
        assertEquals(0.75, printer.getRightMargin());
    }

    /** Shows a modal page setup dialog, types into its right margin field and presses button. */
    static void answer(final Dialog dialog, final String rightMargin, final String button) throws Exception {
        // The dialog is made modal before it is shown, so show blocks the helper thread until a
        // button closes it.
        dialog.setModal(true);
        Thread shower = new Thread() {
            public void run() {
                dialog.show();
            }
        };
        shower.start();
        // The text can only be set once the dialog is on screen and its fields exist.
        while (!dialog.isShowing()) {
            Thread.sleep(20);
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((JTextField) find(dialog, JTextField.class, 1)).setText(rightMargin);
            }
        });
        click(dialog, button, true);
        // The join has a timeout so a dialog that stays open does not hang the test.
        shower.join(5000);
    }

    static List<String> texts(JLabel label) {
        // Returns a live list that keeps growing as the label changes; String.valueOf records a
        // null text as "null".
        final List<String> texts = new ArrayList<String>();
        label.addPropertyChangeListener("text", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                texts.add(String.valueOf(e.getNewValue()));
            }
        });
        return texts;
    }

    /**
     * Compares full ARGB values over a's size and stops at the first difference. b must be at
     * least as large as a, or getRGB throws.
     */
    static boolean differ(BufferedImage a, BufferedImage b) {
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                if (a.getRGB(x, y) != b.getRGB(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects every component depth-first, each parent before its own children. Swing components
     * count as Containers, so their children are included.
     */
    static List<Component> all(Container c) {
        List<Component> found = new ArrayList<Component>();
        for (Component child : c.getComponents()) {
            found.add(child);
            if (child instanceof Container) {
                found.addAll(all((Container) child));
            }
        }
        return found;
    }

    /** The index-th component of a type below c, in tree order. */
    static Component find(Container c, Class type, int index) {
        for (Component child : all(c)) {
            // Because && short-circuits, index only counts down on components of the type: index 0
            // gives the first match, 1 the second, and null is returned when there are too few.
            if (type.isInstance(child) && index-- == 0) {
                return child;
            }
        }
        return null;
    }
}
