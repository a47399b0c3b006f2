/*
 * Hosts the tree-printing test applet in a standalone 640 by 480 window, calling the applet's init
 * itself, and ends the process when the window closes.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class DriverFrame extends JFrame {
    
    public DriverFrame() {
    
        //{{INIT_CONTROLS
        addWindowListener(new WindowAdapter()
        {   
            public void windowClosing(WindowEvent event)
            {
                dispose();
                // Exits after disposing the frame, so closing the window also stops the whole
                // program.
                System.exit(0);
            }
        });
        setTitle("J2TreePrinter Test Application");
        setSize(640,480);
        //}}
        J2TreePrinterTestApplication applet = new J2TreePrinterTestApplication();
        applet.init();
        getContentPane().add(applet);
    }
    
}
