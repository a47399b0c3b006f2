package com.wildcrest.j2printerworks;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A JPanel showing an Image at its own size.
 */
public class ImagePanel extends JPanel {
    private final Image image;

    /** Shows image; it is loaded before this returns. */
    public ImagePanel(Image image) {
        this.image = new ImageIcon(image).getImage();
    }

    /** The image's size. */
    public Dimension getPreferredSize() {
        return new Dimension(image.getWidth(null), image.getHeight(null));
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.drawImage(image, 0, 0, this);
    }
}
