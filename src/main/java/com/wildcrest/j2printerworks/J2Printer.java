package com.wildcrest.j2printerworks;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

/**
 * Runs print jobs of a document made of Pageables, each starting on a new page, and previews
 * them. It holds the page format, the margins and the headers and footers that its J2Pageables
 * follow where they set none of their own.
 */
public class J2Printer {
    final List<Pageable> pageables = new ArrayList<Pageable>();
    PageFormat pageFormat;
    double leftMargin = 1;
    double rightMargin = 1;
    double topMargin = 1;
    double bottomMargin = 1;
    /** [1] for a Pageable's first page, [0] for its other pages; left, center, right. */
    final Object[][] headers = new Object[2][3];
    final Object[][] footers = {{null, "Page ###", null}, {null, "Page ###", null}};
    int headerStyle = 1;
    int footerStyle = 1;
    boolean separatePrintThread = true;
    Frame parentFrame;
    private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);
    double printPreviewScale = 0.75;
    int printPreviewPageNumber = 1;
    boolean printPreviewTwoPageDisplay;
    double currentPrintPreviewScale = 0.75;
    int currentPrintPreviewPageNumber = 1;
    boolean currentPrintPreviewTwoPageDisplay;
    Dialog printPreviewPageSetupDialog;

    /** A printer on the default page format, with 1 inch margins and "Page ###" centered below. */
    public J2Printer() {
        pageFormat = PrinterJob.getPrinterJob().defaultPage();
    }

    /** Adds a Pageable at the end of the document. */
    public void addPageable(Pageable pageable) {
        pageables.add(pageable);
    }

    /** Makes pageable the whole document. */
    public void setPageable(Pageable pageable) {
        pageables.clear();
        pageables.add(pageable);
    }

    /** Empties the document. */
    public void clearPageable() {
        pageables.clear();
    }

    /** The whole document as one Pageable, laid out as this printer is set when first asked. */
    public Pageable getPageable() {
        return new PrintDocument(this, pageables);
    }

    /** Prints the document after the print dialog; printing runs on its own thread if so set. */
    public void print() {
        final PrinterJob job = PrinterJob.getPrinterJob();
        job.setPageable(getPageable());
        if (!printDialog(job)) {
            fire("printDialogCanceled", null);
            return;
        }
        fire("printDialogOK", null);
        job.setPageable(getPageable());
        if (separatePrintThread) {
            new Thread() {
                public void run() {
                    runJob(job);
                }
            }.start();
        } else {
            runJob(job);
        }
    }

    /** Makes pageable the document and prints it as print() does. */
    public void print(Pageable pageable) {
        setPageable(pageable);
        print();
    }

    /** Whether print() returns at once and prints on a thread of its own (true by default). */
    public void setSeparatePrintThread(boolean separate) {
        separatePrintThread = separate;
    }

    boolean printDialog(PrinterJob job) {
        return job.printDialog();
    }

    void printJob(PrinterJob job) throws PrinterException {
        job.print();
    }

    /** Prints the job's document between the printingStart and printingDone events. */
    void runJob(PrinterJob job) {
        fire("printingStart", null);
        try {
            printJob(job);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
        fire("printingDone", null);
    }

    /** Shows the page dialog; what is chosen there becomes this printer's paper, orientation and margins. */
    public void showPageSetupDialog() {
        PageFormat before = pageFormat(-1);
        PageFormat chosen = PrinterJob.getPrinterJob().pageDialog(before);
        if (chosen != before) {
            setPageFormat(chosen);
        }
    }

    /** Takes the paper, orientation and margins of a format chosen in a page dialog. */
    void setPageFormat(PageFormat chosen) {
        pageFormat = chosen;
        leftMargin = chosen.getImageableX() / 72;
        topMargin = chosen.getImageableY() / 72;
        rightMargin = (chosen.getWidth() - chosen.getImageableX() - chosen.getImageableWidth()) / 72;
        bottomMargin = (chosen.getHeight() - chosen.getImageableY() - chosen.getImageableHeight()) / 72;
    }

    /** The page format with this printer's margins, in orientation, or this printer's when -1. */
    PageFormat pageFormat(int orientation) {
        PageFormat pf = new PageFormat();
        Paper paper = pageFormat.getPaper();
        int o = orientation < 0 ? pageFormat.getOrientation() : orientation;
        pf.setOrientation(o == PageFormat.PORTRAIT ? PageFormat.PORTRAIT : PageFormat.LANDSCAPE);
        double w = paper.getWidth();
        double h = paper.getHeight();
        double l = leftMargin * 72;
        double r = rightMargin * 72;
        double t = topMargin * 72;
        double b = bottomMargin * 72;
        if (pf.getOrientation() == PageFormat.PORTRAIT) {
            paper.setImageableArea(l, t, Math.max(1, w - l - r), Math.max(1, h - t - b));
        } else {
            paper.setImageableArea(t, r, Math.max(1, w - t - b), Math.max(1, h - r - l));
        }
        pf.setPaper(paper);
        return pf;
    }

    /** Sets the left margin in inches. */
    public void setLeftMargin(double inches) {
        leftMargin = inches;
    }

    /** Sets the right margin in inches. */
    public void setRightMargin(double inches) {
        rightMargin = inches;
    }

    /** Sets the top margin in inches. */
    public void setTopMargin(double inches) {
        topMargin = inches;
    }

    /** Sets the bottom margin in inches. */
    public void setBottomMargin(double inches) {
        bottomMargin = inches;
    }

    /** The left margin in inches. */
    public double getLeftMargin() {
        return leftMargin;
    }

    /** The right margin in inches. */
    public double getRightMargin() {
        return rightMargin;
    }

    /** The top margin in inches. */
    public double getTopMargin() {
        return topMargin;
    }

    /** The bottom margin in inches. */
    public double getBottomMargin() {
        return bottomMargin;
    }

    /** The width between the margins, in points, in this printer's orientation. */
    public double getBodyWidth() {
        return pageFormat(-1).getImageableWidth();
    }

    /** The orientation, PageFormat.LANDSCAPE or PORTRAIT. */
    public int getOrientation() {
        return pageFormat.getOrientation();
    }

    /** Sets the orientation, PageFormat.LANDSCAPE or PORTRAIT. */
    public void setOrientation(int orientation) {
        PageFormat pf = (PageFormat) pageFormat.clone();
        pf.setOrientation(orientation);
        pageFormat = pf;
    }

    /** Sets the center header, a String or a JLabel, of every page. */
    public void setCenterHeader(Object header) {
        headers[0][1] = header;
        headers[1][1] = header;
    }

    /** The center header of pages after a Pageable's first. */
    public Object getCenterHeader() {
        return headers[0][1];
    }

    /** Sets the center footer, a String or a JLabel, of every page. */
    public void setCenterFooter(Object footer) {
        footers[0][1] = footer;
        footers[1][1] = footer;
    }

    /** The center footer of pages after a Pageable's first. */
    public Object getCenterFooter() {
        return footers[0][1];
    }

    /** Removes every header. */
    public void clearHeaders() {
        clear(headers);
    }

    /** Removes every footer. */
    public void clearFooters() {
        clear(footers);
    }

    private static void clear(Object[][] set) {
        for (int i = 0; i < set.length; i++) {
            for (int j = 0; j < set[i].length; j++) {
                set[i][j] = null;
            }
        }
    }

    /** Sets the header style: 0 none, 1 a line under it, 2 a box around it. */
    public void setHeaderStyle(int style) {
        headerStyle = style;
    }

    /** The header style. */
    public int getHeaderStyle() {
        return headerStyle;
    }

    /** Sets the footer style: 0 none, 1 a line above it, 2 a box around it. */
    public void setFooterStyle(int style) {
        footerStyle = style;
    }

    /** The footer style. */
    public int getFooterStyle() {
        return footerStyle;
    }

    /** Sets the owner of the dialogs this printer opens. */
    public void setParentFrame(Frame frame) {
        parentFrame = frame;
    }

    /** Turns the wait cursor on or off over component. */
    public static void setBusyCursor(Component component, boolean busy) {
        component.setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    /** Adds a listener for the printing events, such as a PrintingEventHandler. */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.addPropertyChangeListener(listener);
    }

    void fire(String event, Object value) {
        listeners.firePropertyChange(new PropertyChangeEvent(this, event, null, value));
    }

    /** Shows the modal print preview of the document over owner. */
    public void showPrintPreviewDialog(Frame owner) {
        new PrintPreviewDialog(owner != null ? owner : parentFrame, this).setVisible(true);
    }

    /** Makes pageable the document and shows its print preview over parent's window. */
    public void showPrintPreviewDialog(Component parent, Pageable pageable) {
        setPageable(pageable);
        Window owner = parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
        new PrintPreviewDialog(owner != null ? owner : parentFrame, this).setVisible(true);
    }

    /** Sets the scale the next preview opens with, 1.0 for 100%. */
    public void setPrintPreviewScale(double scale) {
        printPreviewScale = scale;
    }

    /** Sets the page, from 1, the next preview opens on. */
    public void setPrintPreviewPageNumber(int pageNumber) {
        printPreviewPageNumber = pageNumber;
    }

    /** Sets whether the next preview opens showing two pages side by side. */
    public void setPrintPreviewTwoPageDisplay(boolean twoPages) {
        printPreviewTwoPageDisplay = twoPages;
    }

    /** The page the last preview showed when it closed. */
    public int getCurrentPrintPreviewPageNumber() {
        return currentPrintPreviewPageNumber;
    }

    /** The scale the last preview showed when it closed. */
    public double getCurrentPrintPreviewScale() {
        return currentPrintPreviewScale;
    }

    /** Whether the last preview showed two pages when it closed. */
    public boolean isCurrentPrintPreviewTwoPageDisplay() {
        return currentPrintPreviewTwoPageDisplay;
    }

    /** Sets the dialog the preview's Page Setup shows, instead of the page dialog. */
    public void setPrintPreviewPageSetupDialog(Dialog dialog) {
        printPreviewPageSetupDialog = dialog;
    }

    /** Page pageNumber, from 1, of the document drawn on white paper at scale; blank past the end. */
    public BufferedImage getPageImage(int pageNumber, double scale, boolean outline, boolean antialiased) {
        PrintDocument document = new PrintDocument(this, pageables);
        PageFormat pf = document.sheetFormat(pageNumber - 1);
        BufferedImage image = new BufferedImage((int) Math.ceil(pf.getWidth() * scale),
            (int) Math.ceil(pf.getHeight() * scale), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        document.paintSheet(g, pageNumber - 1, scale, outline, antialiased);
        g.dispose();
        return image;
    }

    /** Writes image as a JPEG file. */
    public void saveImageToJPEG(BufferedImage image, String fileName) {
        try {
            ImageIO.write(image, "jpg", new File(fileName));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
