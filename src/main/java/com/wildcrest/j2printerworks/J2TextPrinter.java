package com.wildcrest.j2printerworks;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * Prints a JTextPane, its text reflowed to the page width and broken between lines.
 */
public class J2TextPrinter extends J2Pageable {
    private JTextPane pane;
    private boolean cloningUsed = true;
    private boolean directPrint;
    private JTextPane printed;
    private Dimension size;
    private final List<double[]> lines = new ArrayList<double[]>();

    /** A printer with no pane yet. */
    public J2TextPrinter() {
    }

    /** A printer of pane. */
    public J2TextPrinter(JTextPane pane) {
        setPane(pane);
    }

    /** Sets the pane to print. */
    public void setPane(JTextPane pane) {
        this.pane = pane;
    }

    /**
     * Whether a copy sharing the pane's document is laid out and printed (true by default), so
     * that the pane on screen is left alone; false prints the pane itself.
     */
    public void setCloningUsed(boolean cloningUsed) {
        this.cloningUsed = cloningUsed;
    }

    /**
     * Whether the live pane is printed as it shows, at its own width, with its form fields and
     * their values, neither reflowed nor copied.
     */
    public void setDirectPrint(boolean directPrint) {
        this.directPrint = directPrint;
    }

    /** A JTextPane showing html, its images loaded. */
    public static JTextPane makeHTMLPane(String html) {
        JTextPane pane = new JTextPane();
        pane.setContentType("text/html");
        pane.setText(html);
        loadImages(pane.getDocument());
        return pane;
    }

    Dimension layoutContent(int width) {
        Dimension old = pane.getSize();
        int port = 0;
        if (directPrint) {
            printed = pane;
            J2Pageable.prepare(pane);
            size = pane.getSize();
        } else {
            loadImages(pane.getDocument());
            printed = cloningUsed ? copy() : pane;
            port = setPortWidth(width);
            printed.setSize(width, Integer.MAX_VALUE / 2);
            size = new Dimension(width, printed.getPreferredSize().height);
            printed.setSize(size);
        }
        collectLines();
        if (printed == pane && !directPrint) {
            pane.setSize(old);
            setPortWidth(port);
        }
        return size;
    }

    private JTextPane copy() {
        JTextPane copy = new JTextPane();
        copy.setContentType(pane.getContentType());
        copy.setDocument(pane.getStyledDocument());
        copy.setFont(pane.getFont());
        copy.setForeground(pane.getForeground());
        copy.setBackground(pane.getBackground());
        copy.setMargin(pane.getMargin());
        return copy;
    }

    /** Notes the top and bottom of every line, where pages must not break. */
    private void collectLines() {
        lines.clear();
        double[] last = null;
        for (int pos = 0; pos <= printed.getDocument().getLength(); pos++) {
            try {
                Rectangle2D r = printed.modelToView2D(pos);
                if (r != null && r.getHeight() > 0
                    && (last == null || last[0] != r.getY() || last[1] != r.getMaxY())) {
                    last = new double[] {r.getY(), r.getMaxY()};
                    lines.add(last);
                }
            } catch (BadLocationException e) {
                break;
            }
        }
    }

    double breakContent(double from, double limit) {
        return breakBetween(lines, from, limit);
    }

    void paintContent(Graphics2D g) {
        Dimension old = printed.getSize();
        int port = setPortWidth(size.width);
        printed.setSize(size);
        J2Pageable.print(g, printed);
        printed.setSize(old);
        setPortWidth(port);
    }

    /**
     * Sets the width of a viewport that shows the reflowed pane, since HTML text is laid out no
     * wider than its viewport, and returns the width it had.
     */
    private int setPortWidth(int width) {
        Component port = printed.getParent();
        if (directPrint || !(port instanceof JViewport)) {
            return width;
        }
        int old = port.getWidth();
        port.setSize(width, port.getHeight());
        return old;
    }

    /**
     * Loads every image of an HTML document now and keeps it in the document's image cache, from
     * which its views take it, so that sizes and pixels are final when it is laid out and printed.
     */
    private static void loadImages(Document doc) {
        if (!(doc instanceof HTMLDocument)) {
            return;
        }
        Dictionary cache = (Dictionary) doc.getProperty("imageCache");
        if (cache == null) {
            cache = new Hashtable();
            doc.putProperty("imageCache", cache);
        }
        loadImages(doc.getDefaultRootElement(), ((HTMLDocument) doc).getBase(), cache);
    }

    private static void loadImages(Element element, URL base, Dictionary cache) {
        AttributeSet attributes = element.getAttributes();
        Object src = attributes.getAttribute(HTML.Attribute.SRC);
        if (attributes.getAttribute(StyleConstants.NameAttribute) == HTML.Tag.IMG && src != null) {
            try {
                URL url = new URL(base, src.toString());
                if (cache.get(url) == null) {
                    cache.put(url, new ImageIcon(url).getImage());
                }
            } catch (MalformedURLException e) {
                // An image that cannot be named shows as missing, as on screen.
            }
        }
        for (int i = 0; i < element.getElementCount(); i++) {
            loadImages(element.getElement(i), base, cache);
        }
    }
}
