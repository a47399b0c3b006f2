/*
 * Fills a JList with 100 numbered items and shows it in a frame, then wraps the list in a
 * J2ListPrinter added to a J2Printer and opens a full-scale print preview before exiting.
 */
import com.wildcrest.j2printerworks.J2ListPrinter;
import com.wildcrest.j2printerworks.J2Printer;

import javax.swing.JFrame;
import javax.swing.JList;

class J2ListPrinterSimplestTest
{
  public static void main(String[] args)
  {
    int itemCount = 100;
    String[] listItems = new String[itemCount];
    for(int i=0; i < itemCount; i++)
      listItems[i] = "This is JList item number " + (i+1);

    JList list = new JList(listItems);
    // pack() later sizes the frame to show 35 of the 100 rows.
    list.setVisibleRowCount(35);

    JFrame frame = new JFrame("J2ListPrinter test");
    frame.getContentPane().add(list);
    frame.pack();
    frame.setVisible(true);

    J2ListPrinter listPrinter = new J2ListPrinter(list);
    J2Printer printer = new J2Printer();
    printer.setSeparatePrintThread(false);
    printer.addPageable(listPrinter);
    printer.setPrintPreviewScale(1.0); // 100%

    // show print preview
    printer.showPrintPreviewDialog(frame);

    // The visible frame would otherwise keep the JVM running.
    System.exit(0);
  }

}
