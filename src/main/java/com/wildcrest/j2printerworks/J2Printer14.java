package com.wildcrest.j2printerworks;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

/**
 * A J2Printer that prints with a set of print request attributes, shows either Java's
 * cross-platform dialogs or the platform's own, and prints to PostScript and PDF files.
 */
public class J2Printer14 extends J2Printer {
    private PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
    private boolean crossPlatformDialogs = true;

    /** Sets the attributes for dialogs and printing; the page format follows them. */
    public void setPrintRequestAttributeSet(PrintRequestAttributeSet attributes) {
        this.attributes = attributes;
        pageFormat = PrinterJob.getPrinterJob().getPageFormat(attributes);
    }

    /** Whether Java's cross-platform dialogs show (true by default) or the platform's own. */
    public void setCrossPlatformDialogs(boolean crossPlatform) {
        crossPlatformDialogs = crossPlatform;
    }

    boolean printDialog(PrinterJob job) {
        if (!crossPlatformDialogs) {
            return super.printDialog(job);
        }
        if (!job.printDialog(currentAttributes())) {
            return false;
        }
        setPageFormat(job.getPageFormat(attributes));
        return true;
    }

    /** The attributes, set to this printer's paper, orientation and margins and cleared of an old page range. */
    private PrintRequestAttributeSet currentAttributes() {
        PageFormat pf = pageFormat(-1);
        Paper paper = pf.getPaper();
        attributes.add(pf.getOrientation() == PageFormat.PORTRAIT ? OrientationRequested.PORTRAIT : OrientationRequested.LANDSCAPE);
        attributes.add(MediaSize.findMedia((float) (paper.getWidth() / 72), (float) (paper.getHeight() / 72), MediaSize.INCH));
        attributes.add(new MediaPrintableArea((float) (paper.getImageableX() / 72), (float) (paper.getImageableY() / 72),
            (float) (paper.getImageableWidth() / 72), (float) (paper.getImageableHeight() / 72), MediaPrintableArea.INCH));
        attributes.remove(PageRanges.class);
        return attributes;
    }

    void printJob(PrinterJob job) throws PrinterException {
        if (crossPlatformDialogs) {
            job.print(attributes);
        } else {
            job.print();
        }
    }

    /** Shows the page dialog, the cross-platform one with the attributes if so set. */
    public void showPageSetupDialog() {
        if (!crossPlatformDialogs) {
            super.showPageSetupDialog();
            return;
        }
        PageFormat chosen = PrinterJob.getPrinterJob().pageDialog(currentAttributes());
        if (chosen != null) {
            setPageFormat(chosen);
        }
    }

    /** Prints the document as PostScript into the file, without a dialog. */
    public void printToPS(String fileName) {
        StreamPrintServiceFactory[] factories = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
            DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript");
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPrintService(factories[0].getPrintService(out));
            job.setPageable(getPageable());
            runJob(job);
        } catch (IOException | PrinterException e) {
            e.printStackTrace();
        }
    }

    /** Prints the document as PDF into the file, a PDF page for each page, without a dialog. */
    public void printToPDF(String fileName) {
        Pageable document = getPageable();
        Document pdf = new Document();
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            PdfWriter writer = PdfWriter.getInstance(pdf, out);
            fire("printingStart", null);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                PageFormat pf = document.getPageFormat(i);
                pdf.setPageSize(new Rectangle((float) pf.getWidth(), (float) pf.getHeight()));
                if (i == 0) {
                    pdf.open();
                } else {
                    pdf.newPage();
                }
                Graphics2D g = writer.getDirectContent().createGraphics((float) pf.getWidth(), (float) pf.getHeight());
                document.getPrintable(i).print(g, pf, i);
                g.dispose();
            }
            if (!pdf.isOpen()) {
                pdf.open();
            }
            pdf.close();
            fire("printingDone", null);
        } catch (IOException | DocumentException | PrinterException e) {
            e.printStackTrace();
        }
    }
}
