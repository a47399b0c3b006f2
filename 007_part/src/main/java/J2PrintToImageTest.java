/*
 * Lists the entries of one directory in a Swing table and renders a chosen page of that table's
 * printout to an image, which is saved as a JPEG and shown in a new window. The constructor lays
 * out the controls, reads the directory into eight parallel column vectors wrapped by
 * MyTableModel, sizes the columns, then attaches the table to a J2TablePrinter that becomes the
 * J2Printer's pageable. The page, scale and file name fields and the outline flag are read only
 * when the print button is clicked. Editing the page field rewrites the file name field, and the
 * checkbox keeps the shared outline flag in step.
 */
import com.wildcrest.j2printerworks.ImagePanel;
import com.wildcrest.j2printerworks.J2Printer;
import com.wildcrest.j2printerworks.J2TablePrinter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Date;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class J2PrintToImageTest extends JFrame {

    public J2PrintToImageTest() {
        //{{INIT_CONTROLS
        getContentPane().setLayout(new BorderLayout(0, 0));
        setSize(800, 527);
        setVisible(false);
        JScrollPane1.setOpaque(true);
        getContentPane().add("Center", JScrollPane1);
        // With auto-resize off, the preferred widths set later by adjustColumnWidths are kept as
        // they are, and the scroll pane scrolls sideways instead of squeezing columns.
        JTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        JScrollPane1.getViewport().add(JTable1);
        JTable1.setFont(new Font("Dialog", Font.PLAIN, 11));
        JTable1.setBounds(0, 0, 0, 0);
        JPanel1.setAlignmentY(Component.TOP_ALIGNMENT);
        JPanel1.setLayout(new BoxLayout(JPanel1, BoxLayout.X_AXIS));
        getContentPane().add("South", JPanel1);
        JButtonPrintToFile.setText("Print to File");
        JButtonPrintToFile.setActionCommand("Print");
        JPanel1.add(JButtonPrintToFile);
        JLabelSpacer1.setText("    ");
        JPanel1.add(JLabelSpacer1);
        JLabel1.setText("Page:");
        JPanel1.add(JLabel1);
        JLabel1.setFont(new Font("Dialog", Font.BOLD, 11));
        JTextFieldPageNum.setText("1");
        JTextFieldPageNum.setColumns(3);
        JPanel1.add(JTextFieldPageNum);
        JLabelSpacer2.setText("    ");
        JPanel1.add(JLabelSpacer2);
        JLabel2.setText("Scale:");
        JPanel1.add(JLabel2);
        JLabel2.setFont(new Font("Dialog", Font.BOLD, 11));
        JTextFieldScale.setText("1.0");
        JTextFieldScale.setColumns(3);
        JPanel1.add(JTextFieldScale);
        JLabelSpacer3.setText("    ");
        JPanel1.add(JLabelSpacer3);
        JCheckBoxOutline.setText("Draw outline");
        JCheckBoxOutline.setActionCommand("Draw outline");
        // Starts selected to match the initial true value of the outline field.
        JCheckBoxOutline.setSelected(true);
        JPanel1.add(JCheckBoxOutline);
        JCheckBoxOutline.setFont(new Font("Dialog", Font.BOLD, 11));
        JLabelSpacer4.setText("    ");
        JPanel1.add(JLabelSpacer4);
        JLabel3.setText("File name:");
        JPanel1.add(JLabel3);
        JLabel3.setFont(new Font("Dialog", Font.BOLD, 11));
        JTextFieldFileName.setText("page1.jpg");
        JTextFieldFileName.setColumns(20);
        JPanel1.add(JTextFieldFileName);
        //}}

        directory = new File(".");
        // On Windows the listing starts at the root of drive C; elsewhere it uses the working
        // directory.
        if (System.getProperty("os.name").startsWith("Windows"))
            directory = new File("C:\\");
        // The wait cursor covers the directory scan and layout, and is reset once pack has
        // finished.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The field and the model share the same vectors, so cell edits made through the model
        // show up in attributes too.
        attributes = readDirectory(directory);
        JTable1.setModel(new MyTableModel(this, attributes));
        // Must run after setModel, because widths are measured from model values; it expects at
        // least one entry, since row 0 is read.
        adjustColumnWidths(JTable1);
        pack();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));


        //Table printing
        printer = new J2Printer();
        // The table printer wraps JTable1, so every page later drawn by printer.getPageImage is a
        // page of this table's printout.
        tablePrinter = new J2TablePrinter();
        tablePrinter.setTable(JTable1);
        tablePrinter.setMaximumPages(1, 0);
        printer.setPageable(tablePrinter);


        //{{REGISTER_LISTENERS
        SymAction lSymAction = new SymAction();
        JButtonPrintToFile.addActionListener(lSymAction);
        SymItem lSymItem = new SymItem();
        JCheckBoxOutline.addItemListener(lSymItem);
        // Every insert or removal in the page field rebuilds the file name, so any name typed by
        // hand is replaced on the next page edit.
        JTextFieldPageNum.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent event) {
                updateFileName();
            }

            public void insertUpdate(DocumentEvent event) {
                updateFileName();
            }

            public void removeUpdate(DocumentEvent event) {
                updateFileName();
            }
        });
        //}}

        //Exit when window close clicked.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
                System.exit(0);
            }
        });
    }

    public J2PrintToImageTest(String title) {
        this();
        setTitle(title);
    }

    //Update filename when pagenum is updated
    void updateFileName() {
        // The page text is used verbatim, so "3" gives "page3.jpg" and an empty field gives
        // "page.jpg".
        JTextFieldFileName.setText("page" + JTextFieldPageNum.getText() + ".jpg");
    }

    /**
     * Column-major storage: attributes[col] holds column col, and the row count comes from column
     * 0, which stays valid because readDirectory appends to all eight vectors together.
     */
    static class MyTableModel extends AbstractTableModel {
        String[] columnNames;
        Vector[] attributes;
        private final J2PrintToImageTest owner;

        MyTableModel(J2PrintToImageTest owner, Vector[] attributes) {
            this.owner = owner;
            columnNames = new String[]
                    {"Name", "Length", "Last modified", "Directory", "Read", "Write", "Hidden", "Path"};
            this.attributes = attributes;
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return (attributes[0].size());
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return attributes[col].elementAt(row);
        }

        public Class getColumnClass(int c) {
            // The class comes from row 0's value, so Length is Long and the flag columns are
            // ImageIcon; this makes JTable choose its number and icon renderers for them.
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            return (true);
        }

        public void setValueAt(Object value, int row, int col) {
            // Replaces the element in the shared column vector, then fires the update so the view
            // repaints that cell.
            attributes[col].setElementAt(value, row);
            fireTableCellUpdated(row, col);
        }
    }

    ImageIcon getImageIcon(String path) {
        // The path is resolved by getResource relative to this class's location on the classpath.
        return (new ImageIcon(getClass().getResource(path)));
    }

    Vector[] readDirectory(File dir) {
        Vector[] v = new Vector[8];
        ImageIcon check = getImageIcon("images/check.gif");
        ImageIcon ex = getImageIcon("images/ex.gif");
        ImageIcon red = getImageIcon("images/red-ball.gif");
        ImageIcon yellow = getImageIcon("images/yellow-ball.gif");
        ImageIcon green = getImageIcon("images/green-ball.gif");
        ImageIcon white = getImageIcon("images/white-ball.gif");

        for (int column = 0; column < 8; column++)
            v[column] = (new Vector());
        String path = dir.getPath();
        String[] files = dir.list();

        for (int loop = 0; loop < files.length; loop++) {
            // Rebuilds each entry's full path from the directory path and the name returned by
            // list.
            String longPath = path + File.separator + files[loop];
            File file = new File(longPath);
            v[0].addElement(file.getName());
            // The length is boxed as Long, so getColumnClass reports a numeric column.
            v[1].addElement(new Long(file.length()));
            v[2].addElement(new Date(file.lastModified()).toString());
            // Icon columns encode flags: check or white for directory, green or red for read and
            // write, yellow or white for hidden.
            v[3].addElement(file.isDirectory() ? check : white);
            v[4].addElement(file.canRead() ? green : red);
            v[5].addElement(file.canWrite() ? green : red);
            v[6].addElement(file.isHidden() ? yellow : white);
            v[7].addElement(file.getPath());
        }

        return (v);
    }

    void adjustColumnWidths(JTable table) {

        // Columns sized by their longest string, and minimum widths
        boolean check[] = {true, false, true, false, false, false, false, true};
        // check marks the string columns (Name, Last modified, Path) that are scanned for their
        // longest value; the others measure only row 0, which suits icon columns whose cells are
        // all the same size.
        int width[] = {33, 39, 77, 50, 35, 35, 40, 26};

        for (int column = 0; column < table.getColumnCount(); column++) {
            TableColumn tableColumn = table.getColumnModel().getColumn(column);

            // Adds 5 pixels of padding to each base width before it is compared.
            width[column] += 5;

            // Use the width of the widest cell in the column, if necessary
            TableModel model = table.getModel();
            Object value;

            if (check[column]) {
                value = "";

                // Chooses the longest string by character count, then measures it in pixels below;
                // for example, between "a.txt" and "readme.md" it picks "readme.md".
                for (int row = 0; row < model.getRowCount(); row++)
                    if (((String) model.getValueAt(row, column)).length() > ((String) value).length())
                        value = model.getValueAt(row, column);
            } else
                value = model.getValueAt(0, column);

            // Takes the larger of the padded base width and the renderer's preferred width for the
            // chosen value, so a Name column with base 33 never goes below 38.
            width[column] = Math.max(width[column],
                    table.getDefaultRenderer(model.getColumnClass(column)).
                            getTableCellRendererComponent(table, value, false, false,
                                    0, column).getPreferredSize().width);

            tableColumn.setPreferredWidth(width[column]);
        }
    }


    //{{DECLARE_CONTROLS
    JScrollPane JScrollPane1 = new JScrollPane();
    JTable JTable1 = new JTable();
    JPanel JPanel1 = new JPanel();
    JButton JButtonPrintToFile = new JButton();
    JLabel JLabelSpacer1 = new JLabel();
    JLabel JLabel1 = new JLabel();
    JTextField JTextFieldPageNum = new JTextField();
    JLabel JLabelSpacer2 = new JLabel();
    JLabel JLabel2 = new JLabel();
    JTextField JTextFieldScale = new JTextField();
    JLabel JLabelSpacer3 = new JLabel();
    JCheckBox JCheckBoxOutline = new JCheckBox();
    JLabel JLabelSpacer4 = new JLabel();
    JLabel JLabel3 = new JLabel();
    JTextField JTextFieldFileName = new JTextField();
    //}}
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        (new J2PrintToImageTest("J2PrintToImage Test Application")).setVisible(true);
    }

    class SymAction implements java.awt.event.ActionListener {
        /**
         * Dispatches on the event source, so only the print button reaches the print handler.
         */
        public void actionPerformed(java.awt.event.ActionEvent event) {
            Object object = event.getSource();
            if (object == JButtonPrintToFile)
                JButtonPrintToFile_actionPerformed(event);
        }
    }

    J2Printer printer;
    J2TablePrinter tablePrinter;
    File directory;
    Vector[] attributes;

    void JButtonPrintToFile_actionPerformed(java.awt.event.ActionEvent event) {
        // Text that is not a number in the page or scale field throws NumberFormatException out of
        // the handler before any image is made.
        int n = Integer.valueOf(JTextFieldPageNum.getText());
        double scale = Double.valueOf(JTextFieldScale.getText());
        String name = JTextFieldFileName.getText();
        // The outline flag is read at click time, so toggling the checkbox affects only later
        // prints.
        BufferedImage img = printer.getPageImage(n, scale, outline, true);
        // The same image is both saved under the typed name and shown in the viewer below.
        printer.saveImageToJPEG(img, name);

        // Each click opens a separate viewer frame holding that page's image.
        JFrame f = new JFrame("Print To Image test");
        ImagePanel p = new ImagePanel(img);
        f.getContentPane().add(new JScrollPane(p));
        f.pack();
        f.setVisible(true);
    }


    class SymItem implements java.awt.event.ItemListener {
        /**
         * Only the outline checkbox is routed to its handler.
         */
        public void itemStateChanged(java.awt.event.ItemEvent event) {
            Object object = event.getSource();
            if (object == JCheckBoxOutline)
                JCheckBoxOutline_itemStateChanged(event);
        }
    }

    /**
     * Shared between the checkbox handler, which writes it, and the print handler, which reads it.
     */
    boolean outline = true;

    void JCheckBoxOutline_itemStateChanged(java.awt.event.ItemEvent event) {
        outline = ((JCheckBox) event.getSource()).isSelected();
    }
}
