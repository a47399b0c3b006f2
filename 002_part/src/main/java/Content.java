/*
 * Adapts a text pane to the Printable callback so that a PrinterJob can render it as one page.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JTextPane;

/**
 * Prints a JTextPane.
 */
class Content implements Printable {
	JTextPane pane;
	public Content(JTextPane pane) {
		this.pane = pane;
	}
	
	/**
	 * Called by Java, prints the JTextPane.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		// Index 0 is the only page reported as existing, so the job stops when it asks for page 1.
		if (pageIndex > 0) {
			return Printable.NO_SUCH_PAGE;
		}
		Graphics2D g2d = (Graphics2D) g;
		g2d.translate(pf.getImageableX(), pf.getImageableY());
		try {
			pane.print(g2d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Printable.PAGE_EXISTS;
	}
}
