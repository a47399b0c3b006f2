import java.applet.Applet;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JFrame;

/**
 * Stand-in for the applet viewer (a host program): runs an applet in a plain window.
 * Usage: java AppletFrame AppletClassName
 */
public class AppletFrame {
    public static void main(String[] args) throws Exception {
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        JFrame frame = new JFrame(args[0]);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.getContentPane().add(applet);
        applet.init();
        applet.start();
        frame.setSize(640, 300);
        frame.setVisible(true);
    }
}
