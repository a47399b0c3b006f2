/*
 * Shows an HTML address layout in a Swing text pane and lets the user print it through a
 * J2Printer14. The printer is set for a landscape #10 envelope with zero margins and no headers or
 * footers. Buttons open a settings dialog, print preview, page setup, or print, and a checkbox
 * switches between cross-platform and native dialogs. The static fields printer, aset and frame
 * are filled in by main before the listeners are attached, and the anonymous listeners read them.
 */
import com.wildcrest.j2printerworks.J2Printer14;
import com.wildcrest.j2printerworks.J2TextPrinter;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

class J2Printer14CrossPlatformTest {
    static J2Printer14            printer;
    static PrintRequestAttributeSet aset;
    static JFrame frame;

    static public void main(String[] args) {
        JTextPane tp = new JTextPane();
        tp.setContentType("text/html");

        // The absolute path of "." ends in "/.", so the image URL becomes "..././WAlogo.gif",
        // which resolves to that file in the working directory.
        String WD = new File(".").getAbsolutePath();
        tp.setText(
            "<html><table><tr>" +
            "<td width=350><table valign=top><tr><td width=110><img src=\"file:///" + WD + "/WAlogo.gif\"></td>" +
            "<td><font color=#4090B0 size=+2>S</font><font color=#4090B0 size=+0>ample </font>" +
            "<font color=#4090B0 size=+1>P</font><font color=#4090B0 size=-1>rintworks</font>" +
            "<br>&nbsp;100 Sample Lane<br>&nbsp;Exampleville, CA 90000</td></tr></table><td></td></tr>" +
            "<td></td><td><br><br><font size=+1><b>John Q. Customer</b></font><br>National Software Company<br>" +
            "1234 S. Commercial Avenue<br>Enterprise, CA 90273</td></table>" +
            "</html>"
        );

        J2TextPrinter tpr = new J2TextPrinter(tp);
        printer = new J2Printer14();
        // Passing false to setSeparatePrintThread means the job is not handed to a separate print
        // thread.
        printer.setSeparatePrintThread(false);
        printer.addPageable(tpr);
        // Clearing the margins, header and footer styles and header and footer text leaves the
        // whole page to the pane's content.
        printer.setLeftMargin(0);
        printer.setRightMargin(0);
        printer.setTopMargin(0);
        printer.setBottomMargin(0);
        printer.setHeaderStyle(0);
        printer.setFooterStyle(0);
        printer.clearHeaders();
        printer.clearFooters();

        // Landscape orientation and the #10 envelope size are added to the attribute set, and the
        // set is passed to the printer. Its dialogs and printing then start from these settings.
        aset = new HashPrintRequestAttributeSet();
        aset.add(OrientationRequested.LANDSCAPE);
        aset.add(MediaSizeName.NA_NUMBER_10_ENVELOPE);
        printer.setPrintRequestAttributeSet(aset);

        frame = new JFrame("J2Printer14 test");
        // Making the frame the printer's parent frame ties the printer's dialogs to this window.
        printer.setParentFrame(frame);
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add(new JScrollPane(tp), BorderLayout.CENTER);

        JPanel controls = new JPanel();
        JButton setup, preview, pagesetup, print;
        controls.add(setup     = new JButton("Settings"));
        controls.add(preview   = new JButton("Print Preview"));
        controls.add(pagesetup = new JButton("Page Setup"));
        controls.add(print     = new JButton("Print"));
        print.grabFocus();
        frame.getContentPane().add(controls, BorderLayout.SOUTH);

        // The checkbox starts checked, but setCrossPlatformDialogs is only called when the box
        // changes state. Until the first toggle, the printer keeps whatever dialog mode it had.
        final JCheckBox useCP = new JCheckBox("Use cross-platform dialogs", true);
        JPanel optionPanel = new JPanel();
        optionPanel.add(useCP);
        frame.getContentPane().add(optionPanel, BorderLayout.NORTH);
        useCP.setFocusPainted(false);

        frame.setBounds(25, 25, 650, 350);
        frame.setVisible(true);

        useCP.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                printer.setCrossPlatformDialogs(((JCheckBox) e.getSource()).isSelected());
            }
        });
        setup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Each click builds a new settings dialog around the same shared printer.
                new J2PrinterWorksPageSetupDialog(frame, printer).setVisible(true);
            }
        });
        preview.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                printer.showPrintPreviewDialog(frame);
            }
        });
        pagesetup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                printer.showPageSetupDialog();
            }
        });
        print.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                printer.print();
            }
        });

        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                // Closing the window ends the JVM, since nothing else is waiting for the program
                // to finish.
                System.exit(0);
            }
        });
    }
}
