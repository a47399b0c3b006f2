/*
 * Shows an HTML form in a Swing window and lets the user preview and print it, including the
 * values they typed. main fills the shared static pane and frame, then wires a button whose
 * listener passes that pane to a J2TextPrinter and opens a preview dialog owned by the frame. A
 * separate static print method sends a pane through the standard PrinterJob using the Content
 * adapter.
 */
import com.wildcrest.j2printerworks.J2Printer;
import com.wildcrest.j2printerworks.J2TextPrinter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
  * This class implements a window showing a Java HTML form for printing test.
  */
public class J2TextPrinterHTMLFormTest {
	static JTextPane pane;
	static JFrame frame;

	/**
	 * Shows the HTML form in a window with a "Print Preview" button.
	 */ 
	public static void main(String args[]) {
		pane = new JTextPane();
		pane.setContentType("text/html");

		// fill the pane with an HTML form
		pane.setText("<html><H2>J2TextPrinter HTML form printing test<p>This window shows a Java JTextPane defined using HTML.  The HTML includes several fields of a typical form that a user might be expected to fill out.  In order for the values entered by the user to be included when the JTextPane is printed, J2TextPrinter provides a \"direct print\" option.  <p>Here is the form.  You can enter values in fields, then hit \"Print Preview\" to view and print the form.<br><form><b>Name:</b><br><input type=\"text\" name=\"text1\" size=\"15\" value=\"Initial value\"><br><br><b>Email address:</b><br><input type=\"text\" name=\"text2\" size=\"15\"><br><br><b>Male:</b> <input type=\"radio\" name=\"radio1\" align=\"top\"> &nbsp;&nbsp;&nbsp;&nbsp;<b>Female:</b> <input type=\"radio\" name=\"radio1\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<b>Interests:</b> &nbsp;&nbsp;<font size=-1>Programming:</font><input type=\"checkbox\" name=\"checkbox1\">&nbsp;&nbsp;&nbsp;<font size=-1>Computers:</font><input type=\"checkbox\" name=\"checkbox2\"><br><font size=-1>The default radio button & checkbox backgrounds are gray.  If you figure out how to change them, let me know.</font><br><br><b>Comments:</b><br><textarea name=\"textarea1\" rows=\"4\" cols=\"35\"></textarea><p>The J2TextPrinter direct print mode prints the JTextPane in WYSIWYG mode (i.e. the text is not reflowed) even if you call setWYSIWYG(false), and it does not clone the JTextPane even if you call setCloningUsed(true).  Direct print provides no thread safety, so if you have setSeparatePrintThread(true), you must leave the JTextPane alone from the time you call print() until printing completes.<html>");

		// The pane's preferred width is taken from a default J2Printer's body width, so the form
		// is laid out about as wide as the printed body and direct printing, which does not reflow
		// text, still fits the page.
		int width = (int)new J2Printer().getBodyWidth();
		pane.setPreferredSize(new Dimension(width, 600));

		// Add the JTextPane and a "Print Preview" button
		frame = new JFrame("Printing test");
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(new JScrollPane(pane), BorderLayout.CENTER);
		AbstractButton button = new JButton("Print Preview");
		frame.getContentPane().add(button, BorderLayout.SOUTH);
		// The frame uses the same width, with 100 pixels more height than the pane's preferred 600
		// to leave room for the button.
		frame.setSize(width, 700);
		frame.setVisible(true);

		// On click of the "Print Preview" button, show the print preview dialog.
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A new printer and text printer are built on each click, so settings from an
				// earlier preview are not carried over.
				final J2Printer p = new J2Printer();
			
				J2TextPrinter tp = new J2TextPrinter();
				// Direct print is what puts the user's field entries on the page, and with it the
				// pane must be left alone until printing finishes.
				tp.setDirectPrint(true);
				tp.setPane(pane);
				p.setPageable(tp);
				tp.setHorizontalAlignment(-1);
			
				// One hundred percent size
				p.setPrintPreviewScale(1.0);
			
				// Show J2Printer's preprogrammed print preview dialog
				p.showPrintPreviewDialog(frame);
			} 
		});

		// Closing the window ends the whole program, not just the frame.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { 
				System.exit(0);
			}
		});
	}

	/**
	 * Use Java flavored PrinterJob to print the HTML form
	 */
	static void print(JTextPane pane) {
		PrinterJob job = PrinterJob.getPrinterJob();
		PageFormat pageFormat = job.defaultPage();
		// Content pairs the pane with the printer's default page format, and its print callback
		// draws within that format's imageable area.
		job.setPrintable(new Content(pane), pageFormat);	
		
		try {
			// A cancelled dialog returns false and nothing is printed.
			if (job.printDialog()) {
				job.print();
			}
		}
		catch(Exception ex) {
			// Print failures are only logged to standard error, so the caller is never told that
			// printing failed.
			ex.printStackTrace();
		}
	}
 }
