package com.wildcrest.j2printerworks;

import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.swing.SwingUtilities;

/**
 * A J2Printer for tests: its print dialog answers OK or Cancel as set, its jobs print PostScript
 * into memory, and it records the printing events.
 */
public class TestPrinter extends J2Printer14 {
    /** What the print dialog answers. */
    public boolean dialogAnswer = true;
    /** The PostScript of the last job. */
    public final ByteArrayOutputStream postScript = new ByteArrayOutputStream();
    /** The printing events, as "name" or "pageStart n". */
    public final List<String> events = new ArrayList<String>();

    /** A printer that does not print on a thread of its own. */
    public TestPrinter() {
        setSeparatePrintThread(false);
        addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                events.add(e.getNewValue() == null ? e.getPropertyName() : e.getPropertyName() + " " + e.getNewValue());
            }
        });
    }

    boolean printDialog(PrinterJob job) {
        return dialogAnswer;
    }

    void printJob(PrinterJob job) throws PrinterException {
        job.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
            DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0].getPrintService(postScript));
        job.print();
    }

    /** The page image, drawn on the event dispatch thread, as the programs ask for it. */
    public BufferedImage getPageImage(final int pageNumber, final double scale, final boolean outline, final boolean antialiased) {
        final BufferedImage[] image = new BufferedImage[1];
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    image[0] = TestPrinter.super.getPageImage(pageNumber, scale, outline, antialiased);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return image[0];
    }

    /** The number of pages in the last job's PostScript. */
    public int printedPages() {
        String ps = postScript.toString();
        int count = 0;
        for (int i = ps.indexOf("%%Page:"); i >= 0; i = ps.indexOf("%%Page:", i + 1)) {
            count++;
        }
        return count;
    }

    /** The number of pixels of page pageNumber, at scale 1, that are not white. */
    public int inkOnPage(int pageNumber) {
        BufferedImage image = getPageImage(pageNumber, 1, false, false);
        int ink = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if ((image.getRGB(x, y) & 0xffffff) != 0xffffff) {
                    ink++;
                }
            }
        }
        return ink;
    }
}
