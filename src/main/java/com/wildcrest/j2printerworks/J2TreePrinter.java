package com.wildcrest.j2printerworks;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;

/**
 * Prints a JTree, by default shrunk to one page wide, breaking pages between rows.
 */
public class J2TreePrinter extends J2Pageable {
    private JTree tree;
    private final List<double[]> rowSpans = new ArrayList<double[]>();

    /** A printer with no tree yet. */
    public J2TreePrinter() {
    }

    /** A printer of tree. */
    public J2TreePrinter(JTree tree) {
        setTree(tree);
    }

    /** Sets the tree to print, with the rows it has now. */
    public void setTree(JTree tree) {
        this.tree = tree;
    }

    int[] defaultFit() {
        return new int[] {1, 0};
    }

    Dimension layoutContent(int width) {
        J2Pageable.prepare(tree);
        rowSpans.clear();
        Dimension size = new Dimension(tree.getWidth(), 0);
        for (int row = 0; row < tree.getRowCount(); row++) {
            addRow(rowSpans, size, tree.getRowBounds(row));
        }
        return size;
    }

    double breakContent(double from, double limit) {
        return breakBetween(rowSpans, from, limit);
    }

    /** Paints through the tree's UI, so that rows below a stale size print too. */
    void paintContent(Graphics2D g) {
        paintUI(g, tree, tree.getUI());
    }
}
