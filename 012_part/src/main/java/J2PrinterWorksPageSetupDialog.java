import com.wildcrest.j2printerworks.J2Pageable;
import com.wildcrest.j2printerworks.J2Printer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Modal "Page Setup" form for a J2Printer's margins, orientation, center header and footer and
 * header and footer styles. Given a J2Pageable it also edits that Pageable's orientation and
 * maximum pages. The fields are read from the current settings each time the dialog is shown; OK
 * applies them and Cancel leaves everything as it was.
 */
public class J2PrinterWorksPageSetupDialog extends JDialog
{
  /** The printer whose settings are edited. */
  protected J2Printer printer;
  /** The Pageable whose own settings are edited, or null for the printer alone. */
  protected J2Pageable pageable;

  /** Header and footer styles, in the order of their values. */
  private static final String[] STYLES = {"None", "Line", "Box"};

  private JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
  private JTextField left = new JTextField(6);
  private JTextField right = new JTextField(6);
  private JTextField top = new JTextField(6);
  private JTextField bottom = new JTextField(6);
  private JComboBox<String> orientation =
    new JComboBox<String>(new String[] {"Portrait", "Landscape"});
  private JTextField header = new JTextField(20);
  private JTextField footer = new JTextField(20);
  private JComboBox<String> headerStyle = new JComboBox<String>(STYLES);
  private JComboBox<String> footerStyle = new JComboBox<String>(STYLES);
  private JComboBox<String> pageableOrientation =
    new JComboBox<String>(new String[] {"Same as printer", "Portrait", "Landscape"});
  private JTextField pagesWide = new JTextField(6);
  private JTextField pagesHigh = new JTextField(6);

  /** Creates the dialog for the printer's settings, owned by owner. */
  public J2PrinterWorksPageSetupDialog(JFrame owner, J2Printer printer)
  {
    this(owner, printer, null);
  }

