/*
 * An applet that shows an HTML text pane above a row holding a checkbox and Print, Print preview
 * and Page Setup buttons. Each button calls prep and then one printer action, so every action sees
 * the pane's text and the checkbox state as they are at click time. A single printer object is
 * created on first use and kept in a field for all later clicks.
 */
import com.wildcrest.j2printerworks.J2Printer14;
import com.wildcrest.j2printerworks.J2TextPrinter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextPane;

public class J2Printer14Applet extends JApplet{
  JTextPane pane;
  J2Printer14 printer;
  JCheckBox crossplatform;

  public void init() { 
    getContentPane().setLayout(new BorderLayout());

    pane = new JTextPane();
    pane.setSize(150,100);
    pane.setContentType("text/html");
    pane.setText(
      "<html>"+
      "<center><b><big>J2Printer14 Applet Test</big></b><br>"+
      "This is a basic test of <i>JDK 1.4 applet printing</i> using"+
      "<br><b>J2PrinterWorks</b> by <b>Sample Software Co.</b>"+
      "<br><font face=monospaced>http://www.vendor.example</font>"+
      "<br></center></html>");
    getContentPane().add(pane, BorderLayout.CENTER);
    JPanel panel = new JPanel();
    panel.setBackground(Color.white);

    // Starts selected, and no listener watches it; its state is read only inside prep.
    crossplatform = new JCheckBox("Cross-platform dialogs", true);
    crossplatform.setBackground(Color.white);
    panel.add(crossplatform);

    JButton printButton = new JButton("Print");
    JButton previewButton = new JButton("Print preview");
    JButton setupButton = new JButton("Page Setup");
    panel.add(printButton);
    panel.add(previewButton);
    panel.add(setupButton);
    getContentPane().add(panel, BorderLayout.SOUTH);
    printButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) { print(); }
    });
    previewButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) { preview(); }
    });
    setupButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) { setup(); }
    });
  }

  /**
   * Must run before every printer call, since it creates the printer on first use and then wraps
   * the pane's current content again on each call.
   */
  void prep() {
    if(printer==null) {
      printer = new J2Printer14();
    }
    printer.setPageable(new J2TextPrinter(pane));
    printer.setSeparatePrintThread(false);
    printer.setCrossPlatformDialogs(crossplatform.isSelected());
  }

  void print() {
    prep();
    printer.print();
  }

  void preview() {
    prep();
    // A fresh, never-shown JFrame serves as the dialog owner, and goes when the modal preview
    // closes.
    JFrame owner = new JFrame();
    printer.showPrintPreviewDialog(owner);
    owner.dispose();
  }

  void setup() {
    prep();
    // Since prep keeps reusing one printer, any page settings it keeps from this dialog carry into
    // later print and preview calls.
    printer.showPageSetupDialog();
  }
}
