/*
 * Builds a Swing window that shows a directory as a fully expanded file tree and prints it through
 * a J2TreePrinter driven by a J2Printer. init builds the tree from the parent of the working
 * directory, wires the printer and tree printer, and registers one SymAction listener that
 * dispatches each button to its handler. The handler for choosing a new directory rebuilds the
 * tree model and hands the same JTree back to the tree printer. Printing events come back through
 * MyPrintingEventHandler, which writes progress into a status label and raises the standalone
 * window, when there is one.
 */
import com.wildcrest.j2printerworks.J2Printer;
import com.wildcrest.j2printerworks.J2TreePrinter;
import com.wildcrest.j2printerworks.PrintingEventHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <p>Companion GUI application for the J2TreePrinter class.</p>
 */
public class J2TreePrinterTestApplication extends JApplet
{
    public void init()
    {
        //{{INIT_CONTROLS
        getContentPane().setLayout(new BorderLayout(0,0));
        setSize(700,527);
        JPanel0.setDoubleBuffered(false);
        JPanel0.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
        getContentPane().add("North", JPanel0);
        JButton0.setText("New directory");
        JButton0.setActionCommand("Print");
        JPanel0.add(JButton0);
        JScrollPane1.setOpaque(true);
        getContentPane().add("Center", JScrollPane1);
        JTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        JScrollPane1.getViewport().add(JTable1);
        JTable1.setFont(new Font("Dialog", Font.PLAIN, 11));
        JTable1.setBounds(0,0,0,0);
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
        //}}

        /////////////////////////////////
        //Customized code
        /////////////////////////////////

        JButton0.setFocusPainted(false);

        // ".." resolves against the working directory, so the first tree shows its parent.
        directory = new File("..");
        tree = makeFileTree(directory.getAbsolutePath());
        // Expansion must come before the preferred size is read below, so that the height counts
        // every row.
        expandAllRows(tree);
        printer = new J2Printer();
        // The handler keeps a reference to this application so that it can reach the status label
        // and the printer.
        printer.addPropertyChangeListener(new MyPrintingEventHandler(this));
        treePrinter = new J2TreePrinter();
        treePrinter.setTree(tree);
        // Fixes the width at 614 while keeping the height computed for the fully expanded tree.
        tree.setPreferredSize(new Dimension(614, tree.getPreferredSize().height));
        getContentPane().add(new JScrollPane(tree), "Center");

        //{{REGISTER_LISTENERS
        SymAction lSymAction = new SymAction();

        // Every button shares a single SymAction, which tells the buttons apart by event source.
        JButton1.addActionListener(lSymAction);
        JButton2.addActionListener(lSymAction);
        JButton3.addActionListener(lSymAction);
        JButton4.addActionListener(lSymAction);
        JButton0.addActionListener(lSymAction);
        //}}
    }

    /**
     * PrintingEventHandler to handle printing events and update the display accordingly.
     *
     */
    static class MyPrintingEventHandler extends PrintingEventHandler
    {
        /**
         * Hook up this PrintingEventHandler to the specified application.
         */
        MyPrintingEventHandler(J2TreePrinterTestApplication anApplication)
        {
            application = anApplication;
        }
        
        private final J2TreePrinterTestApplication application;

        public void printingStart()
        {
            application.showProgress("About to print...");
            // Stores the page count here so that pageStart can report "page n of total"; this
            // relies on printingStart arriving before any pageStart.
            totalPages = application.printer.getPageable().getNumberOfPages();
        }
        
        int totalPages;

        public void printingDone()
        {
            // Raises the window first, so that the status message is visible after the print
            // dialog closes.
            application.windowToFront();
            application.brieflyShowProgress("Printing done");
        }
    
        public void printDialogOK()
        {
            application.windowToFront();
            application.showProgress("Start printing...");
        }

        public void printDialogCanceled()
        {
            application.windowToFront();
            application.brieflyShowProgress("Printing canceled");
        }
        
        public void pageStart(int pageNumber)
        {
            // totalPages is whatever printingStart last stored; it stays 0 if no printingStart has
            // run on this handler.
            application.showProgress("Printing page " + pageNumber + " of " + totalPages);
        }
    }

    JPanel JPanel0 = new JPanel();
    JButton JButton0 = new JButton();
    JScrollPane JScrollPane1 = new JScrollPane();
    JTable JTable1 = new JTable();
    JPanel JPanel1 = new JPanel();
    JButton JButton1 = new JButton();
    JButton JButton2 = new JButton();
    JButton JButton3 = new JButton();
    JButton JButton4 = new JButton();
    JLabel JLabelSpacer = new JLabel();
    JLabel JLabel1 = new JLabel();

    J2Printer printer;
    J2TreePrinter treePrinter;
    JTree tree;
    File directory;

    /**
     * Show a progress message.
     */
    final void showProgress(String message)
    {
        JLabel1.setText(message);
    }
    
