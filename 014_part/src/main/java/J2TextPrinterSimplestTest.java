/*
 * Shows a short HTML snippet in a small window, then wraps that text pane as a pageable and sends
 * it to J2Printer for printing.
 */
import com.wildcrest.j2printerworks.J2Printer;
import com.wildcrest.j2printerworks.J2TextPrinter;

import javax.swing.JFrame;
import javax.swing.JTextPane;

/**
 * Test for J2TextPrinter.
 */
 class  J2TextPrinterSimplestTest
{
    /**
     * Standalone app.
     */
    public static void main(String[] args)
    {
        JTextPane userText;
        JFrame mainFrame = new JFrame("J2TextPrinter test");

        userText = new JTextPane();
        // The content type must be set before setText so that the tags are rendered as HTML and
        // not shown as literal text.
        userText.setContentType("text/html");
        userText.setText("<html>Here are two lines of <b>HTML text</b><br>" +
                        "that <i>will</i> be printed</html>");

        mainFrame.getContentPane().add(userText);
        mainFrame.setSize(300, 200);
        mainFrame.setVisible(true);

        J2Printer j2Printer = new J2Printer();
        /* Convert the text pane to a Pageable */
        J2TextPrinter j2TextPrinter = new J2TextPrinter(userText);

        j2Printer.setSeparatePrintThread(false);
        j2Printer.addPageable(j2TextPrinter);
        j2Printer.print();

        // A visible JFrame keeps Swing's event thread alive, so the program needs an explicit exit
        // after print() returns.
        System.exit(0);
    }

}
