/*
 * Fills five Swing components with sample content and wraps each in a matching printer. The
 * printers and a horizontal line are chained into one J2FlowPrinter, so they print one after
 * another. A J2Printer takes the flow printer as a pageable and prints it on the calling thread,
 * and then the program exits.
 */
import com.wildcrest.j2printerworks.HorizontalLine;
import com.wildcrest.j2printerworks.J2FlowPrinter;
import com.wildcrest.j2printerworks.J2ListPrinter;
import com.wildcrest.j2printerworks.J2PanelPrinter;
import com.wildcrest.j2printerworks.J2Printer;
import com.wildcrest.j2printerworks.J2TablePrinter;
import com.wildcrest.j2printerworks.J2TextPrinter;
import com.wildcrest.j2printerworks.J2TreePrinter;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.JTree;

//	Print some GUI components on paper.
//	Show the simplest way to set up that printing.
//
class J2FlowPrinterSimplestTest {
	public static void main(String[] args) {

		System.out.println("\nJ2FlowPrinter test started...");

		//	fill simple GUI components for printing
		//
		JTextPane textPane = new JTextPane();
		// The content type is set before setText, so the markup is parsed as HTML and not shown as
		// literal tags.
		textPane.setContentType("text/html");
		textPane.setText(
		"<html>"+
		"Here are two lines of <b>HTML text</b>" +
		"<br>that <i>will</i> be printed"+
		"</html>"
		);

		Object[] colHeads = {"This", "is", "a", "JTable"};
		Object[][] tableData = {
			{"table", "", "", ""},
			{"", "data", "", ""},
			{"", "", "goes", ""},
			{"", "", "", "here"}
		};
		JTable table = new JTable(tableData, colHeads);
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setSize(new Dimension(250, 83));

		JTree tree = new JTree();
		// getRowCount is read again on each pass and grows as rows expand, so child rows that
		// appear are expanded too, opening the whole tree.
		for (int ii = 0; ii < tree.getRowCount(); ii++) {
			tree.expandRow(ii);
		}

		String[] items = new String[6];
		for (int ii = 0; ii < items.length; ii++) {
			items[ii] = "This is JList item number "+(ii+1);
		}
		JList itemList = new JList(items);

		JPanel panel = new JPanel();
		panel.add(new JLabel(
		"<html>" +
		"This text is <i>a JLabel</i>" +
		"<br>displayed inside"+
		"<font size=5> a JPanel</font>"+
		"</html>"
		));
		panel.setBackground(Color.white);
		panel.setPreferredSize(new Dimension(200, 75));

		//	set up J2FlowPrinter print guts & print
		//
		J2FlowPrinter flowPrinter = new J2FlowPrinter();

		// The order of the addFlowable calls sets the order of the items on paper.
		flowPrinter.addFlowable(new J2TextPrinter(textPane));
		flowPrinter.addFlowable(new J2TablePrinter(table));
		flowPrinter.addFlowable(new J2TreePrinter(tree));
		flowPrinter.addFlowable(new J2ListPrinter(itemList));
		flowPrinter.addFlowable(new J2PanelPrinter(panel));
		flowPrinter.addFlowable(new HorizontalLine());

		J2Printer j2Printer = new J2Printer();
		// With false, print() runs on this thread, so System.exit below does not end a job still
		// in progress.
		j2Printer.setSeparatePrintThread(false);
		j2Printer.addPageable(flowPrinter);
		j2Printer.print();

		System.out.println("\n...J2FlowPrinter test completed");
		System.exit(0);
	}
}