    /**
     * Show a progress message for a fixed amount of time.
     */
    private void brieflyShowProgress(String message)
    {
        showProgress(message);
        // Uses a background thread so that the one-second wait does not block the event dispatch
        // thread.
        new Thread()
            {
                public void run()
                {
                    try
                    {
                        Thread.sleep(1000); //  Show for a moment.
                    }
                    catch (Exception e)
                    {
                        // Ignore
                    }
                    // Posts the clearing back to the event dispatch thread, because Swing
                    // components must be changed there.
                    SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                showProgress(" ");
                            }
                        });
                }
            }.start();
    }

    /**
     * Bring our window to the front, if we created one.
     */
    void windowToFront()
    {
        // driverFrame is set only by main, so it stays null when the applet runs without the
        // DriverFrame window.
        if (driverFrame != null)
        {
            driverFrame.toFront();
        }
    }

    static JFrame driverFrame;

    public static void main(String[] args)
    {
        driverFrame = new DriverFrame();
        // The frame's constructor creates and initializes the applet, so nothing else is needed
        // before showing it.
        driverFrame.show();
    }

    class SymAction implements java.awt.event.ActionListener
    {
        public void actionPerformed(java.awt.event.ActionEvent event)
        {
            Object object = event.getSource();
            // All five buttons carry the same action command, "Print", so the source object is
            // compared instead.
            if (object == JButton1)
                JButton1_actionPerformed(event);
            else if (object == JButton4)
                JButton4_actionPerformed(event);
            else if (object == JButton3)
                JButton3_actionPerformed(event);
            else if (object == JButton2)
                JButton2_actionPerformed(event);
            else if (object == JButton0)
                JButton0_actionPerformed(event);
        }
    }

    void JButton1_actionPerformed(java.awt.event.ActionEvent event)
    {
        printer.print(treePrinter);
    }

    void JButton2_actionPerformed(java.awt.event.ActionEvent event)
    {
        // Attaches a fresh page setup dialog to the preview, so that page settings can be changed
        // from inside the preview.
        Dialog dialog = new J2TreePrinterPageSetupDialog(printer, treePrinter);
        dialog.setModal(true);
        dialog.setTitle("Page Setup");
        printer.setPrintPreviewPageSetupDialog(dialog);
        printer.showPrintPreviewDialog(this, treePrinter);
    }

    void JButton3_actionPerformed(java.awt.event.ActionEvent event)
    {
        printer.showPageSetupDialog();
        // Brings the window back in front after the platform page setup dialog closes.
        windowToFront();
    }

    void JButton4_actionPerformed(java.awt.event.ActionEvent event)
    {
        // Being modal, show blocks until the user closes the dialog.
        Dialog dialog = new J2TreePrinterPageSetupDialog(printer, treePrinter);
        dialog.setModal(true);
        dialog.setTitle("Page Setup");
        dialog.show();
    }

    void JButton0_actionPerformed(java.awt.event.ActionEvent event)
    {
        JFileChooser jfc = new JFileChooser();
        jfc.setCurrentDirectory(directory);
        jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        jfc.setDialogTitle("Select a directory then Open");
        int dialogValue = jfc.showOpenDialog(getParent());
        // Cancelling or closing the chooser leaves the current tree untouched.
        if (dialogValue != JFileChooser.APPROVE_OPTION)
        {
            return;
        }
        File newDirectory = jfc.getSelectedFile();
        if (newDirectory.equals(directory))
        {
            return; // Same directory, nothing to rebuild
        }
        directory = newDirectory;
        JTree newTree = makeFileTree(directory.getAbsolutePath());
        // Swaps only the model into the existing JTree, so the scroll pane and tree printer keep
        // the same component.
        tree.setModel(newTree.getModel());
        expandAllRows(tree);
        // Hands the tree to the tree printer again so that it picks up the new model.
        treePrinter.setTree(tree);
        repaint();
    }

    /**
     * Create a file tree from the specified path
     * and return the root as a JTree.
     *
     * @param pathToDirectory A path to the root directory from which to build the file tree
     */
    JTree makeFileTree(String pathToDirectory)
    {
        // A placeholder root receives the single node built for the top directory; only that child
        // is returned.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        
        File top = new File(pathToDirectory);
        if (pathToDirectory.equals("."))
        {
            // For the path ".", top is worked out from the first listed entry: its absolute path
            // is taken and then its parent.
            top = new File(new File(new File(new File(pathToDirectory).list()[0]).getAbsolutePath()).getParent());
        }
        // Splits top into its parent path and its name, so that buildTree can rejoin them, for
        // example "/home" and "docs" into "/home/docs".
        buildTree(root, top.getParent(), top.getName());
        
        return new JTree(root.getFirstChild()); // root has one child, the top directory
    }

    /**
     * Build tree from the indicated path.  Works recursively though
     * directories until done.
     */
    void buildTree(DefaultMutableTreeNode container, String path, String dir)
    {
        // Joins with the platform separator; for example, path "/home" and dir "docs" give
        // "/home/docs".
        String me = path + File.separator + dir;
        File f = new File(me);
        if (f.isDirectory())
        {
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(dir);
            // list can return null, for example when the directory cannot be read; such a
            // directory appears as an empty node.
            String[] children = f.list();
            if (children != null)
            {
                for (int i = 0; i < children.length; i++)
                {
                    buildTree(node, me, children[i]);
                }
            }
            // Adds the node only after its whole subtree is built.
            container.add(node);
        }
        else
        {
            // Passes false for allowsChildren, so the file node shows as a leaf.
            container.add(new DefaultMutableTreeNode(dir, false));
        }
    }
    
    void expandAllRows(JTree tree)
    {
        // Expanding a row inserts its children as new rows, which may be expandable themselves, so
        // the passes repeat until the count stops changing. For example, 1 row becomes 3 after
        // expanding the root; when a pass over 3 rows still leaves 3, the method returns.
        for(;;)
        {
            int rowCount = tree.getRowCount();
            // rowCount is read before the pass, so rows added during this pass are expanded on the
            // next one.
            for (int row = 0; row < rowCount; row++)
            {
                tree.expandRow(row);
            }
            if (rowCount == tree.getRowCount())
            {
                return;
            }
        }
    }
}
