import com.wildcrest.j2printerworks.J2Printer;
import com.wildcrest.j2printerworks.J2TreePrinter;

/**
 * The page setup form without an owner frame, for a J2Printer and the J2TreePrinter it prints:
 * the printer's settings plus the tree printer's orientation and maximum pages.
 */
public class J2TreePrinterPageSetupDialog extends J2PrinterWorksPageSetupDialog
{
    /** Creates the dialog for printer and treePrinter. */
    public J2TreePrinterPageSetupDialog(J2Printer printer, J2TreePrinter treePrinter)
    {
        super(null, printer, treePrinter);
    }
}
