import com.wildcrest.j2printerworks.J2PanelPrinter;
import com.wildcrest.j2printerworks.J2Printer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 A bare minimum example of printing a JPanel using the J2PrinterWorks
 classes.  (We use a JFrame too, but that's just to show the panel.)
**/
class J2PanelPrinterSimplestTest {

  public static void main(String args[]) {
    JPanel panel = new JPanel();
    JLabel label = new JLabel();
    label.setFont(new Font("Serif", Font.PLAIN, 14));
    label.setText("<html>" +
                  "This is an example of <i>a JLabel</i>" +
                  "<br>" +
                  "displayed inside <u>a JPanel</u> and" +
                  "<br>" +
                  "printed using <b>J2PrinterWorks</b>" +
                  "</html>");
    panel.add(label);
    panel.setBackground(Color.white);
    panel.setPreferredSize(new Dimension(200, 75));

    JFrame frame = new JFrame("J2PanelPrinter test");
    frame.getContentPane().add(panel);
    // pack() lays the panel out at 200x75 before printing.
    frame.pack();
    frame.setVisible(true);

    J2Printer printer = new J2Printer();
    // Printing stays on the calling thread, so print() returns only after it finishes and the exit
    // below cannot cut it short.
    printer.setSeparatePrintThread(false);
    printer.addPageable(new J2PanelPrinter(panel));
    printer.print();

    // The visible frame keeps the AWT event thread alive, so the program would not end without
    // this.
    System.exit(0);
  }
}
