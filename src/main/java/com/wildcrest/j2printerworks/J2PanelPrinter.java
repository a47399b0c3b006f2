package com.wildcrest.j2printerworks;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Prints a Component with its children, or an Image. By default it is shrunk to fit one page
 * and never broken; with page rule BREAK_ON_COMPONENTS it keeps its size and pages break between
 * its child components.
 */
public class J2PanelPrinter extends J2Pageable {
    /** The page rule that breaks pages between child components. */
    public static final int BREAK_ON_COMPONENTS = 2;

    private Component component;
    private Image image;
    private int pageRule;
    private boolean outsideLines;
    private final List<double[]> rowSpans = new ArrayList<double[]>();
    private final List<double[]> columnSpans = new ArrayList<double[]>();

    /** A printer with nothing to print yet. */
    public J2PanelPrinter() {
    }

    /** A printer of component. */
    public J2PanelPrinter(Component component) {
        setComponent(component);
    }

    /** A printer of image; the image is loaded before this returns. */
    public J2PanelPrinter(Image image) {
        this.image = new ImageIcon(image).getImage();
    }

    /** Sets the panel to print. */
    public void setPanel(JPanel panel) {
        setComponent(panel);
    }

    /** Sets the component to print. */
    public void setComponent(Component component) {
        this.component = component;
        image = null;
    }

    /** Sets how pages break: 2 between child components, unscaled; otherwise shrink to fit. */
    public void setPageRule(int rule) {
        pageRule = rule;
    }

    /** Whether a line is drawn around what it prints. */
    public void setOutsideLines(boolean lines) {
        outsideLines = lines;
    }

    int[] defaultFit() {
        return pageRule == BREAK_ON_COMPONENTS ? new int[] {0, 0} : new int[] {1, 1};
    }

    Dimension layoutContent(int width) {
        rowSpans.clear();
        columnSpans.clear();
        if (image != null) {
            return new Dimension(image.getWidth(null), image.getHeight(null));
        }
        J2Pageable.prepare(component);
        if (component instanceof Container) {
            Container container = (Container) component;
            for (int i = 0; i < container.getComponentCount(); i++) {
                Rectangle r = container.getComponent(i).getBounds();
                rowSpans.add(new double[] {r.y, r.y + r.height});
                columnSpans.add(new double[] {r.x, r.x + r.width});
            }
        }
        return component.getSize();
    }

    double breakContent(double from, double limit) {
        return pageRule == BREAK_ON_COMPONENTS ? breakBetween(rowSpans, from, limit) : from;
    }

    double breakAcross(double from, double limit) {
        return pageRule == BREAK_ON_COMPONENTS ? breakBetween(columnSpans, from, limit) : limit;
    }

    void paintContent(Graphics2D g) {
        if (image != null) {
            g.drawImage(image, 0, 0, null);
        } else {
            J2Pageable.print(g, component);
        }
        if (outsideLines) {
            g.setColor(Color.black);
            g.drawRect(0, 0, content.width - 1, content.height - 1);
        }
    }
}
