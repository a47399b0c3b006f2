/*
 * Builds a PrintDocument from the printer's Pageables and shows its sheets, starting from the
 * printer's preview page, scale and two-page setting. The page buttons, the zoom box and the check
 * box each change page or scale and then call update, which clamps the page and lays out and
 * repaints the sheet panel. The panel's preferred size and its painting walk the same pages, from
 * page for shown() of them. Page Setup rebuilds the document, and closing writes page, scale and
 * two-page state back to the printer.
 */
package com.wildcrest.j2printerworks;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The modal print preview of a J2Printer's document: its pages as they print, one or two at a
 * time, at a chosen zoom, with Print, Page Setup and Close.
 */
class PrintPreviewDialog extends JDialog {
    /**
     * Pixels between sheets and around them.
     */
    private static final int GAP = 10;

    private final J2Printer printer;
    private PrintDocument document;
    /**
     * Index of the first page shown, counted from 0; update keeps it within 0..n-1.
     */
    private int page;
    /**
     * Pixels per point of paper: 1 is 100%.
     */
    private double scale;
    private final JLabel pageLabel = new JLabel();
    private final JCheckBox twoPages = new JCheckBox("Two pages");
    /**
     * Editable, so a percentage can also be typed in.
     */
    private final JComboBox zoom = new JComboBox(new String[] {"25%", "50%", "75%", "100%", "150%", "200%"});
    private final JPanel sheets = new JPanel() {
        // Width is GAP, then each sheet's width plus GAP: two 612-point sheets at 0.5 give
        // 10+306+10+306+10 = 642. Height is the tallest sheet plus GAP above and below.
        public Dimension getPreferredSize() {
            int w = GAP;
            int h = 0;
            for (int i = page; i < page + shown(); i++) {
                PageFormat pf = document.getPageFormat(i);
                w += (int) Math.ceil(pf.getWidth() * scale) + GAP;
                h = Math.max(h, (int) Math.ceil(pf.getHeight() * scale));
            }
            return new Dimension(w, h + 2 * GAP);
        }

        // Each sheet gets its own copy of the graphics, so translations don't add up; x advances
        // by the same rounded-up width that getPreferredSize counts.
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            int x = GAP;
            for (int i = page; i < page + shown(); i++) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.translate(x, GAP);
                document.paintSheet(g2, i, scale, true, true);
                g2.dispose();
                x += (int) Math.ceil(document.getPageFormat(i).getWidth() * scale) + GAP;
            }
        }
    };

    PrintPreviewDialog(Window owner, J2Printer printer) {
        super(owner, "Print Preview", Dialog.ModalityType.APPLICATION_MODAL);
        this.printer = printer;
        document = new PrintDocument(printer, printer.pageables);
        // The printer counts pages from 1.
        page = printer.printPreviewPageNumber - 1;
        scale = printer.printPreviewScale;
        twoPages.setSelected(printer.printPreviewTwoPageDisplay);
        zoom.setEditable(true);
        // Shows the starting scale as a percentage, e.g. 0.75 as "75%".
        zoom.setSelectedItem(Math.round(scale * 100) + "%");

        JPanel tools = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton print = new JButton("Print");
        JButton setup = new JButton("Page Setup");
        JButton previous = new JButton("<");
        JButton next = new JButton(">");
        JButton close = new JButton("Close");
        tools.add(print);
        tools.add(setup);
        tools.add(previous);
        tools.add(pageLabel);
        tools.add(next);
        tools.add(zoom);
        tools.add(twoPages);
        tools.add(close);
        sheets.setBackground(Color.gray);
        getContentPane().add(tools, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(sheets), BorderLayout.CENTER);

        print.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PrintPreviewDialog.this.printer.print();
            }
        });
        setup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pageSetup();
            }
        });
        previous.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // May step past either end; update clamps it.
                page -= twoPages.isSelected() ? 2 : 1;
                update();
            }
        });
        next.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                page += twoPages.isSelected() ? 2 : 1;
                update();
            }
        });
        zoom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // Strips the % sign and spaces, so "150 %" gives 1.5. The negated test also
                    // rejects NaN along with zero and negatives, and any rejected entry puts back
                    // the previous percentage.
                    double chosen = Double.parseDouble(String.valueOf(zoom.getSelectedItem()).replace("%", "").trim()) / 100;
                    if (!(chosen > 0)) {
                        throw new NumberFormatException();
                    }
                    scale = chosen;
                } catch (NumberFormatException ex) {
                    zoom.setSelectedItem(Math.round(scale * 100) + "%");
                }
                update();
            }
        });
        twoPages.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                update();
            }
        });
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closePreview();
            }
        });
        // Closing the window also goes through closePreview, so the preview state is saved.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                closePreview();
            }
        });
        // Runs before pack so that the label text and the panel's preferred size are set when the
        // dialog is sized; then 20 pixels are added, up to 90% of the screen.
        update();
        pack();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        setSize(Math.min(getWidth() + 20, screen.width * 9 / 10), Math.min(getHeight() + 20, screen.height * 9 / 10));
        setLocationRelativeTo(owner);
    }

    private int shown() {
        // 1 or 2, but never past the last page: two-page mode on the last page shows 1, and an
        // empty document shows 0.
        return Math.min(twoPages.isSelected() ? 2 : 1, document.getNumberOfPages() - page);
    }

    /** Keeps the page in range, and shows it at the zoom chosen. */
    private void update() {
        int n = document.getNumberOfPages();
        // With no pages n - 1 is -1, and the max keeps page at 0.
        page = Math.max(0, Math.min(page, n - 1));
        // With page 3 and two pages shown, this reads "Pages 4-5 of 9".
        pageLabel.setText(shown() > 1
            ? "Pages " + (page + 1) + "-" + (page + 2) + " of " + n
            : "Page " + (page + 1) + " of " + n);
        sheets.revalidate();
        sheets.repaint();
    }

    /** Shows the printer's page setup dialog, then the document as it is set now. */
    private void pageSetup() {
        Dialog dialog = printer.printPreviewPageSetupDialog;
        if (dialog != null) {
            dialog.setModal(true);
            dialog.setVisible(true);
        } else {
            printer.showPageSetupDialog();
        }
        // The page format may have changed, and a PrintDocument keeps the layout it made first, so
        // a new one is needed.
        document = new PrintDocument(printer, printer.pageables);
        update();
    }

    private void closePreview() {
        // Stored counted from 1, as it was read.
        printer.currentPrintPreviewPageNumber = page + 1;
        printer.currentPrintPreviewScale = scale;
        printer.currentPrintPreviewTwoPageDisplay = twoPages.isSelected();
        dispose();
    }
}
