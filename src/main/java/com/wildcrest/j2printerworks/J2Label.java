package com.wildcrest.j2printerworks;

import java.net.URL;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.Document;
import javax.swing.text.View;
import javax.swing.text.html.ImageView;

/**
 * A JLabel for HTML text whose images are loaded before it is laid out, so that it prints right
 * even when it never was on screen.
 */
public class J2Label extends JLabel {
    /** A label showing text. */
    public J2Label(String text) {
        super(text);
        loadImages((View) getClientProperty(BasicHTML.propertyKey));
    }

    /** A label showing text and icon, aligned horizontally as JLabel's alignment says. */
    public J2Label(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
        loadImages((View) getClientProperty(BasicHTML.propertyKey));
    }

    /**
     * Loads every image of an HTML view tree now, keeps it in its document's image cache and has
     * its view take it from there, so that sizes and pixels are final before printing.
     */
    static void loadImages(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            URL url = ((ImageView) view).getImageURL();
            Document doc = view.getDocument();
            Dictionary cache = (Dictionary) doc.getProperty("imageCache");
            if (cache == null) {
                cache = new Hashtable();
                doc.putProperty("imageCache", cache);
            }
            if (url != null && cache.get(url) == null) {
                cache.put(url, new ImageIcon(url).getImage());
            }
            view.changedUpdate(null, null, null);
        }
        for (int i = 0; i < view.getViewCount(); i++) {
            loadImages(view.getView(i));
        }
    }
}
