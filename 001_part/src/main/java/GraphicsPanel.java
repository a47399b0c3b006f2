/*
 * Draws a fixed 190x150 picture inside the panel's border: three outlined bars of rising height on
 * two axes, text captions, and an image loaded as a class resource. getPreferredSize and paint
 * read the border insets the same way, so the reported size and the drawing offset stay in step.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

class GraphicsPanel extends JPanel {
    private final JFrame frame;

    GraphicsPanel(JFrame jf) {
        frame = jf;
    }

    /**
     * Reports the 190x150 drawing area plus the border insets; for example, a 5-pixel border on
     * every side gives 200x160.
     */
    public Dimension getPreferredSize() {
        int w = 190;
        int h = 150;

        // A missing border leaves the size unchanged
        try {
            Insets insets = getBorder().getBorderInsets(this);
            w += insets.left + insets.right;
            h += insets.top + insets.bottom;
        } catch (Exception e) {
        }

        return new Dimension(w, h);
    }

    public void paint(Graphics g) {
        super.paint(g);
        int dx = 0;
        int dy = 0;

        try {
            Insets insets = getBorder().getBorderInsets(this);
            dx = insets.left;
            dy = insets.top;
        } catch (Exception e) {
        }

        // Shifts the origin past the left and top insets so that all coordinates below fall inside
        // the border; the opposite translate at the end restores the origin for later painting.
        g.translate(dx, dy);

        g.setColor(Color.white);
        g.fillRect(0, 0, 190, 150);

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

        g.drawLine(25, 135, 25, 25);
        g.drawLine(15, 125, 175, 125);

        g.setFont(new Font("SansSerif", Font.PLAIN, 10));

        g.drawString("Graphics", 40, 95);
        g.drawString("in a", 90, 70);
        g.drawString("JPanel", 115, 45);

        // The image is loaded from the class's resources again on every paint, and the frame
        // serves as the image observer.
        Image image = new ImageIcon(getClass().getResource("J2PrinterWorksC32.gif")).getImage();
        g.drawImage(image, 45, 30, frame);
        g.translate(-dx, -dy);
    }
}
