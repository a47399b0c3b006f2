package com.wildcrest.j2printerworks;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A JLabel for HTML text, such as a header or footer; Swing loads an HTML label's images before
 * it lays the label out, so it prints right even when it never was on screen.
 */
public class J2Label extends JLabel {
    /** A label showing text. */
    public J2Label(String text) {
        super(text);
    }

    /** A label showing text and icon, aligned horizontally as JLabel's alignment says. */
    public J2Label(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
    }
}
