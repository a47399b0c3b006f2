/*
 * Shows an HTML file in a Swing text pane and lets the user load another HTML file, open a print
 * preview, or print the pane to PostScript or PDF files. main sets up one shared J2Printer14 with
 * equal 0.25 margins on all four sides. It registers a J2TextPrinter built on the same pane the
 * window displays, then builds the window and its buttons. openFile and readFile both load into
 * that static pane. readFile therefore needs the pane to exist before it is called.
 */
import com.wildcrest.j2printerworks.J2Printer14;
import com.wildcrest.j2printerworks.J2TextPrinter;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

class J2Printer14PSPDF {
    static J2Printer14 printer; // our printer

    static JFrame frame;
    static JTextPane pane;

/**
 This test uses J2Printer14 to display a JTextPane in a print preview
 for the HTML file "test.html", and to print it to PostScript ("out.ps")
 or PDF ("out.pdf").
*/
    public static void main(String[] args) {
        printer = new J2Printer14();
        printer.setLeftMargin(.25);
        printer.setRightMargin(.25);
        printer.setTopMargin(.25);
        printer.setBottomMargin(.25);
        printer.setPrintPreviewScale(1.0);
        pane = new JTextPane();
        readFile("test.html");  // initial test.html...
        // The text printer wraps the very pane shown in the frame, not a separate copy.
        J2TextPrinter textPrinter = new J2TextPrinter(pane);
        textPrinter.setCloningUsed(false);
        printer.addPageable(textPrinter);

        frame = new JFrame("J2Printer14 printToPS and printToPDF tests");
        // Registered before any button can open the preview dialog.
        printer.setParentFrame(frame);
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add(new JScrollPane(pane), BorderLayout.CENTER);
        JPanel bp = new JPanel();
        JButton read = new JButton("Read .HTML file");
        JButton preview = new JButton("Print Preview");
        JButton printPS = new JButton("Print to PS");
        JButton printPDF = new JButton("Print to PDF (JDK 1.5)");
        bp.add(read);
        bp.add(preview);
        bp.add(printPS);
        bp.add(printPDF);
        frame.getContentPane().add(bp, BorderLayout.SOUTH);
        frame.setBounds(25, 25, 550, 700);
        frame.setVisible(true);

        // Process events...
        read.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openFile();
            }
        });

        preview.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printer.showPrintPreviewDialog(frame);
            }
        });

        printPS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // A relative name, so the output file lands beside wherever the program was
                // started.
                printer.printToPS("out.ps");
            }
        });

        printPDF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printer.printToPDF("out.pdf");
            }
        });

        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the window ends the whole JVM, not just the frame.
                System.exit(0);
            }
        });
    }

    /**
     * Starts at the current directory and is updated to each chosen directory, so the next dialog
     * reopens there.
     */
    static String rememberDir = ".";

    private static void openFile() {
        FileDialog fd = new FileDialog(frame);
        fd.setDirectory(rememberDir);
        fd.setFile("*.html; *.htm");
        fd.setTitle("Open HTML file");
        fd.setVisible(true);
        String directory = fd.getDirectory();
        String file = fd.getFile();
        // A null name or directory means the dialog was cancelled, and the pane and remembered
        // directory stay as they were.
        if (file == null || directory == null)
            return;
        rememberDir = directory;
        // For example, directory "/docs/" with file "a.html" loads "/docs/a.html".
        readFile(directory + file);
        frame.repaint();
    }

    private static void readFile(String name) {
        pane.setContentType("text/html");
        try {
            File f = new File(name);
            // setPage needs a URL, so the path is turned into a file: URL.
            URL url = f.toURL();
            pane.setPage(url);
        }
        catch (Exception e) {
            System.out.println("Exception reading file: " + e);
            e.printStackTrace();
        }
    }
}
