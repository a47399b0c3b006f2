/*
 * Builds a sample print job from many Swing components and lets the user preview it, print it, or
 * change page setup. main first waits on a modal question whose answer sets the static onScreen
 * flag. It then builds the control frame and one J2PrinterWorks printer object per component: text
 * pane, tables, trees, list, panels, and a J2FlowPrinter that chains many Flowables. It registers
 * the top-level printers with the one static J2Printer and only then enables the buttons. A
 * checkbox listener rebuilds the printer's Pageable list in a fixed order, and a
 * PrintingEventHandler subclass writes progress into the static status label. Every data file and
 * image is looked up relative to the working directory.
 */
import com.wildcrest.j2printerworks.HorizontalLine;
import com.wildcrest.j2printerworks.ImagePanel;
import com.wildcrest.j2printerworks.J2FlowPrinter;
import com.wildcrest.j2printerworks.J2Label;
import com.wildcrest.j2printerworks.J2ListPrinter;
import com.wildcrest.j2printerworks.J2Pageable;
import com.wildcrest.j2printerworks.J2PanelPrinter;
import com.wildcrest.j2printerworks.J2Printer;
import com.wildcrest.j2printerworks.J2TablePrinter;
import com.wildcrest.j2printerworks.J2TextPrinter;
import com.wildcrest.j2printerworks.J2TreePrinter;
import com.wildcrest.j2printerworks.PageEject;
import com.wildcrest.j2printerworks.PrintingEventHandler;
import com.wildcrest.j2printerworks.VerticalGap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * All state lives in static fields, because main, the anonymous listeners, the nested
 * MyPrintingEventHandler and the helper methods all have to reach the same printer, frame and
 * status label. The class creates no instance of itself.
 */
public class J2PrinterWorksTestApplication
{

  /**
   * The one shared print job. main sets its margins and preview scale and adds the Pageables. The
   * buttons, the checkbox listener and MyPrintingEventHandler all read or change this same object.
   * It is built when the class initialises, before main starts.
   */
  static J2Printer printer = new J2Printer();
  /**
   * Written only through setOnScreen by the two dialog buttons. main reads it after the modal
   * dialog returns to decide whether to open a window beside each printed component. Closing the
   * dialog exits the program instead, so main does not go on with an unchosen value.
   */
  static public boolean onScreen = false;
  /**
   * Main control window. It is the parent window given to the printer and to the detailed page
   * setup dialog, its content pane is what panelPrinter3 prints, and windowToFront raises it. It
   * stays null until main assigns it, so windowToFront must not run before that.
   */
  static JFrame frame;

  /**
   * Called from the dialog buttons' listeners on the event thread while main is still blocked
   * inside dlg.setVisible(true).
   */
  public static void setOnScreen(boolean yes)
  {
    onScreen = yes;
  }

