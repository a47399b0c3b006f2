import com.wildcrest.j2printerworks.J2Printer;
import com.wildcrest.j2printerworks.J2TreePrinter;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JTree;

/**
 * This is the simplest example of printing a tree. It simply creates a tree,
 * shows it and prints it. The tree has a model that is the default model. No
 * content is added to the tree.
 */
class J2TreePrinterSimplestTest {

  /**
   * Creates a tree, shows it in a frame and prints it immediately. All rows
   * of the tree are expanded before printing.
   *
   * @param args ignored
   */
  public static void main(String[] args) {
    // Create the tree
    JTree tree = new JTree();
    // The row count is re-read on every pass, so rows revealed by each expansion are expanded too.
    for (int i = 0; i < tree.getRowCount(); i++) tree.expandRow(i);
    // Display the tree
    JFrame frame = new JFrame("J2TreePrinter test");
    // Width is fixed at 200; height keeps the preferred height measured after expanding all rows.
    tree.setPreferredSize(new Dimension(200, tree.getPreferredSize().height));
    frame.getContentPane().add(tree);
    frame.pack();
    frame.setVisible(true);
    // Create the stuff needed to print the tree
    J2TreePrinter printer = new J2TreePrinter(tree);
    J2Printer j2Printer = new J2Printer();
    // Execute
    j2Printer.setSeparatePrintThread(false);
    j2Printer.addPageable(printer);
    j2Printer.print();
    // The open frame would otherwise keep the program running.
    System.exit(0);
  }
}
