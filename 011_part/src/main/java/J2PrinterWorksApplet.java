/*
 * Builds an applet that shows an HTML text pane above a row of three buttons, which print, preview
 * or open page setup for the pane's content. Each button handler first calls prep, which creates
 * one shared J2Printer on first use and binds a new J2TextPrinter to the pane. Printing is
 * configured with separate print threading turned off.
 */
import com.wildcrest.j2printerworks.J2Printer;
import com.wildcrest.j2printerworks.J2TextPrinter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextPane;

public class J2PrinterWorksApplet extends JApplet {

	JTextPane pane;
	/**
	 * Stays null until the first button press, when prep creates it; later presses reuse it.
	 */
	J2Printer printer;

	public void init() {

		getContentPane().setLayout(new BorderLayout());
		pane = new JTextPane();
		pane.setSize(150,100);
		// The content type is set before setText so the markup renders as HTML instead of showing
		// as literal tags.
		pane.setContentType("text/html");
		pane.setText("<html><center><b><big>J2PrinterWorks Applet Test</big></b><br>This is a basic test of" +
			" <i>Java applet printing</i> using<br><b>J2PrinterWorks</b> by <b>Wildcrest Associates</b><br>" +
			"<font face=monospaced>" +
			"http://www.wildcrest.com</font><br></center></html>");
		getContentPane().add(pane,BorderLayout.CENTER);
		JPanel mainPanel = new JPanel();
		mainPanel.setBackground(Color.white);
		JButton printButton = new JButton("Print");
		JButton printPreviewButton = new JButton("Print preview");
		JButton pageSetupButton = new JButton("Page Setup");
		mainPanel.add(printButton);
		mainPanel.add(printPreviewButton);
		mainPanel.add(pageSetupButton);
		getContentPane().add(mainPanel,BorderLayout.SOUTH);
		printButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				print();
			}
		});
		printPreviewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				preview();
			}
		});
		pageSetupButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				setup();
			}
		});
	}

	// Creates the printer once and points it at the current text pane content
	void prep() {
		if (printer == null)
			printer = new J2Printer();
		// A new pageable is bound on every call, even when the printer already exists, so the
		// output reflects the pane's text at click time.
		printer.setPageable(new J2TextPrinter(pane));
		printer.setSeparatePrintThread(false);
	}

	void print() {
		prep();
		printer.print();
	}

	void preview() {
		prep();
		// A throwaway frame serves as the dialog's owner and is disposed right after the call.
		JFrame owner = new JFrame();
		printer.showPrintPreviewDialog(owner);
		owner.dispose();
	}
	
	void setup() {
		prep();
		printer.showPageSetupDialog();
	}
}