  /**
   * Runs the whole setup in one pass: ask about on-screen display, configure the printer, build
   * the frame, build each component and its printer, assemble the flow document, register the
   * Pageables, then wire the checkboxes and enable the buttons. The order matters: onScreen must
   * be known before the component sections read it, and the buttons stay disabled until every
   * Pageable exists.
   */
  public static void main(String args[])
  {

    // Owner frame for the modal dialog. It is never made visible and serves only as the dialog's
    // parent.
    JFrame parent = new JFrame();
    // Passing true makes the dialog modal. The setVisible(true) call further down therefore does
    // not return until a button hides the dialog, and that is what holds main until the display
    // choice is made.
    final JDialog dlg = new JDialog(parent, "J2PrinterWorks Test Application", true);

    String msg = "This application prints a document that contains a number of\n" +
      "JTextPane, JTable, JTree, JList, JPanel, and other components.\n\n" +
      "Do you also want these displayed on the screen?\n";
    // A read-only, transparent JTextArea serves as a multi-line label, so the message's newline
    // characters and blank line appear as written. A plain JLabel would need HTML for that.
    JTextArea area = new JTextArea(msg);
    area.setBorder(new EmptyBorder(10, 10, 10, 10));
    area.setFont(new Font("SansSerif", Font.BOLD, 12));
    area.setOpaque(false);
    area.setEditable(false);
    dlg.getContentPane().add(area, BorderLayout.CENTER);

    final JButton displayBtn = new JButton("Display");
    JButton noDisplayBtn = new JButton("Don't display");
    JPanel p = new JPanel();
    p.add(displayBtn);
    p.add(noDisplayBtn);
    dlg.getContentPane().add(p, BorderLayout.SOUTH);

    // Both buttons only record the choice and hide the dialog. Hiding it releases the blocked
    // setVisible(true) call in main, which then carries on with the flag set.
    displayBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setOnScreen(true);
        dlg.setVisible(false);
      }

    }
    );

    noDisplayBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setOnScreen(false);
        dlg.setVisible(false);
      }
    }
    );

    // Closing the dialog with the window control ends the program rather than letting main go on
    // with onScreen left at its false default.
    dlg.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        System.exit(0);
      }
    }
    );

    // pack must run before getBounds so that the centring uses the real dialog size. For example,
    // a 400x200 dialog on a 1920x1080 screen goes to ((1920-400)/2, (1080-200)/2) = (760, 440).
    dlg.pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Rectangle frameSize = dlg.getBounds();
    dlg.setLocation((screenSize.width - frameSize.width) / 2,
      (screenSize.height - frameSize.height) / 2);



    dlg.toFront();
    parent.toFront();
    // Blocks here until either button hides the modal dialog; everything below runs after onScreen
    // has been decided.
    dlg.setVisible(true);



    // Global margins of 0.25 and a preview scale of 1.0 are set before any component is built.
    // printer.getBodyWidth(), read later to compute panelPrinter8's scale, therefore already
    // reflects these margins.
    printer.setLeftMargin(0.25);
    printer.setRightMargin(0.25);
    printer.setTopMargin(0.25);
    printer.setBottomMargin(0.25);
    printer.setPrintPreviewScale(1.0);



    // Second, main window of the program. The shared printer receives it as parent frame right
    // away, before any button that opens a printer dialog can be enabled.
    frame = new JFrame("J2PrinterWorks Test Application");
    printer.setParentFrame(frame);



    // The busy cursor stays on for the whole build of tables, trees and flowables. It is cleared
    // near the end of main, just before the status reads Ready.
    J2Printer.setBusyCursor(frame, true);

    frame.getContentPane().setLayout(new BorderLayout());
    // Fixed size of 350x375. The centring code below relies on it, because the frame is never
    // packed.
    frame.setSize(350, 375);

    frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        System.exit(0);
      }
    }
    );

    JPanel p1 = new JPanel();
    // All four action buttons start disabled and are enabled only after every Pageable has been
    // registered. A click therefore cannot preview or print a partly built document.
    final JButton previewBtn = new JButton("Print Preview");
    previewBtn.setEnabled(false);
    final JButton printBtn = new JButton("Print");
    printBtn.setEnabled(false);
    final JButton pageSetupDlgBtn = new JButton("Simple Page Setup");
    pageSetupDlgBtn.setEnabled(false);
    final JButton pageSetupWindowBtn = new JButton("Detailed Page Setup");
    pageSetupWindowBtn.setEnabled(false);

    // A 2x2 grid: Print Preview and Print on the first row, the simple and detailed page setup
    // buttons on the second.
    p1.setLayout(new GridLayout(2, 2));
    p1.add(previewBtn);
    p1.add(printBtn);
    p1.add(pageSetupDlgBtn);
    p1.add(pageSetupWindowBtn);
    frame.getContentPane().add(p1, BorderLayout.NORTH);

    // Assigns the static status label that showProgress writes to. It must exist before the many
    // status.setText calls below and before MyPrintingEventHandler receives any printing event.
    status = new JLabel();

    status.setHorizontalAlignment(JLabel.CENTER);
    status.setFont(new Font("SansSerif", Font.BOLD, 14));
    status.setForeground(Color.blue.darker().darker());
    status.setOpaque(true);
    status.setBackground(new Color(240, 240, 240));
    frame.getContentPane().add(status, BorderLayout.SOUTH);

    JPanel cbPnl = new JPanel();
    Color white = Color.white;
    cbPnl.setBackground(white);
    // Ten grid rows for exactly the ten checkboxes below. Each checkbox maps to one Pageable in
    // the update listener, and all start selected to match the initial addPageable calls.
    cbPnl.setLayout(new GridLayout(10, 1));
    final JCheckBox cbtext1 = new JCheckBox("J2TextPrinter 1 (overview)", true);
    cbtext1.setBackground(white);
    cbPnl.add(cbtext1);
    final JCheckBox cbtable1 = new JCheckBox("J2TablePrinter 1 (100 companies)", true);
    cbtable1.setBackground(white);
    cbPnl.add(cbtable1);
    final JCheckBox cbtable2 = new JCheckBox("J2TablePrinter 2 (50 companies)", true);
    cbtable2.setBackground(white);
    cbPnl.add(cbtable2);
    final JCheckBox cbtable3 = new JCheckBox("J2TablePrinter 3 (50 companies on 1 page)", true);
    cbtable3.setBackground(white);
    cbPnl.add(cbtable3);
    final JCheckBox cbtree1 = new JCheckBox("J2TreePrinter 1 (file directory)", true);
    cbtree1.setBackground(white);
    cbPnl.add(cbtree1);
    final JCheckBox cblist1 = new JCheckBox("J2ListPrinter 1 (list of classes)", true);
    cblist1.setBackground(white);
    cbPnl.add(cblist1);
    final JCheckBox cbpanel1 = new JCheckBox("J2PanelPrinter 1 (many Components)", true);
    cbpanel1.setBackground(white);
    cbPnl.add(cbpanel1);
    final JCheckBox cbpanel2 = new JCheckBox("J2PanelPrinter 2 (Image)", true);
    cbpanel2.setBackground(white);
    cbPnl.add(cbpanel2);
    final JCheckBox cbpanel3 = new JCheckBox("J2PanelPrinter 3 (Frame contents)", true);
    cbpanel3.setBackground(white);
    cbPnl.add(cbpanel3);
    final JCheckBox cbflow1 = new JCheckBox("J2FlowPrinter 1 (many Flowables)", true);
    cbflow1.setBackground(white);
    cbPnl.add(cbflow1);

    // The handler is registered as a property change listener on the shared printer. Its
    // overridden callbacks write the printing progress into the status label.
    MyPrintingEventHandler eventHandler = new MyPrintingEventHandler();
    printer.addPropertyChangeListener(eventHandler);

    // mainCenter keeps JPanel's default FlowLayout, so the checkbox column keeps its preferred
    // size in the frame's center instead of stretching to fill it.
    JPanel mainCenter = new JPanel();
    mainCenter.setBackground(white);
    mainCenter.add(cbPnl);

    frame.getContentPane().add(mainCenter, BorderLayout.CENTER);

    printBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Prints whichever Pageables the checkbox listener last registered, in that listener's
        // fixed order.
        printer.print();
      }
    }
    );

    pageSetupDlgBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The frame is raised again after the page setup dialog closes, so it does not stay behind
        // other windows.
        printer.showPageSetupDialog();
        windowToFront();
      }
    }
    );

    previewBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // After the preview dialog returns, the preview's current page number, scale and two-page
        // setting are copied into the printer's preview properties. The values in effect when the
        // preview closed become the printer's stored settings.
        printer.showPrintPreviewDialog(frame);
        printer.setPrintPreviewPageNumber(printer.getCurrentPrintPreviewPageNumber());
        printer.setPrintPreviewScale(printer.getCurrentPrintPreviewScale());
        printer.setPrintPreviewTwoPageDisplay(printer.isCurrentPrintPreviewTwoPageDisplay());
      }
    }
    );

    pageSetupWindowBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Each click builds a new page-setup dialog, with the frame as owner and the shared
        // printer as the object to edit.
        new J2PrinterWorksPageSetupDialog(frame, printer).setVisible(true);
      }
    }
    );

    // With the fixed 350x375 frame on a 1920x1080 screen, the frame lands at (785, 352), because
    // integer division drops the half pixel from 705/2.
    Dimension screenSize1 = Toolkit.getDefaultToolkit().getScreenSize();
    Rectangle frameSize1 = frame.getBounds();
    frame.setLocation((screenSize1.width - frameSize1.width) / 2,
      (screenSize1.height - frameSize1.height) / 2);
    frame.setVisible(true);




    status.setText("Begin document creation...");

    // Create and print a full document
    String snapFile = "images";
    // HTML img tags need a full file URL, so the relative directory name is turned into an
    // absolute path and spliced into several img src attributes. The images load only when the
    // program runs from the directory that holds the images folder.
    File snapF = new File(snapFile);
    String snapPath = snapF.getAbsolutePath();

    JTextPane overPane;
    // One long HTML string for the overview text pane. snapPath is spliced into three img tags, so
    // the string can only be built after snapPath is known.
    String overDoc =
      "<html>" +
      "<center>" +
      "<b>" +
      "<font face=Serif size=+1>A J2PrinterWorks Test Document</font>" +
      "<br>" +
      "<font face=Serif size=+0>Example Print Labs</font>" +
      "</b>" +

      "<br>" +
      "<font face=Monospaced size=-1>http://www.printlabs.example</font>" +
      "</tt>" +
      "<br>" +
      "<font face=SansSerif size=-1>February 3, 2004" +
      "<font face=SansSerif size=-3><br>&nbsp;</font>" +
      "<hr align=center width=50%>" +
      "<font face=SansSerif size=-3><br>&nbsp;</font>" +
      "<font face=Serif size=-1><i>Abstract</i></font>" +
      "</center>" +
      "<font face=Serif size=-2>This document is designed for testing the J2PrinterWorks Java 2 printing " +
      "component from Example Print Labs.  It will illustrate the use of each of the J2PrinterWorks printing components: " +
      "J2TextPrinter, J2TablePrinter, J2TreePrinter, J2ListPrinter, J2PanelPrinter, and J2FlowPrinter.  " +
      "It also shows how J2PrinterWorks supports properties like headers/footers, margins, orientation, centering, and scale.<br>" +
      "</font>" +
      "<br>" +
      "<font face=Serif size=+0><b>Pageables</b></font><br>" +
      "<font face=Serif size=-1>J2PrinterWorks can create and print an overall document consisting of one or more multi-page java.awt.print.Pageable instances, where each Pageable starts and ends on printer page boundaries.  " +
      "<br><br>J2PrinterWorks comes with 5 Pageable components:<ul compact type=circle>" +
      "<li><b>J2TextPrinter</b> - paginates any JTextPane (or JTextPane subclass)</li>" +

      "<li><b>J2TablePrinter</b> - paginates any JTable (or JTable subclass)</li>" +
      "<li><b>J2TreePrinter</b> - paginates any JTree (or JTree subclass)</li>" +
      "<li><b>J2ListPrinter</b> - paginates any JList (or JList subclass)</li>" +
      "<li><b>J2PanelPrinter</b> - paginates any JPanel, Component, or Image</li>" +
      "<li><b>J2FlowPrinter</b> - paginates a series of Flowable instances printed back-to-back (see below)</li>" +

      "</ul>" +
      "</font>" +
      "<font face=Serif size=-1>In addition, you can create and intermix your own custom java.awt.print.Pageable instances with any of the above.<br><br>" +
      "This document will also demonstrate how you can " +
      "change the headers, footers, margins, centering, orientation, and scale separately for each Pageable.  " +
      "There are left, right, and center headers and footers.  Each can be either a simple one-line String or " +
      "a JLabel defined using HTML with multiple lines, rich text, and images." +
      "They can include page numbers and date/time formatting and can be different on the first page of any Pageable." +
      "</font>" +

      "<br><br>" +
      "<font face=Serif size=+0><b>Flowables</b></font><br>" +
      "<font face=Serif size=-1>In addition to supporting Pageables, J2PrinterWorks introduces a new printing interface called Flowable.  Like Pageables, Flowables are printable components that may span multiple pages, but unlike Pageables, they can also " +
      "begin and end in the middle of any page, so that each Flowable starts immediately after the end of the previous Flowable without starting at the top of the next page.  " +
      "<br><br>A J2FlowPrinter instance can group any number of Flowable instances, one immediately following the other back-to-back down the page.  The resulting J2FlowPrinter instance can be used as a Pageable (i.e., starting and ending on page boundaries), but it can also be used as a Flowable, allowing you to use J2FlowPrinter instances as Flowable containers, that is, J2FlowPrinter instances can be nested inside other J2FlowPrinter instances. " +
      " <p>The following Flowables are provided by J2PrinterWorks:" +
      "<ul compact type=circle>" +
      "<li><b>J2TextPrinter</b> - a Flowable (as well as a Pageable) for JTextPane</li>" +
      "<li><b>J2TablePrinter</b> - a Flowable (as well as a Pageable) for JTable</li>" +
      "<li><b>J2TreePrinter</b> - a Flowable (as well as a Pageable) for JTree</li>" +
      "<li><b>J2ListPrinter</b> - a Flowable (as well as a Pageable) for JList</li>" +
      "<li><b>J2PanelPrinter</b> - a Flowable (as well as a Pageable) for any JPanel, Component, or Image</li>" +
      "<li><b>J2FlowPrinter</b> - a Flowable as well as a Pageable for any sequence of Flowables</li>" +
      "<li><b>HorizontalLine</b> - a Flowable for drawing a horizontal line between successive Flowables</li>" +
      "<li><b>VerticalGap</b> - a Flowable for leaving a gap between successive Flowables</li>" +
      "<li><b>PageEject</b> - a Flowable for starting the next Flowable at the top of a new page</li>" +
      "</ul>" +
      "</font>" +
      "<font face=Serif size=-1>You can also create and intermix your own custom com.wildcrest.j2printerworks.Flowable instances.<br><br>" +
      "By stringing together a series of Flowables, you can do things like include a JTable, a JTree, a JList, an Image, or a Graphics drawing " +
      "within an overall text document made up of multiple JTextPane instances, placing titles above and/or captions below any of these components.  Each Flowable can be horizontally justified left, right, or center within a page, and vertically justified top, bottom, or center within the remaining space in the page.  " +
      "Each flowable can be scaled independently, so figures and tables can be inserted into a text document at different relative sizes." +
      "</font>" +

      "<br><br>" +
      "<font face=Serif size=+0><b>J2Printer, J2Printer14, and J2PrinterWebStart</b></font><br>" +
      "<font face=Serif size=-1>J2PrinterWorks manages the Java printing process using a class called J2Printer.  A simple printing job might consist of the following code:" +
      "</font>" +

      "<center>" +

      "<table compact width=520 cellpadding=0 cellspacing=0 height=0>" +
      "<tr><font face=monospaced size=-1>J2Printer printer = new J2Printer();</font></tr>" +
      "<tr><font face=monospaced size=-1>printer.setLeftFooter(\"Overall footer\"); // global properties</font></tr>" +
      "<tr><font face=monospaced size=-1>J2TextPrinter j2text1 = new J2TextPrinter(yourJTextPane);</font></tr>" +
      "<tr><font face=monospaced size=-1>J2TablePrinter j2table1 = new J2TablePrinter(yourJTable);</font></tr>" +
      "<tr><font face=monospaced size=-1>j2text1.setLeftFooter(\"My footer\"); // this Pageable properties</font></tr>" +
      "<tr><font face=monospaced size=-1>printer.addPageable(j2text1);</font></tr>" +
      "<tr><font face=monospaced size=-1>printer.addPageable(j2table1);</font></tr>" +
      "<tr><font face=monospaced size=-1>printer.print();</tr></font>" +

      "</table>" +

      "</center>" +

      "<font face=Serif size=-1>" +
      "The J2Printer class supports printing in a background thread, detecting print progress events, and display of page setup, print preview, and print dialogs.  The properties you set at the J2Printer level will be used for all Pageables in your document, unless any given Pageable sets its own values for these properties.  " +
      "<br><br>The JDK 1.4 release extends Java printing capabilities to include print request attributes, printer discovery, programmatic printer selection, and cross-platform page setup and print dialogs.  J2PrinterWorks provides a special subclass of J2Printer called J2Printer14 which supports these additional capabilities (but requires JDK 1.4 or later, whereas all other J2PrinterWorks classes can build and run under JDK 1.2, 1.3, or 1.4).  To use the JDK 1.4 " +
      "printing features, simply substitute:" +
      "</font>" +

      "<center>" +

      "<table compact width=520 cellpadding=0 cellspacing=0 height=0>" +
      "<tr><font face=monospaced size=-1>J2Printer14 printer = new J2Printer14();</font></tr>" +
      "</table>" +

      "</center>" +

      "<font face=Serif size=-1>" +
      "in the code sample above.  This will allow you to begin utilizing the JDK 1.4 printing capabilities.  All the J2PrinterWorks classes other than J2Printer14 can build and run under JDK 1.2, JDK 1.3, or JDK 1.4." +
      "</font>" +

      "<br><br>" +
      "<font face=Serif size=-1>" +
      "Java Web Start applications use a somewhat different printing model employing the JNLP API which allows downloadable Java Web Start applications to print.  To support Java Web Start, J2PrinterWorks provides a special subclass of J2Printer called J2PrinterWebStart which supports these additional capabilities but requires the presence of jnlp.jar provided as part of Java Web Start.  To perform Java Web Start printing, simply substitute:" +
      "</font>" +

      "<center>" +

      "<table compact width=520 cellpadding=0 cellspacing=0 height=0>" +
      "<tr><font face=monospaced size=-1>J2PrinterWebStart printer = new J2PrinterWebStart();</font></tr>" +
      "</table>" +

      "</center>" +

      "<font face=Serif size=-1>" +
      "in the code sample above.  This will allow you to print from a downloadable Java Web Start application." +
      "</font>" +

      "<br><br>" +
      "<font face=Serif size=+0><b>J2TextPrinter</b></font><br>" +
      "<font face=Serif size=-1>A J2TextPrinter instance will print a JTextPane as a Pageable or a Flowable.  " +
      "Everything since the beginning of \"A J2PrinterWorks Test Document\" has been a single J2TextPrinter instance used as a Pageable.  " +
      "This J2TextPrinter instance contains a JTextPane instance specified using one long HTML string.  " +
      "The JTextPane could also be specified using the Java class StyledDocument or by reading an RTF or HTML file.  " +
      "HTML can contain images like this: <img src=\"file:///" + snapPath + "/check.gif\">&nbsp;" +
      "or this: <img src=\"file:///" + snapPath + "/ex.gif\">&nbsp;" +
      "or even this:" +
      "<center><img src=\"file:///" + snapPath + "/J2PrinterWorksC32.gif\"></center>" +
      "Elsewhere in this document we have demonstrated the use of HTML tables, HTML bulleted lists, and " +
      "HTML separators like line breaks and horizontal lines.  " +
      "<br><br>J2TextPrinter will reflow (rewrap) the contents of the JTextPane to fit the width of the page, " +
      "taking the current page size " +
      "and margins into account.  Alternatively, you can turn on \"WYSIWYG\" mode for your J2TextPrinter " +
      "instance to cause the printed pages to retain the layout of the specified JTextPane.  " +
      "J2TextPrinter paginates a JTextPane instance over multiple pages by breaking the " +
      "text on line boundaries." +
      "</font>" +

      "<br><br>" +
      "<font face=Serif size=+0><b>J2TablePrinter</b></font>" +
      "<br>" +
      "<font face=Serif size=-1>A J2TablePrinter instance will print a JTable as a Pageable or a Flowable.  " +
      "J2TablePrinter can paginate JTable instances across multiple pages both vertically " +
      "and horizontally, breaking the JTable on row " +
      "and column boundaries.  Rows and columns can be of variable height and width.  " +
      "Column headings can appear on all pages, only on the top pages, or not at all.  " +
      "The JTable can be left, right, or center justified horizontally, " +
      "and top, bottom, or center justified vertically.  " +
      "You can also control whether the gridlines and outside lines are to be printed.  " +
      "J2TablePrinter prints the JTable \"WYSIWYG\", so that you can specify any foreground " +
      "and background colors, fonts, intercell spacing, or even define your own " +
      "custom cell renderers, and all of these will be reflected in the printed output." +
      "</font>" +

      "<br><br>" +
      "<font face=Serif size=+0><b>J2TreePrinter</b></font>" +
      "<br>" +
      "<font face=Serif size=-1>A J2TreePrinter instance will print a JTree as a Pageable or a Flowable.  " +
      "J2TreePrinter paginates a JTree across multiple pages vertically, " +
      "breaking the JTree on row (tree node) boundaries.  A JTree that is too wide horizontally " +
      "will be rescaled to fit the page width, with the resulting JTree paginated " +
      "vertically across multiple pages as required.  " +
      "The JTree can be left, right, or center justified horizontally, and " +
      "top, bottom, or center justified vertically.  " +

      "You can draw an outside line of any color around the JTree." +

      "</font>" +

      "<br><br>" +
      "<font face=Serif size=+0><b>J2ListPrinter</b></font>" +
      "<br>" +
      "<font face=Serif size=-1>A J2ListPrinter instance will print a JList as a Pageable or a Flowable.  " +
      "J2ListPrinter paginates a JList across multiple pages vertically, " +
      "breaking the JList on item boundaries.  A JList that is too wide horizontally " +
      "will be rescaled to fit the page width, with the resulting JList paginated " +
      "vertically across multiple pages as required.  " +
      "The JList can be left, right, or center justified horizontally, and " +
      "top, bottom, or center justified vertically.  " +

      "You can draw an outside line of any color around the JList and " +
      "use the HORIZONTAL_WRAP and VERTICAL_WRAP layout orientations of JDK 1.4." +

      "</font>" +

      "<br><br>" +
      "<font face=Serif size=+0><b>J2PanelPrinter</b></font>" +
      "<br>" +
      "<font face=Serif size=-1>A J2PanelPrinter instance will print " +
      "any JPanel, Component, or Image as a Pageable or a Flowable.  " +
      "The JPanel may contain one or more Components using a " +
      "a user-specified LayoutManager, or it can print an individual Component, Container, " +
      "JComponent, Image, or any Graphics drawing in a JPanel paint method.  " +
      "The JPanel, Component, or Image should either fit within a printed page, or be appropriate for " +
      "either: " +
      "<ul compact type=circle>" +
      "<li><b>shrink-to-fit</b> - scales the output to fit within a single " +
      "page</li>" +
      "<li><b>shrink-to-width</b> - scales the output to fit a single " +
      "page wide, paginating over multiple pages vertically</li>" +
      "<li><b>tile</b> - breaks pages horizontally and/or vertically using simple pixel boundary " +
      "pagination, like an Image</li>" +
      "<li><b>break-on-components</b> - breaks pages horizontally and/or vertically " +
      "on contained Component boundaries</li>" +
      "</ul>" +
      "The JPanel, Component, or Image can be left, right, or center justified horizontally or " +
      "top, bottom, or center justified vertically.  " +
      "You can set the background color and/or " +
      "draw a surrounding outside line." +
      "</font>" +

      "<br><br>" +
      "<font face=Serif size=+0><b>J2FlowPrinter</b></font>" +
      "<br>" +
      "<font face=Serif size=-1>A J2FlowPrinter instance will print a series of Flowables as a Pageable or a Flowable.  " +
      "Multiple J2TextPrinter, J2TablePrinter, J2TreePrinter, J2ListPrinter, " +
      "J2PanelPrinter, and even other J2FlowPrinter instances can be intermixed along with " +
      "HorizontalLine, VerticalGap, and PageEject instances, as well as your own custom Flowables, and printed " +
      "back-to-back down the printed page.  Each component can be separately justified left, right, or center horizontally " +
      "or top, bottom, or center vertically.  " +
      "J2FlowPrinter provides a effective way to embed tables, images, " +
      "and/or drawings each with their own titles and/or captions in an overall text-based document." +
      "</font>" +

      "<br><br>" +
      "<font face=Serif size=+0><b>Other classes</b></font>" +
      "<br>" +
      "<font face=Serif size=-1>J2PrinterWorks contains a number of \"helper\" classes " +
      "which can facilitate printing.  These include " +
      "<b>J2Label</b>, which is a JLabel subclass " +
      "for making HTML JLabels that work " +
      "consistently across JDK 1.2, 1.3, and 1.4, " +
      "<b>ImagePanel</b>, a JPanel subclass for displaying a scaled, centered Image with a possible border, " +
      "<b>PrinterEventHandler</b>, a convenience class that facilitates responding to " +
      "J2PrinterWorks print progress events, " +
      "and <b>J2Pageable</b>, an abstract base class that provides a full J2PrinterWorks Pageable " +
      "(supporting headers, footers, margins, centering, orientation, and scaling) " +
      "given an implementation of the methods of Flowable." +
      "</font>" +

      "<br><br>" +
      "<font face=Serif size=+0><b>J2PrinterWorks Product Family</b></font>" +
      "<br>" +
      "<font face=Serif size=-1>J2PrinterWorks is available in three product configurations: as a full product, as a special edition " +
      "tailored for users of J2TextPrinter, and as a special edition tailored for users of J2TablePrinter.  " +
      "The J2TextPrinter and J2TablePrinter editions each include J2PanelPrinter and J2FlowPrinter so, " +
      "for example, J2TablePrinter can print multiple JTables intermixed with titles and " +
      "captions within the same document.  The following table lists the classes included with " +
      "each member of the J2PrinterWorks " +
      "product family:" +
      "</font>" +
      "<br>" +
      "<center>" +
      "<table border cellpadding=0>" +
      "<tr>" +
      "<td><font face=sansserif size=-2>Class:</font></td>" +
      "<td><font face=sansserif size=-2><center>J2PrinterWorks<br>Complete</center></font></td>" +
      "<td><font face=sansserif size=-2><center>J2TextPrinter<br>Edition</center></font></td>" +
      "<td><font face=sansserif size=-2><center>J2TablePrinter<br>Edition</center></font></td>" +
      "</tr>" +
      "<tr>" +
      "<td><font face=sansserif size=-2>J2Printer, J2Printer14</font></td>" +
      "<td><center>Y</td>" +
      "<td><center>Y</td>" +
      "<td><center>Y</td>" +
      "</tr>" +
      "<tr>" +
      "<td><font face=sansserif size=-2>J2TextPrinter</font></td>" +
      "<td><center>Y</td>" +
      "<td><center>Y</td>" +
      "<td><center>eval</td>" +
      "</tr>" +
      "<tr>" +
      "<td><font face=sansserif size=-2>J2TablePrinter</font></td>" +
      "<td><center>Y</td>" +
      "<td><center>eval</td>" +
      "<td><center>Y</td>" +
      "</tr>" +
      "<tr>" +
      "<td><font face=sansserif size=-2>J2TreePrinter</font></td>" +
      "<td><center>Y</td>" +
      "<td><center>eval</td>" +
      "<td><center>eval</td>" +
      "</tr>" +
      "<tr>" +
      "<td><font face=sansserif size=-2>J2ListPrinter</font></td>" +
      "<td><center>Y</td>" +
      "<td><center>eval</td>" +
      "<td><center>eval</td>" +
      "</tr>" +
      "<tr>" +
      "<td><font face=sansserif size=-2>J2PanelPrinter</font></td>" +
      "<td><center>Y</td>" +
      "<td><center>Y</td>" +
      "<td><center>Y</td>" +
      "</tr>" +
      "<tr>" +
      "<td><font face=sansserif size=-2>J2FlowPrinter</font></td>" +
      "<td><center>Y</td>" +
      "<td><center>Y</td>" +
      "<td><center>Y</td>" +
      "</tr>" +
      "<tr>" +
      "<td><font face=sansserif size=-2>HorizontalLine, VerticalGap, PageEject</font></td>" +
      "<td><center>Y</td>" +
      "<td><center>Y</td>" +
      "<td><center>Y</td>" +
      "</tr>" +
      "</table>" +
      "</center>" +

      "<br>" +
      "<font face=Serif size=+0><b>Additional Information</b></font>" +
      "<br>" +
      "<font face=Serif size=-1>J2PrinterWorks is available in Individual or Site Licenses for either Binary or Source Code versions.  Pricing is on a per-developer basis and there are no run-time royalties for distributing J2PrinterWorks as part of " +
      "your software.  To learn more about J2PrinterWorks, view print samples or the complete documentation, " +
      "download the Free Trial Version, or purchase on-line, " +
      "please visit the Example Print Labs web site at</font> " +
      "<font face=monospaced size=-1 color=#0000ff><u>http://www.printlabs.example</u></font>." +
      "<br>&nbsp;" +

      "</html>";
    // The library helper turns the HTML string into a JTextPane. Every flow text further down is
    // made the same way.
    overPane = J2TextPrinter.makeHTMLPane(overDoc);

    overPane.setEditable(false);
    status.setText("make textPrinter 1 (overview)");
    J2TextPrinter textPrinter1 = new J2TextPrinter(overPane);
    // Cloning is switched off on this text printer only; every other printer in main keeps its
    // default setting.
    textPrinter1.setCloningUsed(false);
    // Every footer on this printer uses index 1: the logo image on the left, a title in the
    // center, and a two-line date and time on the right. The date and time patterns sit between
    // triple bars and use SimpleDateFormat-style letters. flowPrinter1 repeats the same three
    // footers.
    textPrinter1.setLeftFooter(1,
      new J2Label("<html><img src=\"file:///" + snapPath + "/J2PrinterWorksC32.gif\"></html>"));
    textPrinter1.setCenterFooter(1,
      new J2Label("<html><div align=center><font size=+1>J2PrinterWorks Test Application</html>"));
    textPrinter1.setRightFooter(1,
      new J2Label("<html><div align=right><font size=-1>|||EEE, MMM d, yyyy|||<br>|||hh:mm:ss a zzz|||</html>"));
    textPrinter1.setFooterStyle(1, 0);

    // The on-screen frame holds the very JTextPane instance that textPrinter1 prints, not a copy
    // of it.
    if (onScreen)
    {
      JFrame ff = new JFrame("J2TextPrinter overview test");
      ff.getContentPane().add(new JScrollPane(overPane));
      ff.setSize(600, 600);
      ff.setLocation(10, 10);
      ff.setVisible(true);
    }

    // Create a sample table from the tab-separated data in F100.txt
    Vector col = new Vector();
    // Six headings. The reading loop below takes exactly six tab-separated tokens per row to match
    // them.
    col.addElement("Rank");
    col.addElement("Symbol");
    col.addElement("Company");
    col.addElement("Price");
    col.addElement("Shares");
    col.addElement("Market Cap");

    Vector data = new Vector();

    // Try-with-resources closes the reader on every path, including the exception path. The first
    // line is read and dropped as the file's own heading row, and each following line becomes one
    // row Vector.
    try (BufferedReader in = new BufferedReader(new FileReader("F100.txt")))
    {
      String s = in.readLine(); // column headings
      // Keeps reading while the reader reports that input can be read without blocking.
      while (in.ready())
      {
        s = in.readLine();
        // StringTokenizer treats consecutive tabs as one separator and returns no empty tokens, so
        // an empty field moves later values one column left. A line with fewer than six tokens
        // throws NoSuchElementException, which ends the loop.
        StringTokenizer st = new StringTokenizer(s, "\t");
        Vector v = new Vector();
        for (int i = 0; i < 6; i++)
        {
          v.addElement(st.nextToken());
        }

        data.addElement(v);
      }
    } catch (Exception e)
    {
    }

    // data holds whatever rows were read before any exception. A missing F100.txt gives a table
    // with the six headings and no rows.
    JTable table1 = new JTable(data, col);
    // Preferred widths add up to 45+55+205+45+55+80 = 485 pixels. With AUTO_RESIZE_OFF below,
    // JTable keeps these widths instead of squeezing the columns to fit the viewport.
    table1.getColumnModel().getColumn(0).setPreferredWidth(45);
    table1.getColumnModel().getColumn(1).setPreferredWidth(55);
    table1.getColumnModel().getColumn(2).setPreferredWidth(205);
    table1.getColumnModel().getColumn(3).setPreferredWidth(45);
    table1.getColumnModel().getColumn(4).setPreferredWidth(55);
    table1.getColumnModel().getColumn(5).setPreferredWidth(80);
    table1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    status.setText("make tablePrinter 1 (100 companies)");
    // tablePrinter1 is used twice: as a Pageable through printer.addPageable and as a Flowable
    // inside flowPrinter1. Every setting made on it here belongs to that one object.
    J2TablePrinter tablePrinter1 = new J2TablePrinter(table1);
    // The left and right footers are each set twice, once with 1 and once with 0 as the first
    // argument, so each side holds two separate labels. The center footer is set only for 1.
    tablePrinter1.setLeftFooter(1,
      new J2Label("<html><font face=SansSerif size=-1>This is a <b>J2TablePrinter</b>" +
      "<br>printing a JTable" +
      "<br>as a Pageable</font></html>"));
    tablePrinter1.setLeftFooter(0,
      new J2Label("<html><font face=SansSerif size=-1>More of a J2TablePrinter" +
      "<br>printing a JTable" +
      "<br>as a Pageable</font></html>"));

    tablePrinter1.setRightFooter(1,
      new J2Label("<html><font face=Serif size=-1>Note the center footer" +
      "<br>on the rest of pages is the" +
      "<br>global (J2Printer) value</html>"));
    // J2Label takes HTML text, an icon and JLabel.RIGHT here. Its icon path is relative
    // (images/check.gif), unlike the absolute file URLs used inside the HTML strings.
    tablePrinter1.setCenterFooter(1,
      new J2Label("<html><font face=Serif size=-1>The left, center, and right footers are" +
      "<br>JLabel instances and can have images," +
      "<br>multiple lines, & <i>different fonts</i></font></html>",
      new ImageIcon("images" + File.separator + "check.gif"), JLabel.RIGHT));
    tablePrinter1.setRightFooter(0,
      new J2Label("<html><font face=Serif size=-1>Each Pageable has separate" +
      "<br>headers & footers for the" +
      "<br><i>first</i> page and <i>rest</i> of the pages</font></html>"));

    // Shows table1 in a scroll pane next to the main frame. Each preview window is offset 20
    // pixels further down and right than the previous one.
    if (onScreen)
    {
      JFrame ff = new JFrame("J2TablePrinter 100 companies test");
      ff.getContentPane().add(new JScrollPane(table1));
      ff.pack();
      ff.setLocation(30, 30);
      ff.setVisible(true);
    }

    // Create a wider sample table from the first 50 rows of F100.txt

    Vector wideColumns = new Vector();
    // Thirteen headings, matching the thirteen tokens read per row below.
    wideColumns.addElement("Rank");
    wideColumns.addElement("Symbol");
    wideColumns.addElement("Company");
    wideColumns.addElement("Price");
    wideColumns.addElement("Shares");
    wideColumns.addElement("Market Cap");
    wideColumns.addElement("Revenue");
    wideColumns.addElement("F500 rank");
    wideColumns.addElement("MarketCap/Rev");
    wideColumns.addElement("MarketCap/Rev rank");
    wideColumns.addElement("Employees");
    wideColumns.addElement("Rev/Emp");
    wideColumns.addElement("Rev/Emp rank");

    Vector fatData = new Vector();

    // Reads exactly 50 data rows after the heading line, 13 tokens each. If the file is shorter,
    // readLine returns null and the StringTokenizer constructor throws. Reading then stops and
    // fatData keeps the rows already added.
    try (BufferedReader in = new BufferedReader(new FileReader("F100.txt")))
    {
      String s = in.readLine(); // column headings
      for (int j = 0; j < 50; j++)
      {
        s = in.readLine();
        StringTokenizer st = new StringTokenizer(s, "\t");
        Vector v = new Vector();
        for (int i = 0; i < 13; i++)
        {
          v.addElement(st.nextToken());
        }

        fatData.addElement(v);
      }
    } catch (Exception e)
    {
    }

    // tablePrinter2, tablePrinter3 and tablePrinter9 all print this one JTable with different
    // settings, so a change to its model or columns shows up in all three.
    JTable table2 = new JTable(fatData, wideColumns);
    // Widths add up to 1105 pixels: 485 for the first six columns plus 70+75+105+130+80+70+90 =
    // 620. That is more than twice the width of table1, and the two Pageable printers over this
    // table use landscape orientation.
    table2.getColumnModel().getColumn(0).setPreferredWidth(45);
    table2.getColumnModel().getColumn(1).setPreferredWidth(55);
    table2.getColumnModel().getColumn(2).setPreferredWidth(205);
    table2.getColumnModel().getColumn(3).setPreferredWidth(45);
    table2.getColumnModel().getColumn(4).setPreferredWidth(55);
    table2.getColumnModel().getColumn(5).setPreferredWidth(80);
    table2.getColumnModel().getColumn(6).setPreferredWidth(70);
    table2.getColumnModel().getColumn(7).setPreferredWidth(75);
    table2.getColumnModel().getColumn(8).setPreferredWidth(105);
    table2.getColumnModel().getColumn(9).setPreferredWidth(130);
    table2.getColumnModel().getColumn(10).setPreferredWidth(80);
    table2.getColumnModel().getColumn(11).setPreferredWidth(70);
    table2.getColumnModel().getColumn(12).setPreferredWidth(90);
    table2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    status.setText("make textPrinter 2 (50 companies)");
    // Sets landscape on this printer alone; the J2Printer-level orientation is left unchanged.
    J2TablePrinter tablePrinter2 = new J2TablePrinter(table2);
    tablePrinter2.setOrientation(PageFormat.LANDSCAPE);
    tablePrinter2.setColumnHeaderPrinting(1); // column headings on the top pages only

    // Left and center footers use the form with no index argument. The right footer then gets
    // separate labels for 1 and for 0.
    tablePrinter2.setLeftFooter(new J2Label("<html><font face=SansSerif size=-1>This <b>J2TablePrinter</b> instance is" +
      "<br>printing another JTable" +
      "<br>as a Pageable</font></html>"));
    tablePrinter2.setCenterFooter(new J2Label("<html><img src=\"file:///" + snapPath + "/J2PrinterWorksC32.gif\"></html>"));
    tablePrinter2.setRightFooter(1,
      new J2Label("<html><font face=Serif size=-1>Each Pageable has its own orientation." +
      "<br>This Pageable is <b>LANDSCAPE</b> and" +
      "<br>paginated horizontally & vertically</html>"));
    tablePrinter2.setRightFooter(0,
      new J2Label("<html><font face=Serif size=-1>Note this JTable only prints" +
      "<br>column headings on the top pages" +
      "<br>and not on any subsequent pages.</html>"));

    if (onScreen)
    {
      JFrame ff = new JFrame("J2TablePrinter 50 companies test");
      ff.getContentPane().add(new JScrollPane(table2));
      ff.pack();
      ff.setLocation(50, 50);
      ff.setVisible(true);
    }

    // Print the wider JTable again, fitted onto a single page
    status.setText("make tablePrinter 3 (50 companies 1 page)");
    // A second printer over the same table2 instance. Only the printer settings differ from
    // tablePrinter2.
    J2TablePrinter tablePrinter3 = new J2TablePrinter(table2);
    tablePrinter3.setOrientation(PageFormat.LANDSCAPE);

    tablePrinter3.setLeftFooter(new J2Label("<html><font face=SansSerif size=-1>This <b>J2TablePrinter</b> instance" +
      "<br>is printing this JTable (again)" +
      "<br>as a Pageable</font></html>"));
    tablePrinter3.setRightFooter(new J2Label("<html><font face=Serif size=-1>Each Pageable has its own scaling" +
      "<br>factor.  This Pageable requested the" +
      "<br>entire JTable to fit on one page.</font></html>"));

    // Page limit arguments (1, 1) here, while tablePrinter9 later uses (1, 0) on this same table.
    // The footer text at 807 describes this printer as fitting the whole table on one page.
    tablePrinter3.setMaximumPages(1, 1);

    // Create a tree of the parent directory's structure.
    File cDir = new File("..");
    // getAbsolutePath keeps the ".." segment. From working directory /home/u/app it gives
    // /home/u/app/.., so makeFileTree sees name ".." with parent /home/u/app, and the tree's top
    // node is labelled "..".
    String top = cDir.getAbsolutePath();
    JTree tree1 = makeFileTree(top);
    // Expands until at least 100 rows show or no further row opens. The limit is checked only
    // between passes, so a large directory can end up well past 100 rows.
    expandAllRows(tree1, 100);

    status.setText("make treePrinter 1 (file directory)");
    J2TreePrinter treePrinter1 = new J2TreePrinter(tree1);

    treePrinter1.setLeftFooter(new J2Label("<html><font face=SansSerif size=-1>This is a <b>J2TreePrinter</b>" +
      "<br>printing a JTree" +
      "<br>as a Pageable</font></html>"));
    // The center footer is set only for index 0. The left and right footers use the form with no
    // index.
    treePrinter1.setCenterFooter(0,
      new J2Label("<html><font face=Serif size=-1>Note the center footer" +
      "<br>on the first page was the" +
      "<br>global (J2Printer) value</html>"));
    treePrinter1.setRightFooter(new J2Label("<html><font face=Serif size=-1>J2TreePrinter shrinks its JTree" +
      "<br>to fit to <u>one page</u> wide, broken" +
      "<br>over multiple pages vertically</font></html>"));

    if (onScreen)
    {
      JFrame ff = new JFrame("J2TreePrinter file directory test");
      ff.getContentPane().add(new JScrollPane(tree1));
      ff.pack();
      ff.setLocation(70, 70);
      ff.setVisible(true);
    }

    // Create a list and print it.
    status.setText("make listPrinter 1 (list of classes)");
    // Seventeen names become the list items. The on-screen frame below shows them without a scroll
    // pane.
    String[] objects =
    {
      "J2Printer", "J2Printer14", "J2PrinterWebStart",
      "Flowable", "J2Pageable",
      "J2TextPrinter", "J2TablePrinter", "J2TreePrinter", "J2ListPrinter", "J2PanelPrinter", "J2FlowPrinter",
      "HorizontalLine", "VerticalGap", "PageEject",
      "J2Label", "ImagePanel", "PrintingEventHandler"
    };
    final JList list1 = new JList(objects);
    // Unlike the other printers, the list printer is built empty, and its JList is passed in later
    // through setList, after the footers.
    J2ListPrinter listPrinter1 = new J2ListPrinter();
    listPrinter1.setFooterStyle(0); // no footer line or box

    listPrinter1.setLeftFooter(
      new J2Label("<html><font face=SansSerif size=-1>This <b>J2ListPrinter</b><br>is printing the<br>contents of a JList</font></html>"));
    listPrinter1.setCenterFooter(
      new J2Label("<html><font face=Serif size=-1><div align=center>Under JDK 1.4 or later JList can also use<br>HORIZONTAL_WRAP and VERTICAL_WRAP</div></font></html>"));
    listPrinter1.setRightFooter(1,
      new J2Label("<html><img src=\"file:///" + snapPath + "/J2PrinterWorksC32.gif\"></html>"));

    listPrinter1.setList(list1);

    if (onScreen)
    {
      JFrame ff = new JFrame("J2ListPrinter test");
      // The JList goes straight into the frame with no JScrollPane, so pack sizes the window to
      // show all seventeen items.
      ff.getContentPane().add(list1);
      ff.pack();
      ff.setLocation(90, 90);
      ff.setVisible(true);
    }

    // Create a panel with many components and print it.
    status.setText("make panelPrinter 1 (many Components)");
    // panelPrinter1 prints p22 with the BREAK_ON_COMPONENTS page rule and alignments of 0. The
    // same p22 is later wrapped by four more J2PanelPrinter instances for the flow document, and
    // it is shown on screen when onScreen is set.
    J2PanelPrinter panelPrinter1 = new J2PanelPrinter();
    JPanel p22 = new JPanel();
    p22.setBackground(Color.white);
    // p22 keeps JPanel's default FlowLayout, so its children wrap into rows inside the 425x400
    // preferred size.
    p22.setPreferredSize(new Dimension(425, 400));
    panelPrinter1.setHorizontalAlignment(0);
    panelPrinter1.setVerticalAlignment(0);
    panelPrinter1.setPageRule(J2PanelPrinter.BREAK_ON_COMPONENTS);
    panelPrinter1.setPanel(p22);

    Object[] headers =
    {
      "This", "is", "a", "JTable"
    };
    // Four by four cells with one word on each diagonal position, so reading from top left to
    // bottom right finishes the sentence begun by the headers.
    Object[][] cells =
    {
      {
        "table", "", "", ""
      },
      {
        "", "data", "", ""
      },
      {
        "", "", "goes", ""
      },
      {
        "", "", "", "here"
      }
    };
    // The scroll pane gets a fixed 400x83 preferred size, which controls how much of the small
    // table shows inside p22.
    JComponent scroll = new JScrollPane(new JTable(cells, headers));
    scroll.setPreferredSize(new Dimension(400, 83));
    p22.add(scroll);
    p22.add(new JButton("This is a JButton"));
    p22.add(new JPanel()
    {
      // Fixed 180x150 preferred size. paint is overridden directly, without calling super, so the
      // panel draws only the shapes below and no background of its own.
      public Dimension getPreferredSize()
      {
        return new Dimension(180, 150);
      }

      public void paint(Graphics g)
      {
        // Axes: a vertical line at x=25 from y=135 up to y=25, and a horizontal line at y=125 from
        // x=15 to x=175. They cross at (25,125).
        g.drawLine(25, 135, 25, 25);
        g.drawLine(15, 125, 175, 125);
        // Three bars, each 25 pixels wide, stand on the axis at y=125. Their heights are 25, 50
        // and 75, since each top y plus its height gives 125 (100+25, 75+50, 50+75). Each bar is
        // filled in colour and then outlined in black.
        g.setColor(Color.yellow);
        g.fillRect(50, 100, 25, 25);
        g.setColor(Color.black);
        g.drawRect(50, 100, 25, 25);
        g.setColor(Color.pink);
        g.fillRect(85, 75, 25, 50);
        g.setColor(Color.black);
        g.drawRect(85, 75, 25, 50);
        g.setColor(Color.orange);
        g.fillRect(120, 50, 25, 75);
        g.setColor(Color.black);
        g.drawRect(120, 50, 25, 75);
        // Each label's baseline sits five pixels above its bar's top: 95 over 100, 70 over 75, and
        // 45 over 50.
        g.setFont(new Font("SansSerif", Font.PLAIN, 10));
        g.drawString("Graphics", 40, 95);
        g.drawString("in a", 90, 70);
        g.drawString("JPanel", 115, 45);
      }
    });
    p22.add(new JTextArea("This is a JTextArea\nwhich contains several lines\nof text using a single font"));
    p22.add(new JLabel(
      "<html>This is a JLabel with<br>multiple lines and <i>an image</i></html>",
      new ImageIcon("images" + File.separator + "check.gif"), JLabel.RIGHT));

    // Now add an Image in a panel into this JPanel

    JPanel imagePanel = new JPanel()
    {
      public Dimension getPreferredSize()
      {
        return new Dimension(200, 40);
      }

      // Draws a caption at baseline 25, then the logo image starting at x=125. The icon is loaded
      // on every paint, and this panel is passed as the image observer.
      public void paint(Graphics g)
      {
        g.drawString("An image in a JPanel:", 0, 25);
        ImageIcon icon1 = new ImageIcon("images" + File.separator + "J2PrinterWorksC32.gif");
        Image image1 = icon1.getImage();
        g.drawImage(image1, 125, 0, this);
      }
    };

    p22.add(imagePanel);
    // White background so the checkbox blends into p22's white background.
    JComponent cb1 = new JCheckBox("This is a JCheckBox", true);
    cb1.setBackground(Color.white);
    p22.add(cb1);

    p22.add(new JEditorPane("text/html", "This is a <b>JEditorPane</b> using <i>HTML</i> to get <tt>different fonts.</tt>"));

    panelPrinter1.setFooterStyle(1); // footer separated by a line
    panelPrinter1.setLeftFooter(new J2Label("<html><font face=SansSerif size=-1>This is a <b>J2PanelPrinter</b>" +
      "<br>printing a JPanel" +
      "<br>as a Pageable</font></html>"));
    panelPrinter1.setCenterFooter(new J2Label("<html><font face=Serif size=-1>Note header & footer styles" +
      "<br>can be BOX, LINE (as in" +
      "<br>this case), or NONE</font></html>"));
    panelPrinter1.setRightFooter(new J2Label("<html><font face=Serif size=-1>J2PanelPrinter can" +
      "<br><b>shrink-to-fit</b> to one page" +
      "<br>or <b>tile</b> across multiple pages</font></html>"));

    if (onScreen)
    {
      JFrame ff1 = new JFrame("J2PanelPrinter many Components test");
      ff1.getContentPane().add(new JScrollPane(p22));
      ff1.pack();
      ff1.setLocation(110, 110);
      ff1.setVisible(true);
    }

    // Let's create a J2PanelPrinter containing an image, and print it.
    status.setText("make panelPrinter 2 (Image)");
    // The ImageIcon constructor waits for the file to finish loading, so image1 already has its
    // size when J2PanelPrinter receives it.
    ImageIcon icon1 = new ImageIcon("images" + File.separator + "Yellowstone.jpg");
    Image image1 = icon1.getImage();
    J2PanelPrinter panelPrinter2 = new J2PanelPrinter(image1);
    panelPrinter2.setOrientation(PageFormat.LANDSCAPE);
    panelPrinter2.setLeftFooter(new J2Label("<html><font face=SansSerif size=-1>This <b>J2PanelPrinter</b><br>instance is printing<br>an Image</font></html>"));
    panelPrinter2.setCenterFooter(new J2Label("<html><img src=\"file:///" + snapPath + "/J2PrinterWorksC32.gif\"></html>"));
    panelPrinter2.setRightFooter(new J2Label("<html><font face=Serif size=-1>J2PanelPrinter has a<br>constructor for Images, and<br>can either <i>shrink-to-fit</i> or <i>tile</i></font></html>"));

    if (onScreen)
    {
      JFrame ff = new JFrame("J2PanelPrinter Image test");
      // The library's ImagePanel shows the same Image object that panelPrinter2 prints.
      ImagePanel displayPanel = new ImagePanel(image1);
      ff.getContentPane().add(displayPanel);
      ff.pack();
      ff.setLocation(130, 130);
      ff.setVisible(true);
    }

    // Let's create a panel printer for the JFrame's ContentPane and print it
    status.setText("make panelPrinter 3 (Frame contents)");
    // panelPrinter3 gets alignments of 0, outside lines on, and footer style 0. Its component is
    // set last.
    J2PanelPrinter panelPrinter3 = new J2PanelPrinter();
    panelPrinter3.setHorizontalAlignment(0);
    panelPrinter3.setVerticalAlignment(0);
    panelPrinter3.setOutsideLines(true);
    panelPrinter3.setFooterStyle(0); // no footer line or box
    panelPrinter3.setLeftFooter(new J2Label("<html><font face=SansSerif size=-1>This <b>J2PanelPrinter</b><br>is printing the<br>contents of a JFrame</font></html>"));
    // The center footer demonstrates the tokens it names: a date pattern between triple bars and
    // ### for the page number.
    panelPrinter3.setCenterFooter(new J2Label("<html><font face=Serif size=-1>HTML footers can also have<br>dates: <b>|||EEE, MMM d, yyyy|||</b><br>and page numbers: <u>Page ###</u></font></html>"));
    panelPrinter3.setRightFooter(new J2Label("<html><font face=Serif size=-1>Note header & footer styles<br>can be BOX, LINE, or<br>NONE (as in this case)</font></html>"));
    // The component passed in is the control frame's own content pane: buttons, checkboxes and
    // status label.
    panelPrinter3.setComponent(frame.getContentPane());



    status.setText("make flowPrinter 1 (multiple Flowables)");
    // Created here but filled only after all its pieces exist. The addFlowable calls near the end
    // fix the print order, and the HTML texts number the Flowables by that order.
    J2FlowPrinter flowPrinter1 = new J2FlowPrinter();
    JTextPane flowTextPane1;
    String flowDoc1 =
      "<html>" +
      "<center>" +
      "<b>" +
      "<font face=Serif size=+1>J2FlowPrinter Test</font>" +
      "<br>" +
      "<font face=Serif size=+0>Example Print Labs</font>" +
      "</b>" +
      "<br>" +
      "<font face=Monospaced size=-1>http://www.printlabs.example</font>" +
      "</tt>" +
      "<br>" +
      "<font face=SansSerif size=-1>January 28, 2002" +
      "<font face=SansSerif size=-3><br>&nbsp;</font>" +
      "<hr align=center width=50%>" +
      "<font face=SansSerif size=-3><br>&nbsp;</font>" +
      "<i>Abstract</i>" +
      "</center>" +
      "<font size=-2>This document demonstrates the use of the " +
      "J2FlowPrinter Java 2 printing component from Example Print Labs.  It will assemble into one Pageable a series of J2PrinterWorks printing components including J2TextPrinter, J2TablePrinter, J2TreePrinter, J2ListPrinter, J2PanelPrinter, J2FlowPrinter itself, VerticalGap, HorizontalLine, and PageEject, all printed back-to-back down the page.<br>" +
      "</font>" +
      "<br>" +
      "<font face=Serif size=+0><b>Flowables</b></font><br>" +
      "<font face=Serif size=-1>In addition to supporting Pageables, J2PrinterWorks introduces a new printing interface called Flowable.  Like Pageables, Flowables are printable components that may span multiple pages, but unlike Pageables, they can also " +
      "begin and end in the middle of any page.  " +
      "A J2FlowPrinter instance can group together any number of Flowable instances, one immediately following after another back-to-back down the page.  " +
      "The resulting J2FlowPrinter instance is a Pageable (i.e., beginning and ending on page boundaries) that represents a packed-together series of Flowables." +
      "<p>The following Flowables are provided by J2PrinterWorks:" +
      "<ul compact type=circle>" +
      "<li><b>J2TextPrinter</b> - a Flowable (as well as a Pageable) for JTextPane, JEditorPane, and JTextArea</li>" +
      "<li><b>J2TablePrinter</b> - a Flowable (as well as a Pageable) for JTable</li>" +
      "<li><b>J2TreePrinter</b> - a Flowable (as well as a Pageable) for JTree</li>" +
      "<li><b>J2ListPrinter</b> - a Flowable (as well as a Pageable) for JList</li>" +
      "<li><b>J2PanelPrinter</b> - a Flowable (as well as a Pageable) for any JPanel, Component, or Image</li>" +
      "<li><b>J2FlowPrinter</b> - is itself a Flowable as well as a Pageable (i.e., you can nest J2FlowPrinter instances)</li>" +
      "<li><b>HorizontalLine</b> - a Flowable for drawing a horizontal line between successive Flowables</li>" +
      "<li><b>VerticalGap</b> - a Flowable for leaving a gap between successive Flowables</li>" +
      "<li><b>PageEject</b> - a Flowable for starting the next Flowable at the top of a new page</li>" +
      "</ul>" +
      "In addition you can create and intermix your own custom com.wildcrest.j2printerworks.Flowable instances.<br><br>" +
      "By stringing together a series of Flowables, you can do things like include a JTable, a JTree, a Graphics drawing, an Image, or the content pane of a program window within an overall text document made up of JTextPane instances, " +
      "placing titles above and captions below any of these components.  Each Flowable can be horizontally justified left, right, or center within the page, and vertically justified top, bottom, or center within the remaining space in the page." +
      "<br><br>Up to this point, the first Flowable in our J2FlowPrinter instance is a single J2TextPrinter instance specified using HTML.  Next, we will add a PageEject instance as a second Flowable so our subsequent J2FlowPrinter Examples section starts at the top of a new page." +
      "<br>" +
      "</font>" +
      "</html>";

    flowTextPane1 = J2TextPrinter.makeHTMLPane(flowDoc1);


    status.setText("make textPrinter A");
    // First Flowable of flowPrinter1. Its text announces the PageEject that follows it.
    J2TextPrinter textPrinter10 = new J2TextPrinter(flowTextPane1);

    JTextPane flowTextPane2;
    String flowDoc2;
    flowDoc2 =
      "<html>" +
      "<font face=Serif size=+0><b>J2FlowPrinter Examples</b></font>" +
      "<br>" +
      "<font face=Serif size=-1>After that PageEject, this is our third Flowable, another J2TextPrinter instance specified using HTML.  " +
      "In order to leave a little space between this text and the following J2TablePrinter instance, " +
      "our fourth flowable will be a VerticalGap instance, then we will use a J2TablePrinter instance as our fifth Flowable." +
      "</font>" +
      "</html>";

    flowTextPane2 = J2TextPrinter.makeHTMLPane(flowDoc2);
    status.setText("make textPrinter B");
    J2TextPrinter textPrinter11 = new J2TextPrinter(flowTextPane2);

    String[] columnNames =
    {
      "Company Name", "Symbol",
      "99 Rank", "97 Rank", "Revenues"
    };
    Object[][] rowData =
    {
      {
        "General Motors", "GM", "1", "1", "$161,315"
      },
      {
        "Ford Motor", "F", "2", "2", "$144,416"
      },
      {
        "Wal-Mart", "WMT", "3", "4", "$139,208"
      },
      {
        "ExxonMobil", "XOM", "4", "3", "$100,697"
      },
      {
        "General Electric", "GE", "5", "5", "$100,469"
      },
      {
        "IBM", "IBM", "6", "6", "$81,667"
      },
      {
        "Citigroup", "C", "7", "40", "$76,431"
      },
      {
        "Philip Morris", "MO", "8", "10", "$57,813"
      },
      {
        "Boeing", "BA", "9", "36", "$56,154"
      },
      {
        "AT&T", "T", "10", "7", "$53,587"
      }
    };
    // Widths add up to 125+75+65+65+100 = 430 pixels, kept as set by AUTO_RESIZE_OFF.
    JTable table6 = new JTable(rowData, columnNames);
    table6.getColumnModel().getColumn(0).setPreferredWidth(125);
    table6.getColumnModel().getColumn(1).setPreferredWidth(75);
    table6.getColumnModel().getColumn(2).setPreferredWidth(65);
    table6.getColumnModel().getColumn(3).setPreferredWidth(65);
    table6.getColumnModel().getColumn(4).setPreferredWidth(100);
    table6.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    status.setText("make tablePrinter A");
    J2TablePrinter tablePrinter12 = new J2TablePrinter(table6);

    if (onScreen)
    {
      JFrame ff = new JFrame("J2TablePrinter Flowable test");
      JComponent scroll6 = new JScrollPane(table6);
      ff.getContentPane().add(scroll6);
      ff.pack();
      // The first pack lays out the table so that getSize returns real values. The scroll pane is
      // then sized to the table plus its header, with 3 spare pixels each way, and the frame is
      // packed again. For a 430-pixel-wide table, c comes to 433.
      int c = table6.getSize().width + 3;
      int r = table6.getSize().height + table6.getTableHeader().getHeight() + 3;
      scroll6.setPreferredSize(new Dimension(c, r));
      ff.pack();
      ff.setLocation(150, 150);
      ff.setVisible(true);
    }

    JLabel labela = new J2Label(
      "<html><p><font face=SansSerif size=-2>This caption is the sixth Flowable, a J2PanelPrinter instance used to print" +
      "<br>a J2Label <i>defined using HTML</i>.  Such a caption could also be done using a" +
      "<br><b>JTextPane in a J2PanelPrinter instance</b> or using a <b>J2TextPrinter instance</b>." +
      "</font></html>");

    status.setText("make panelPrinter A");
    // A J2PanelPrinter built from a JLabel prints that single label as the caption Flowable.
    J2PanelPrinter panelPrinter13 = new J2PanelPrinter(labela);

    if (onScreen)
    {
      JFrame ff = new JFrame("J2PanelPrinter JLabel test");
      ff.getContentPane().add(labela);
      ff.pack();
      ff.setLocation(170, 170);
      ff.setVisible(true);
    }

    JTextPane flowTextPane3;
    String flowDoc3;
    flowDoc3 =
      "<html>" +
      "<font face=Serif size=-1>Right before this text was our seventh Flowable, " +
      "another VerticalGap.  This text is out eighth Flowable, another J2TextPrinter instance " +
      "defined using HTML.  We will now show how a drawing might be inserted in our document.  " +
      "The figure is drawn using the paint method of a JPanel using standard Java Graphics " +
      "or Graphics2D drawing methods.  The resulting JPanel is printed using a J2PanelPrinter, " +
      "giving us our ninth Flowable." +
      "</font>" +
      "</html>";

    flowTextPane3 = J2TextPrinter.makeHTMLPane(flowDoc3);
    status.setText("make textPrinter C");
    J2TextPrinter textPrinter14 = new J2TextPrinter(flowTextPane3);

    // The same chart as the one inside p22. The difference is that it first fills a white
    // rectangle the size of its bounds before drawing.
    JPanel panel7 = new JPanel()
    {
      public Dimension getPreferredSize()
      {
        return new Dimension(180, 150);
      }

      public void paint(Graphics g)
      {
        g.setColor(Color.white);
        Rectangle b = this.getBounds();
        g.fillRect(b.x, b.y, b.width, b.height);
        g.setColor(Color.black);
        g.drawLine(25, 135, 25, 25);
        g.drawLine(15, 125, 175, 125);
        g.setColor(Color.yellow);
        g.fillRect(50, 100, 25, 25);
        g.setColor(Color.black);
        g.drawRect(50, 100, 25, 25);
        g.setColor(Color.pink);
        g.fillRect(85, 75, 25, 50);
        g.setColor(Color.black);
        g.drawRect(85, 75, 25, 50);
        g.setColor(Color.orange);
        g.fillRect(120, 50, 25, 75);
        g.setColor(Color.black);
        g.drawRect(120, 50, 25, 75);
        g.setFont(new Font("SansSerif", Font.PLAIN, 10));
        g.drawString("Graphics", 40, 95);
        g.drawString("in a", 90, 70);
        g.drawString("JPanel", 115, 45);
      }
    };

    status.setText("make panelPrinter B");
    J2PanelPrinter panelPrinter15 = new J2PanelPrinter(panel7);

    if (onScreen)
    {
      JFrame ff = new JFrame("J2PanelPrinter drawing test");
      ff.getContentPane().add(panel7);
      ff.pack();
      ff.setLocation(190, 190);
      ff.setVisible(true);
    }

    JTextPane flowTextPane4;
    String flowDoc4;
    flowDoc4 =
      "<html>" +
      "<font face=Serif size=-1>" +
      "This text is out tenth Flowable, another J2TextPrinter instance " +
      "defined using HTML.  We will next show how an Image might be inserted in our document.  " +
      "The Image will be drawn using the Image constructor of J2PanelPrinter." +

      "This will be our eleventh Flowable.  " +

      "If the Image is big, it will jump to the top of the next page if it doesn't fit here.  " +
      "This J2PanelPrinter is in \"shrink-to-fit\"" +
      "mode and will chose between the remainder of this page or the next full page based on which " +
      "requires the least scaling.  " +
      "Alternatively, you could print this J2PanelPrinter instance using \"tile\"" +
      "mode which would keep the Image unscaled and break it as necessary across multiple pages horizontally and vertically." +

      "</font>" +
      "</html>";

    flowTextPane4 = J2TextPrinter.makeHTMLPane(flowDoc4);
    status.setText("make textPrinter D");
    J2TextPrinter textPrinter16 = new J2TextPrinter(flowTextPane4);

    // A separate load of the same file. panelPrinter17 and panelPrinter2 therefore hold different
    // Image objects.
    ImageIcon icon2 = new ImageIcon("images" + File.separator + "Yellowstone.jpg");
    Image image2 = icon2.getImage();
    status.setText("make panelPrinter C");
    J2PanelPrinter panelPrinter17 = new J2PanelPrinter(image2);

    JTextPane flowTextPane5;
    String flowDoc5;
    flowDoc5 =
      "<html>" +
      "<font face=Serif size=-1>" +
      "This text is out twelfth Flowable, another J2TextPrinter instance " +
      "defined using HTML.  We will now create a small JTree file directory and " +
      "print it as a Flowable using a J2TreePrinter instance which will be our thirteenth Flowable." +
      "</font>" +
      "</html>";

    flowTextPane5 = J2TextPrinter.makeHTMLPane(flowDoc5);
    status.setText("make textPrinter E");
    J2TextPrinter textPrinter18 = new J2TextPrinter(flowTextPane5);

    // new File("./images") has parent "." and name "images". buildTree therefore starts at
    // ./images and the top node reads "images"; expansion stops at 75 rows.
    String startDir = "." + File.separator + "images";
    JTree tree6 = makeFileTree(startDir);
    expandAllRows(tree6, 75);

    status.setText("make treePrinter A");
    J2TreePrinter treePrinter19 = new J2TreePrinter(tree6);

    JTextPane flowTextPane6;
    String flowDoc6;
    flowDoc6 =
      "<html>" +
      "<font face=Serif size=-1>" +
      "This text is our fourteenth Flowable, another J2TextPrinter instance " +
      "defined using HTML.  We will now show a series of HorizontalLine instances, which may " +
      "be used to separate sections of a document.  We can specify horizontal line heights, the gap above " +
      "and below the horizontal line, the color of the horizontal line, and the width of the horizontal line, " +
      "either as a absolute width or a distance in from the page margins." +
      "The following are some examples:" +
      "</font>" +
      "</html>";

    flowTextPane6 = J2TextPrinter.makeHTMLPane(flowDoc6);
    status.setText("make textPrinter F");
    J2TextPrinter textPrinter20 = new J2TextPrinter(flowTextPane6);
    // A nested container that is added to flowPrinter1 as a single Flowable. It holds six pairs of
    // a caption label and the HorizontalLine that the caption describes, twelve Flowables in all.
    J2FlowPrinter flowPrinter21 = new J2FlowPrinter();

    JLabel defaultHRPanel = new J2Label(
      "<html><p><font size=-2>This is the default HorizontalLine, which is 4 pixels high and inset 1 inch from" +
      "<br>left & right margins, has 16 pixels above and below, and is light gray:" +
      "</font></html>");

    J2Pageable panel7c1 = new J2PanelPrinter(defaultHRPanel);
    flowPrinter21.addFlowable(panel7c1);
    flowPrinter21.addFlowable(new HorizontalLine());


    JLabel hr1Panel = new J2Label(
      "<html><p><font size=-2>This HorizontalLine is 1 pixel high and 100 pixels wide," +
      "<br>has 0 pixels above and below, and is blue:" +
      "</font></html>");

    J2Pageable panel7c2 = new J2PanelPrinter(hr1Panel);
    flowPrinter21.addFlowable(panel7c2);
    // The caption texts read the four arguments as gap above and below, line height, width and
    // colour. So (0, 1, 100, blue) means no gap, 1 pixel high, 100 wide.
    flowPrinter21.addFlowable(new HorizontalLine(0, 1, 100, Color.blue));


    JLabel hr2Panel = new J2Label(
      "<html><p><font size=-2>This HorizontalLine is 10 pixels high and 375 pixels wide," +
      "<br>has 5 pixels above and below, and is green:" +
      "</font></html>");

    J2Pageable panel7c3 = new J2PanelPrinter(hr2Panel);
    flowPrinter21.addFlowable(panel7c3);
    flowPrinter21.addFlowable(new HorizontalLine(5, 10, 375, Color.green));


    JLabel hr3Panel = new J2Label(
      "<html><p><font size=-2>This HorizontalLine is 5 pixels high and 5 pixels wide," +
      "<br>has 10 pixels above and below, and is red:" +
      "</font></html>");

    J2Pageable panel7c4 = new J2PanelPrinter(hr3Panel);
    flowPrinter21.addFlowable(panel7c4);
    // Same argument order: (10, 5, 5, red) means 10 above and below, 5 high, 5 wide, matching its
    // caption.
    flowPrinter21.addFlowable(new HorizontalLine(10, 5, 5, Color.red));


    JLabel hr4Panel = new J2Label(
      "<html><p><font size=-2>This HorizontalLine is 20 pixels high and 200 pixels wide," +
      "<br>has 5 pixels above and below, and is orange:" +
      "</font></html>");

    J2Pageable panel7c5 = new J2PanelPrinter(hr4Panel);
    flowPrinter21.addFlowable(panel7c5);
    flowPrinter21.addFlowable(new HorizontalLine(5, 20, 200, Color.orange));


    JLabel hr5Panel = new J2Label(
      "<html><p><font size=-2>This HorizontalLine is 50 pixels high and 1 pixel wide," +
      "<br>has 0 pixels above and below, and is dark gray:" +
      "</font></html>");

    J2Pageable panel7c6 = new J2PanelPrinter(hr5Panel);
    flowPrinter21.addFlowable(panel7c6);
    flowPrinter21.addFlowable(new HorizontalLine(0, 50, 1, Color.darkGray));


    JTextPane flowTextPane7;
    String flowDoc7;
    flowDoc7 =
      "<html>" +
      "<font face=Serif size=-1>" +
      "This J2TextPrinter is our sixteenth Flowable.  However, the HorizontalLine examples " +
      "above were done with 6 HorizontalLine instances alternating with 6 J2PanelPrinter instances " +
      "(printing J2Labels).  All 12 of these Flowables were placed inside their own J2FlowPrinter instance.  " +
      "Since J2FlowPrinter is itself a Flowable, this J2FlowPrinter was simply added to our overall J2FlowPrinter, " +
      "showing that J2FlowPrinter instances can be nested.  " +
      "The only restriction is that no Flowable instance can appear twice in the same overall J2FlowPrinter instance." +

      "<br><br>It is also possible to scale Flowables individually within a J2FlowPrinter.  This can be particularly useful " +
      "in getting tables or images to fit nicely as figures within an overall text document.  " +
      "For examples, here is an image we've seen earlier.  " +
      "The actual image is much wider than one page.  " +
      "The previous time we saw this image scaled to exactly one landscape page wide and printed on its own page.  " +
      "This time we will scale it down to half the width of a portrait page, as we might do for a image or graphic " +
      "representing a figure in a paper." +
      "</font>" +
      "</html>";

    flowTextPane7 = J2TextPrinter.makeHTMLPane(flowDoc7);


    status.setText("make textPrinter G");
    J2TextPrinter textPrinter22 = new J2TextPrinter(flowTextPane7);

    String image8File = "images" + File.separator + "Yellowstone.jpg";
    ImageIcon icon8 = new ImageIcon(image8File);
    Image image8 = icon8.getImage();

    status.setText("make panelPrinter H");
    J2Pageable panelPrinter8 = new J2PanelPrinter(image8);
    // The scale is half the ratio of the printer's body width to the image's pixel width, taken
    // from the printer's settings at this moment. A later page setup change does not recompute it.
    panelPrinter8.setScale((printer.getBodyWidth() / (image8.getWidth(frame))) / 2.0);

    JTextPane flowTextPane8;
    String flowDoc8;
    flowDoc8 =
      "<html>" +
      "<font face=Serif size=-1>" +
      "Or, here is a JTable we've seen before.  " +
      "Previously, this was printed as a Pageable on its own landscape page and scaled to fit within exactly one page high and one page wide.  " +
      "This time we will print it on a portrait page and scale it to exactly one page wide with no scaling to control the length so that the whole table " +
      "can span vertically across more than one page as necessary.  " +
      "This is appropriate since this time we are including it as a Flowable so that it prints " +
      "back-to-back with our other Flowable instances." +
      "</font>" +
      "</html>";

    flowTextPane8 = J2TextPrinter.makeHTMLPane(flowDoc8);
    status.setText("make textPrinter I");
    J2TextPrinter textPrinter23 = new J2TextPrinter(flowTextPane8);

    status.setText("make tablePrinter J");
    // A third printer over table2. The flowDoc8 text describes its (1, 0) page limit as exactly
    // one page wide with no limit on length.
    J2Pageable tablePrinter9 = new J2TablePrinter(table2);
    tablePrinter9.setMaximumPages(1, 0);

    JTextPane flowTextPane9;
    String flowDoc9;
    flowDoc9 =
      "<html>" +
      "<font face=Serif size=-1>" +
      " This J2TextPrinter is now Flowable number twenty.  We will now append some more earlier J2TablePrinter, J2TreePrinter, J2ListPrinter, " +
      "and J2PanelPrinter instances, each one used this time as a Flowable instead of a Pageable so they print back-to-back.  " +
      "The last of these is the J2PanelPrinter that contained mulitple Swing components.   " +
      "We include four copies of this to test BREAK_ON_COMPONENTS mode.  " +
      "These are another eight Flowables, giving a total of twenty-eight Flowables (with one of these containing 12 more Flowables) in our overall J2FlowPrinter instance." +
      "</font>" +
      "</html>";

    flowTextPane9 = J2TextPrinter.makeHTMLPane(flowDoc9);
    status.setText("make textPrinter K");
    J2TextPrinter textPrinter24 = new J2TextPrinter(flowTextPane9);

    status.setText("add Flowables");
    // The order of these calls gives the numbering used in the texts. Three more texts follow:
    // PageEject is 2nd, tablePrinter12 5th, flowPrinter21 15th, tablePrinter9 19th and
    // textPrinter24 20th, and panelPrinter25 through panelPrinter28 end the list at 28th.
    flowPrinter1.addFlowable(textPrinter10);
    flowPrinter1.addFlowable(new PageEject());

    flowPrinter1.addFlowable(textPrinter11);
    flowPrinter1.addFlowable(new VerticalGap());
    flowPrinter1.addFlowable(tablePrinter12);
    flowPrinter1.addFlowable(panelPrinter13);
    flowPrinter1.addFlowable(new VerticalGap());

    flowPrinter1.addFlowable(textPrinter14);
    flowPrinter1.addFlowable(panelPrinter15);
    flowPrinter1.addFlowable(textPrinter16);
    flowPrinter1.addFlowable(panelPrinter17);

    flowPrinter1.addFlowable(textPrinter18);
    flowPrinter1.addFlowable(treePrinter19);

    flowPrinter1.addFlowable(textPrinter20);
    flowPrinter1.addFlowable(flowPrinter21);

    flowPrinter1.addFlowable(textPrinter22);
    flowPrinter1.addFlowable(panelPrinter8);

    flowPrinter1.addFlowable(textPrinter23);
    flowPrinter1.addFlowable(tablePrinter9);

    flowPrinter1.addFlowable(textPrinter24);
    // panelPrinter2, tablePrinter1, treePrinter1 and listPrinter1 are the same objects registered
    // as Pageables below. With both their own checkbox and the flow checkbox selected, each prints
    // twice in the document.
    flowPrinter1.addFlowable(panelPrinter2);
    flowPrinter1.addFlowable(tablePrinter1);
    flowPrinter1.addFlowable(treePrinter1);
    flowPrinter1.addFlowable(listPrinter1);

    // four copies of the many-Components panel, each breaking on component boundaries
    J2PanelPrinter panelPrinter25 = new J2PanelPrinter(p22);
    panelPrinter25.setPageRule(J2PanelPrinter.BREAK_ON_COMPONENTS);
    flowPrinter1.addFlowable(panelPrinter25);

    J2PanelPrinter panelPrinter26 = new J2PanelPrinter(p22);
    panelPrinter26.setPageRule(J2PanelPrinter.BREAK_ON_COMPONENTS);
    flowPrinter1.addFlowable(panelPrinter26);

    J2PanelPrinter panelPrinter27 = new J2PanelPrinter(p22);
    panelPrinter27.setPageRule(J2PanelPrinter.BREAK_ON_COMPONENTS);
    flowPrinter1.addFlowable(panelPrinter27);

    J2PanelPrinter panelPrinter28 = new J2PanelPrinter(p22);
    panelPrinter28.setPageRule(J2PanelPrinter.BREAK_ON_COMPONENTS);
    flowPrinter1.addFlowable(panelPrinter28);

    // The same three index-1 footers as textPrinter1, and the same footer style call.
    flowPrinter1.setLeftFooter(1,
      new J2Label("<html><img src=\"file:///" + snapPath + "/J2PrinterWorksC32.gif\"></html>"));
    flowPrinter1.setCenterFooter(1,
      new J2Label("<html><div align=center><font size=+1>J2PrinterWorks Test Application</html>"));
    flowPrinter1.setRightFooter(1,
      new J2Label("<html><div align=right><font size=-1>|||EEE, MMM d, yyyy|||<br>|||hh:mm:ss a zzz|||</html>"));
    flowPrinter1.setFooterStyle(1, 0);


    status.setText("add Pageables");
    // This first registration uses the listener's order with every checkbox selected. Before any
    // click, the document already holds all ten Pageables in the order the listener would produce.
    printer.addPageable(textPrinter1);
    printer.addPageable(tablePrinter1);
    printer.addPageable(tablePrinter2);
    printer.addPageable(tablePrinter3);
    printer.addPageable(treePrinter1);
    printer.addPageable(listPrinter1);
    printer.addPageable(panelPrinter1);
    printer.addPageable(panelPrinter2);
    printer.addPageable(panelPrinter3);
    printer.addPageable(flowPrinter1);

    // Update printer object with check box change as each component is selected or deselected
    ActionListener update = new ActionListener()
    {
      // Clears the list and re-adds the Pageables instead of adding or removing one, so the
      // document order always follows this fixed list. For example, unchecking and then rechecking
      // the tree box puts treePrinter1 back between tablePrinter3 and listPrinter1, not at the
      // end. With every box unchecked, the printer is left holding no Pageables.
      public void actionPerformed(ActionEvent e)
      {
        printer.clearPageable();
        if (cbtext1.isSelected())
          printer.addPageable(textPrinter1);
        if (cbtable1.isSelected())
          printer.addPageable(tablePrinter1);
        if (cbtable2.isSelected())
          printer.addPageable(tablePrinter2);
        if (cbtable3.isSelected())
          printer.addPageable(tablePrinter3);
        if (cbtree1.isSelected())
          printer.addPageable(treePrinter1);
        if (cblist1.isSelected())
          printer.addPageable(listPrinter1);
        if (cbpanel1.isSelected())
          printer.addPageable(panelPrinter1);
        if (cbpanel2.isSelected())
          printer.addPageable(panelPrinter2);
        if (cbpanel3.isSelected())
          printer.addPageable(panelPrinter3);
        if (cbflow1.isSelected())
          printer.addPageable(flowPrinter1);
      }
    };

    // One listener is shared by all ten checkboxes. It ignores which box fired and rereads every
    // box.
    cbtext1.addActionListener(update);
    cbtable1.addActionListener(update);
    cbtable2.addActionListener(update);
    cbtable3.addActionListener(update);
    cbtree1.addActionListener(update);
    cblist1.addActionListener(update);
    cbpanel1.addActionListener(update);
    cbpanel2.addActionListener(update);
    cbpanel3.addActionListener(update);
    cbflow1.addActionListener(update);

    // Enabled only now, after every Pageable has been built and registered.
    previewBtn.setEnabled(true);
    printBtn.setEnabled(true);
    pageSetupDlgBtn.setEnabled(true);
    pageSetupWindowBtn.setEnabled(true);
    frame.toFront();

    // Clears the busy cursor set at the start of the build.
    J2Printer.setBusyCursor(frame, false);
    status.setText("Ready");

  }

  /**
   * buildTree hangs the node for top under a throwaway "root" node, and only root's first child
   * goes to JTree, so "root" never appears. When top is exactly ".", fCur becomes the parent of
   * the absolute path of the first name that list() returns, which is the working directory in
   * absolute form, and that requires the directory to have at least one entry.
   */
  static JTree makeFileTree(String top)
  {
    DefaultMutableTreeNode topNode = new DefaultMutableTreeNode("root");
    File fCur = new File(top);
    if (top.equals("."))
    {
      fCur = new File(new File(new File(fCur.list()[0]).getAbsolutePath()).getParent());
    }
    buildTree(topNode, fCur.getParent(), fCur.getName());
    // JTree(TreeNode) builds a model that decides leaves by child count, so an empty directory is
    // drawn as a leaf just like a file.
    return new JTree(topNode.getFirstChild());
  }

  /**
   * Depth-first walk. A directory node gets all its children before it is attached to node, and
   * anything that is not a directory, including a path that does not exist, becomes a leaf.
   * Children follow the order File.list returns, which is not guaranteed to be sorted.
   */
  static void buildTree(DefaultMutableTreeNode node, String path, String ff)
  {
    String fn = path + File.separator + ff;
    File f1 = new File(fn);
    if (f1.isDirectory())
    {
      DefaultMutableTreeNode dirNode = new DefaultMutableTreeNode(ff);
      String s[] = f1.list();
      // list() is null for directories that cannot be read
      if (s != null)
        for (int i = 0; i < s.length; i++)
          buildTree(dirNode, fn, s[i]);
      node.add(dirNode);
    }
    else
    {
      DefaultMutableTreeNode fileNode = new DefaultMutableTreeNode(ff, false);
      node.add(fileNode);
    }
  }

  /**
   * Repeats passes that expand every row visible at the start of the pass. It stops once the count
   * reaches max or a pass adds no rows. For example, with max 100, counts of 3, 12, 40, 130 end
   * after the pass that reached 130. Expanding a row inserts rows after it, so one pass reaches
   * some new rows and skips some old ones; later passes cover those.
   */
  static void expandAllRows(JTree tree, int max)
  {
    while (true)
    {
      int nRows1 = tree.getRowCount();
      if (nRows1 >= max)
        break;
      for (int i = 0; i < nRows1; i++)
        tree.expandRow(i);
      if (nRows1 == tree.getRowCount())
        break;
    }
  }

  /**
   * The fixed seed gives the same cell values on every run, provided randomTable is called in the
   * same order, since every table draws from this one generator.
   */
  static Random rand = new Random(12345);
  /**
   * Counts randomTable calls; each table's cells carry its number.
   */
  static int tableNo = 0;

  /**
   * Column names are Col1 to ColN, and column 0 holds Row labels. The other cells hold "Table<n>
   * <random int>", and the top-left cell is then overwritten with the size. For nRows=10 and
   * nCols=4 that gives "10 X 4", a width of 100+4*75 = 400 and a height of 16*10 = 160. At least
   * one row and one column are required, because cells [r][0] and [0][0] are written.
   */
  static JTable randomTable(int nRows, int nCols)
  {
    tableNo++;
    String colNames[] = new String[nCols];
    for (int i = 0; i < nCols; i++)
      colNames[i] = "Col" + (i + 1);

    String data[][] = new String[nRows][nCols];

    for (int r = 0; r < nRows; r++)
    {
      data[r][0] = "Row" + (r + 1);
      for (int c = 1; c < nCols; c++)
        data[r][c] = "Table" + tableNo + " " + rand.nextInt();
    }

    data[0][0] = nRows + " X " + nCols;
    JTable table = new JTable(data, colNames);

    // The frame is packed but not shown, which lays out the table inside a real container.
    // setBounds then forces the frame to the table's computed size.
    JFrame frame1 = new JFrame();
    frame1.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
    int width = 100 + nCols * 75;
    table.setPreferredSize(new Dimension(width, 16 * nRows));
    table.setBounds(0, 0, width, 16 * nRows);
    frame1.pack();
    frame1.setBounds(0, 0, width, 16 * nRows);
    return table;
  }

  /**
   * totalPages is taken at printingStart from the Pageable the printer holds at that moment. Every
   * pageStart message reuses it, so "Printing page 3 of 12" reflects the document as it stood when
   * printing began.
   */
  static class MyPrintingEventHandler extends PrintingEventHandler
  {
    int totalPages;

    public void printingStart()
    {
      showProgress("About to print...");
      totalPages = printer.getPageable().getNumberOfPages();
    }

    /**
     * Raises the main frame and shows "Printing done", which clears after about a second.
     */
    public void printingDone()
    {
      windowToFront();
      brieflyShowProgress("Printing done");
    }

    /**
     * Raises the frame after the print dialog is accepted and shows a starting message until the
     * page messages take over.
     */
    public void printDialogOK()
    {
      windowToFront();
      showProgress("Start printing...");
    }

    public void printDialogCanceled()
    {
      windowToFront();
      brieflyShowProgress("Printing canceled");
    }

    /**
     * Uses totalPages from printingStart. Before that call it is still 0.
     */
    public void pageStart(int pageNumber)
    {
      showProgress("Printing page " + pageNumber + " of " + totalPages);
    }
  }

  /**
   * Assigned in main before any status text is shown; showProgress relies on it being set.
   */
  static JLabel status;

  private static void showProgress(String msg)
  {
    status.setText(msg);
  }

  /**
   * Shows the message, then a new background thread sleeps one second and clears it on the event
   * thread through invokeLater. Overlapping calls each start their own thread, so an earlier timer
   * can blank a newer message.
   */
  private static void brieflyShowProgress(String msg)
  {
    showProgress(msg);
    new Thread()
    {
      public void run()
      {
        try
        {
          Thread.sleep(1000);
        } catch (Exception e)
        {
        }
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            // A single space rather than empty text keeps the label's text line. With empty text
            // and no icon, the status strip would collapse to zero height in BorderLayout.SOUTH.
            showProgress(" ");
          }
        });
      }
    }.start();
  }

  /**
   * Brings the main frame forward after printer dialogs and events. It needs frame to have been
   * assigned in main.
   */
  static void windowToFront()
  {
    frame.toFront();
  }
}
