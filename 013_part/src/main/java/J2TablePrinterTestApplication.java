/*
 * Shows the files of one directory as a table, with each file's attributes as text or icons, and
 * sends that table to a J2TablePrinter for printing, preview and page setup. The constructor reads
 * the starting directory through readDirectory into eight column vectors and wraps them in
 * MyTableModel. It then sizes the columns with adjustColumnWidths and attaches a one-column row
 * header table that shares the main table's selection. The window and the model hold the same
 * vectors, so edits made through setValueAt change the window's attributes too. Button clicks go
 * through SymAction to one handler per button, and printing events come back through
 * MyPrintingEventHandler, which writes status text into JLabel1.
 */
import com.wildcrest.j2printerworks.J2Printer;
import com.wildcrest.j2printerworks.J2TablePrinter;
import com.wildcrest.j2printerworks.PrintingEventHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Date;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class J2TablePrinterTestApplication extends JFrame {
    public J2TablePrinterTestApplication() {
        getContentPane().setLayout(new BorderLayout(0, 0));
        // main sets the size to 640 by 480 after construction, which replaces this size.
        setSize(800, 527);
        JPanel0.setDoubleBuffered(false);
        JPanel0.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        getContentPane().add("North", JPanel0);
        JButton0.setText("New directory");
        // Every button gets the command "Print", but SymAction tells them apart by event source,
        // so the command string plays no part in dispatch.
        JButton0.setActionCommand("Print");
        JPanel0.add(JButton0);
        JScrollPane1.setOpaque(true);
        getContentPane().add("Center", JScrollPane1);
        // With auto-resize off, the preferred widths set in adjustColumnWidths hold and wide
        // tables scroll horizontally.
        JTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        JScrollPane1.getViewport().add(JTable1);
        JTable1.setFont(new Font("Dialog", Font.PLAIN, 11));
        JTable1.setBounds(0, 0, 0, 0);
        JPanel1.setAlignmentY(Component.TOP_ALIGNMENT);
        JPanel1.setLayout(new BoxLayout(JPanel1, BoxLayout.X_AXIS));
        getContentPane().add("South", JPanel1);
        JButton1.setText("Print");
        JButton1.setActionCommand("Print");
        JPanel1.add(JButton1);
        JButton2.setText("Print Preview");
        JButton2.setActionCommand("Print");
        JPanel1.add(JButton2);
        JButton3.setText("Simple Page Setup");
        JButton3.setActionCommand("Print");
        JPanel1.add(JButton3);
        JButton4.setText("Detailed Page Setup");
        JButton4.setActionCommand("Print");
        JPanel1.add(JButton4);
        JLabelSpacer.setText("  ");
        JPanel1.add(JLabelSpacer);
        JPanel1.add(JLabel1);
        JButton0.setFocusPainted(false);
        directory = new File(".");
        // On Windows the listing starts at the drive root instead of the working directory.
        if (System.getProperty("os.name").startsWith("Windows")) directory = new File("C:\\");
        // A wait cursor is shown while the directory is read, then the default one is restored.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The same array goes into attributes and into the model, so the window and the model
        // refer to the same eight vectors.
        attributes = readDirectory(directory);
        JTable1.setModel(new MyTableModel(this, attributes));
        adjustColumnWidths(JTable1);
        String contents[][] = rowLabels(JTable1.getRowCount());

        String header[] = {
            "My table"
        };
        // A one-column table shown as row header, sharing the main table's selection
        JTable rowTable = new JTable(contents, header);
        // With one selection model shared by both tables, selecting a row in either table selects
        // the same row in the other.
        JTable1.setSelectionModel(rowTable.getSelectionModel());
        rowTable.setBackground(Color.lightGray);
        rowTable.setColumnSelectionAllowed(false);
        rowTable.setCellSelectionEnabled(false);
        // The row header copies the column header's border, colours and font so that it looks like
        // a header rather than data.
        Component tableHeader = JTable1.getTableHeader();
        rowTable.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        rowTable.setForeground(tableHeader.getForeground());
        rowTable.setBackground(tableHeader.getBackground());
        rowTable.setFont(tableHeader.getFont());
        // The row header must get the same row heights as JTable1, or its labels drift away from
        // their rows.
        setRowHeights(rowTable);
        JViewport rowHeader = new JViewport();
        rowHeader.setView(rowTable);
        // Only the width of 50 pixels matters here, since the viewport's height follows the scroll
        // pane.
        rowHeader.setPreferredSize(new Dimension(50, 0));
        JScrollPane1.setRowHeader(rowHeader);
        // Putting the row table's header in the corner shows "My table" above the row labels.
        JScrollPane1.setCorner("UPPER_LEFT_CORNER", rowTable.getTableHeader());
        repaint();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        printer = new J2Printer();
        // Every printing event from this printer reaches MyPrintingEventHandler, which updates the
        // status label.
        printer.addPropertyChangeListener(new MyPrintingEventHandler(this));
        tablePrinter = new J2TablePrinter();
        // The table printer is bound to JTable1 once, here; choosing a new directory later swaps
        // only the table's model.
        tablePrinter.setTable(JTable1);
        SymAction lSymAction = new SymAction();
        JButton1.addActionListener(lSymAction);
        JButton2.addActionListener(lSymAction);
        JButton3.addActionListener(lSymAction);
        JButton4.addActionListener(lSymAction);
        JButton0.addActionListener(lSymAction);
        printer.setPrintPreviewScale(1.0D);
    }
    /**
     * Stores the data column by column: attributes[col] holds one column and the row index selects
     * an element in it. All vectors must be the same length, which readDirectory ensures by adding
     * one element to each vector per file.
     */
    static class MyTableModel extends AbstractTableModel {
        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            // The row count comes from column 0 alone, so an empty directory gives zero rows.
            return attributes[0].size();
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return attributes[col].elementAt(row);
        }

        public Class getColumnClass(int c) {
            // The class of the row-0 value picks the JTable renderer, for example Long for Length
            // and ImageIcon for the icon columns. An empty table falls back to Object because it
            // has no row 0.
            if (getRowCount() == 0) return Object.class;
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            return true;
        }

        public void setValueAt(Object value, int row, int col) {
            // This writes into the shared vector and then fires an update, so the table repaints
            // just that cell.
            attributes[col].setElementAt(value, row);
            fireTableCellUpdated(row, col);
        }

        String columnNames[];
        Vector attributes[];
        private final J2TablePrinterTestApplication application;

        MyTableModel(J2TablePrinterTestApplication application, Vector columnValues[]) {
            this.application = application;
            columnNames = (new String[] {
                "Name", "Length", "Last modified", "Directory", "Read", "Write", "Hidden", "Path"
            });
            attributes = columnValues;
        }
    }
	ImageIcon getImageIcon(String imageFileName)
	{
		// The path is resolved against the working directory, not the listed directory; for
		// example, working directory /app gives "/app/./images/check.gif".
		String proposedPath = new File(".").getAbsolutePath() + File.separator + imageFileName;
		return new ImageIcon(proposedPath);
	}	
    Vector[] readDirectory(File dir) {
        // There is one vector per column, in the same order as MyTableModel's column names.
        Vector columnValues[] = new Vector[8];
        ImageIcon checkmark = getImageIcon("images"+File.separator+"check.gif");
        ImageIcon ex = getImageIcon("images"+File.separator+"ex.gif");
        ImageIcon alert = getImageIcon("images"+File.separator+"red-ball.gif");
        ImageIcon yellow_alert = getImageIcon("images"+File.separator+"yellow-ball.gif");
        ImageIcon green_ball = getImageIcon("images"+File.separator+"green-ball.gif");
        ImageIcon white_ball = getImageIcon("images"+File.separator+"white-ball.gif");
        for(int j = 0; j < 8; j++) columnValues[j] = new Vector();

        String curDir = dir.getPath();
        String contents[] = dir.list();
        // File.list returns null when the path is not a readable directory; the empty array then
        // yields an empty table instead of an exception.
        if(contents == null) contents = new String[0];
        for(int i = 0; i < contents.length; i++) {
            File file = new File(curDir + File.separator + contents[i]);
            columnValues[0].addElement(file.getName());
            // Boxing the length as Long makes the column's class Long, so the table renders it as
            // a number.
            columnValues[1].addElement(new Long(file.length()));
            columnValues[2].addElement((new Date(file.lastModified())).toString());
            // Directories get the checkmark and other entries the white ball; read and write show
            // green or red; hidden files show the yellow ball.
            columnValues[3].addElement(file.isDirectory() ? checkmark : white_ball);
            columnValues[4].addElement(file.canRead() ? green_ball : alert);
            columnValues[5].addElement(file.canWrite() ? green_ball : alert);
            columnValues[6].addElement(file.isHidden() ? yellow_alert : white_ball);
            columnValues[7].addElement(file.getPath());
        }

        return columnValues;
    }

    /**
     * For each column, this renders one sample value with the default renderer for the column's
     * class. It sets the preferred width to the larger of that component's width and the column's
     * minimum plus 5. Text columns sample their longest string and other columns their row-0
     * value. The arrays assume exactly the eight columns of MyTableModel.
     */
    void adjustColumnWidths(JTable table) {
        // text columns are sized by their longest value
        boolean isText[] = {
            true, false, true, false, false, false, false, true
        };
        int minWidths[] = {
            33, 39, 77, 50, 35, 35, 40, 26
        };
        int columnCount = table.getColumnCount();
        for(int k = 0; k < columnCount; k++) {
            TableColumn tableColumn = table.getColumnModel().getColumn(k);
            // Column 0, for example, is never narrower than 33 + 5 = 38 pixels.
            int minWidth = minWidths[k] + 5;
            TableModel model = table.getModel();
            Object value = null;
            if(isText[k]) {
                String longest = "";
                // Longest means most characters, and ties keep the first one found, because only a
                // strictly longer string replaces it.
                for(int row = 0; row < model.getRowCount(); row++) if(((String)model.getValueAt(row, k)).length() > longest.length()) longest = (String)model.getValueAt(row, k);

                value = longest;
            } else if(model.getRowCount() > 0) {
                // In an empty table the value stays null, so the width comes from the renderer
                // drawing nothing or from the minimum.
                value = model.getValueAt(0, k);
            }
            TableCellRenderer renderer = table.getDefaultRenderer(model.getColumnClass(k));
            Component component = renderer.getTableCellRendererComponent(table, value, false, false, 0, k);
            // A Name column whose longest entry renders 120 pixels wide gets 120; if the entry
            // renders only 20 pixels wide, the column gets the minimum of 38.
            tableColumn.setPreferredWidth(Math.max(minWidth, component.getPreferredSize().width));
        }

    }

    JButton JButton0 = new JButton();
    JScrollPane JScrollPane1 = new JScrollPane();
    JTable JTable1 = new JTable();
    JPanel JPanel0 = new JPanel();
    JPanel JPanel1 = new JPanel();
    JButton JButton1 = new JButton();
    JButton JButton2 = new JButton();
    JButton JButton3 = new JButton();
    JButton JButton4 = new JButton();
    JLabel JLabelSpacer = new JLabel();
    JLabel JLabel1 = new JLabel();
    J2Printer printer;
    J2TablePrinter tablePrinter;
    File directory;
    Vector attributes[];
    /**
     * Turns J2Printer callbacks into status messages. printingStart must run before pageStart,
     * because it stores the page count that pageStart reports.
     */
    static class MyPrintingEventHandler extends PrintingEventHandler {
        public void printingStart() {
            application.showProgress("About to print...");
            totalPages = application.printer.getPageable().getNumberOfPages();
        }

        public void printingDone() {
            // The window is raised again after printing, since print dialogs can leave it behind
            // other windows.
            application.windowToFront();
            application.brieflyShowProgress("Printing done");
        }

        public void printDialogOK() {
            application.windowToFront();
            application.showProgress("Start printing...");
        }

        public void printDialogCanceled() {
            application.windowToFront();
            application.brieflyShowProgress("Printing canceled");
        }

        public void pageStart(int page) {
            application.showProgress("Printing page " + page + " of " + totalPages);
        }

        int totalPages;
        private final J2TablePrinterTestApplication application;

        MyPrintingEventHandler(J2TablePrinterTestApplication application) {
            this.application = application;
        }
    }
    final void showProgress(String s) {
        JLabel1.setText(s);
    }

    // shows the message and clears it again after a second
    private void brieflyShowProgress(String s) {
        // The wait runs on a separate thread so that the Swing event thread is not blocked, and
        // the clearing is posted back with invokeLater. The label is cleared even if another
        // message replaced this one within the second.
        showProgress(s);
        (new Thread() {
            public void run() {
                try {
                    Thread.sleep(1000L);
                } catch(Exception exception) { }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        showProgress(" ");
                    }

                });
            }
        }).start();
    }

    void windowToFront() {
        toFront();
    }

    /**
     * Builds the window, makes closing it end the program, then sets the title and size before
     * showing it.
     */
    public static void main(String args[]) {
        J2TablePrinterTestApplication application = new J2TablePrinterTestApplication();
        application.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        application.setTitle("J2TablePrinter Test Application");
        application.setSize(640, 480);
        application.show();
    }

    /**
     * Dispatches by comparing the event source with each button, so one listener serves all five
     * buttons.
     */
    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object source = event.getSource();
            if(source == JButton1) JButton1_actionPerformed(event); else
            if(source == JButton2) JButton2_actionPerformed(event); else
            if(source == JButton3) JButton3_actionPerformed(event); else
            if(source == JButton4) JButton4_actionPerformed(event); else
            if(source == JButton0) JButton0_actionPerformed(event);
        }
    }

    /**
     * Sets the table printer's page limits and then prints through printer, whose events drive the
     * status label.
     */
    void JButton1_actionPerformed(ActionEvent event) {
        tablePrinter.setMaximumPages(1, 0);
        printer.print(tablePrinter);
    }

    /**
     * The preview gets the same detailed setup dialog as the Detailed Page Setup button, and the
     * same page limits as Print.
     */
    void JButton2_actionPerformed(ActionEvent event) {
        Dialog pageSetupDialog = new J2TablePrinterPageSetupDialog(printer, tablePrinter);
        pageSetupDialog.setModal(true);
        pageSetupDialog.setTitle("Page Setup");
        tablePrinter.setMaximumPages(1, 0);
        printer.setPrintPreviewPageSetupDialog(pageSetupDialog);
        printer.showPrintPreviewDialog(this, tablePrinter);
    }

    /**
     * J2Printer's own page setup dialog is used here, and the window is brought back to the front
     * afterwards.
     */
    void JButton3_actionPerformed(ActionEvent event) {
        printer.showPageSetupDialog();
        windowToFront();
    }

    void JButton4_actionPerformed(ActionEvent event) {
        Dialog pageSetupDialog = new J2TablePrinterPageSetupDialog(printer, tablePrinter);
        pageSetupDialog.setModal(true);
        pageSetupDialog.setTitle("Page Setup");
        // Because the dialog is modal, show blocks until the user closes it.
        pageSetupDialog.show();
    }

    /**
     * Lets the user pick a new directory, then rebuilds the table from it. The chooser opens at
     * the parent of the current directory so that the current one shows as an entry. At a root
     * such as C:\, which has no parent, it opens at the directory itself.
     */
    void JButton0_actionPerformed(ActionEvent event) {
        JFileChooser fileChooser = new JFileChooser();
        if(directory.getParent() == null) fileChooser.setCurrentDirectory(directory); else
            fileChooser.setCurrentDirectory(new File(directory.getParent()));
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setDialogTitle("Select a directory then Open");
        int result = fileChooser.showOpenDialog(getParent());
        // Anything but approve leaves the current listing in place.
        if(result != JFileChooser.APPROVE_OPTION) return;
        File selected = fileChooser.getSelectedFile();
        // Picking the directory that is already shown does nothing, so the table is not rebuilt.
        if(selected.equals(directory)) return;
        directory = selected;
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        attributes = readDirectory(directory);
        JTable1.setModel(new MyTableModel(this, attributes));
        adjustColumnWidths(JTable1);
        // The new model resets the row heights, so the row header gets one label per new row and
        // both tables get the same row heights again.
        JTable rowTable = (JTable)JScrollPane1.getRowHeader().getView();
        // The row header gets a fresh model with one label per row of the new listing.
        rowTable.setModel(new DefaultTableModel(rowLabels(JTable1.getRowCount()), new String[] {"My table"}));
        setRowHeights(rowTable);
        repaint();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    // One label per row, numbered from 1: row 0 reads "File: 1".
    String[][] rowLabels(int rowcount) {
        // Each row is replaced by a new one-element array; a count of zero returns an empty array.
        String contents[][] = new String[rowcount][1];
        for (int k = 0; k < rowcount; k++) contents[k] = new String[] {"File: " + (k + 1)};
        return contents;
    }

    /**
     * Sets rows 3, 7 and 13 to 35, 25 and 40 pixels in both tables. Each label therefore stays
     * level with its data row; for example, row 3 is 35 pixels high in both tables.
     */
    void setRowHeights(JTable rowTable) {
        JTable1.setRowHeight(3, 35);
        rowTable.setRowHeight(3, 35);
        JTable1.setRowHeight(7, 25);
        rowTable.setRowHeight(7, 25);
        JTable1.setRowHeight(13, 40);
        rowTable.setRowHeight(13, 40);
    }


}