  /**
   * Creates the dialog for the printer's settings and, unless pageable is null, the Pageable's
   * orientation and maximum pages. owner may be null.
   */
  protected J2PrinterWorksPageSetupDialog(JFrame owner, J2Printer printer, J2Pageable pageable)
  {
    super(owner, "Page Setup", true);
    this.printer = printer;
    this.pageable = pageable;
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    fields.setBorder(new EmptyBorder(10, 10, 10, 10));
    addRow("Left margin (inches)", left);
    addRow("Right margin (inches)", right);
    addRow("Top margin (inches)", top);
    addRow("Bottom margin (inches)", bottom);
    addRow("Orientation", orientation);
    addRow("Center header", header);
    addRow("Header style", headerStyle);
    addRow("Center footer", footer);
    addRow("Footer style", footerStyle);
    if (pageable != null)
    {
      addRow("Pageable orientation", pageableOrientation);
      addRow("Maximum pages across (0 = no limit)", pagesWide);
      addRow("Maximum pages down (0 = no limit)", pagesHigh);
    }
    addExtraFields();
    getContentPane().add(fields, BorderLayout.CENTER);

    JPanel buttons = new JPanel();
    JButton ok = new JButton("OK");
    JButton cancel = new JButton("Cancel");
    buttons.add(ok);
    buttons.add(cancel);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    ok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (apply())
          dispose();
      }
    }
    );
    cancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        dispose();
      }
    }
    );

    pack();
    setLocationRelativeTo(owner);
  }

  /** Reloads the fields from the current settings, then shows the dialog. */
  public void show()
  {
    load();
    super.show();
  }

  /** Adds a labelled row of the form. Meant for addExtraFields. */
  protected void addRow(String label, JComponent field)
  {
    fields.add(new JLabel(label));
    fields.add(field);
  }

  /**
   * Adds a subclass's own rows with addRow. Called by the constructor before the form is packed,
   * so the subclass's own fields are not yet initialised; use printer and pageable.
   */
  protected void addExtraFields()
  {
  }

  /** Fills a subclass's own rows from the current settings. */
  protected void loadExtra()
  {
  }

  /**
   * Checks and applies a subclass's own rows once the base fields have been checked but before
   * they are applied. Returns false, having shown a message and applied nothing, to keep the
   * dialog open.
   */
  protected boolean applyExtra()
  {
    return true;
  }

  private void load()
  {
    left.setText(String.valueOf(printer.getLeftMargin()));
    right.setText(String.valueOf(printer.getRightMargin()));
    top.setText(String.valueOf(printer.getTopMargin()));
    bottom.setText(String.valueOf(printer.getBottomMargin()));
    orientation.setSelectedIndex(printer.getOrientation() == PageFormat.PORTRAIT ? 0 : 1);
    header.setText(text(printer.getCenterHeader()));
    footer.setText(text(printer.getCenterFooter()));
    headerStyle.setSelectedIndex(printer.getHeaderStyle());
    footerStyle.setSelectedIndex(printer.getFooterStyle());
    if (pageable != null)
    {
      int o = pageable.getOrientation();
      pageableOrientation.setSelectedIndex(o == -1 ? 0 : o == PageFormat.PORTRAIT ? 1 : 2);
      pagesWide.setText(String.valueOf(pageable.getMaximumPagesWide()));
      pagesHigh.setText(String.valueOf(pageable.getMaximumPagesHigh()));
    }
    loadExtra();
  }

  /** Checks every field and applies them all, or shows a message and returns false. */
  private boolean apply()
  {
    double l = margin(left, "Left margin");
    if (l < 0)
      return false;
    double r = margin(right, "Right margin");
    if (r < 0)
      return false;
    double t = margin(top, "Top margin");
    if (t < 0)
      return false;
    double b = margin(bottom, "Bottom margin");
    if (b < 0)
      return false;
    int wide = 0;
    int high = 0;
    if (pageable != null)
    {
      wide = pages(pagesWide, "Maximum pages across");
      if (wide < 0)
        return false;
      high = pages(pagesHigh, "Maximum pages down");
      if (high < 0)
        return false;
    }
    if (!applyExtra())
      return false;

    printer.setLeftMargin(l);
    printer.setRightMargin(r);
    printer.setTopMargin(t);
    printer.setBottomMargin(b);
    printer.setOrientation(orientation.getSelectedIndex() == 0 ? PageFormat.PORTRAIT
      : PageFormat.LANDSCAPE);
    // An unchanged text is not set back, so a JLabel header or footer keeps its formatting.
    if (!header.getText().equals(text(printer.getCenterHeader())))
      printer.setCenterHeader(header.getText());
    if (!footer.getText().equals(text(printer.getCenterFooter())))
      printer.setCenterFooter(footer.getText());
    printer.setHeaderStyle(headerStyle.getSelectedIndex());
    printer.setFooterStyle(footerStyle.getSelectedIndex());
    if (pageable != null)
    {
      int i = pageableOrientation.getSelectedIndex();
      pageable.setOrientation(i == 0 ? -1 : i == 1 ? PageFormat.PORTRAIT : PageFormat.LANDSCAPE);
      pageable.setMaximumPages(wide, high);
    }
    return true;
  }

  /** The value of a margin field, or -1 after telling the user it is not a number of inches. */
  private double margin(JTextField field, String name)
  {
    try
    {
      double value = Double.parseDouble(field.getText().trim());
      if (value >= 0)
        return value;
    } catch (NumberFormatException e)
    {
    }
    refuse(field, name + " must be a number of inches, 0 or more.");
    return -1;
  }

  /** The value of a page count field, or -1 after telling the user it is not a whole number. */
  private int pages(JTextField field, String name)
  {
    try
    {
      int value = Integer.parseInt(field.getText().trim());
      if (value >= 0)
        return value;
    } catch (NumberFormatException e)
    {
    }
    refuse(field, name + " must be a whole number, 0 or more.");
    return -1;
  }

  private void refuse(JTextField field, String message)
  {
    JOptionPane.showMessageDialog(this, message, "Page Setup", JOptionPane.ERROR_MESSAGE);
    field.requestFocus();
  }

  /** The text shown for a header or footer value, a String or a JLabel. */
  private static String text(Object value)
  {
    if (value instanceof JLabel)
      return ((JLabel) value).getText();
    return value == null ? "" : value.toString();
  }
}
