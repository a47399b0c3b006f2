package com.wildcrest.j2printerworks;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Turns the printing events of a J2Printer into calls of its methods; subclasses override the
 * ones they need.
 */
public class PrintingEventHandler implements PropertyChangeListener {
    /** Calls the method named by the event. */
    public void propertyChange(PropertyChangeEvent event) {
        String name = event.getPropertyName();
        if ("printingStart".equals(name)) {
            printingStart();
        } else if ("printingDone".equals(name)) {
            printingDone();
        } else if ("printDialogOK".equals(name)) {
            printDialogOK();
        } else if ("printDialogCanceled".equals(name)) {
            printDialogCanceled();
        } else if ("pageStart".equals(name)) {
            pageStart(((Integer) event.getNewValue()).intValue());
        }
    }

    /** Printing of the document begins. */
    public void printingStart() {
    }

    /** Printing of the document has ended. */
    public void printingDone() {
    }

    /** The print dialog was closed with OK. */
    public void printDialogOK() {
    }

    /** The print dialog was canceled. */
    public void printDialogCanceled() {
    }

    /** Page pageNumber of the document, counted from 1, is being printed. */
    public void pageStart(int pageNumber) {
    }
}
