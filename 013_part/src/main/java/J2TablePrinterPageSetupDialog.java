import com.wildcrest.j2printerworks.J2Printer;
import com.wildcrest.j2printerworks.J2TablePrinter;

import javax.swing.JComboBox;

/**
 * The page setup form without an owner frame, for a J2Printer and the J2TablePrinter it prints:
 * the printer's settings plus the table printer's orientation, maximum pages and column header
 * printing.
 */
public class J2TablePrinterPageSetupDialog extends J2PrinterWorksPageSetupDialog {
    // Assigned in addExtraFields, which runs inside the base constructor, so it has no initializer.
    private JComboBox<String> columnHeaders;

    /** Creates the dialog for printer and tablePrinter. */
    public J2TablePrinterPageSetupDialog(J2Printer printer, J2TablePrinter tablePrinter) {
        super(null, printer, tablePrinter);
    }

    protected void addExtraFields() {
        columnHeaders = new JComboBox<String>(
            new String[] {"Never", "Top pages only", "Every page"});
        addRow("Column headers", columnHeaders);
    }

    protected void loadExtra() {
        columnHeaders.setSelectedIndex(((J2TablePrinter) pageable).getColumnHeaderPrinting());
    }

    protected boolean applyExtra() {
        ((J2TablePrinter) pageable).setColumnHeaderPrinting(columnHeaders.getSelectedIndex());
        return true;
    }
}
