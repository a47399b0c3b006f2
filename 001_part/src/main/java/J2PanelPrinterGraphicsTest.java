/*
 * Shows a GraphicsPanel in a frame and opens a print preview of that panel at full scale.
 */
import com.wildcrest.j2printerworks.J2PanelPrinter;
import com.wildcrest.j2printerworks.J2Printer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class J2PanelPrinterGraphicsTest {
    public static void main(String[] args) {
        JFrame jf = new JFrame("J2PanelPrinter test");
        GraphicsPanel gp = new GraphicsPanel(jf);
        J2Printer j2p = new J2Printer();
        j2p.setSeparatePrintThread(false);
        J2PanelPrinter panelPrinter = new J2PanelPrinter(gp);
        jf.getContentPane().add(gp);
        // pack sizes the frame from the panel's getPreferredSize, including any border insets.
        jf.pack();
        jf.setVisible(true);
        j2p.addPageable(panelPrinter);
        j2p.setPrintPreviewScale(1.0d);
        j2p.showPrintPreviewDialog(jf);
        // Ends the JVM when the frame is closed, because a JFrame's default close operation only
        // hides the window.
        jf.addWindowListener(
            new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    System.exit(0);
                }
            }
        );
    }
}
