/*
 * A standalone MIDlet that, on start, shows a form and deletes each record store listed for the
 * suite, reporting every name on the console and the form before appending a finished marker.
 */
package examples.midp.exampleapp.messageservice;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

/**
 * <p>Title: RMSclear </p>
 * <p>Description: Class to clear rms data usually for testing purposes
 */
public class RMSclear extends MIDlet {
    public static short[] version = {2,0,0,6};
    Display display = null;
    Form hello;

    /**
     * When program starts clear MQ RMS data
     */
    public void startApp()
            throws MIDletStateChangeException {
        display = Display.getDisplay(this);
        hello = new Form("RMS Clear");
        display.setCurrent(hello);
        try {
            String[] stores = RecordStore.listRecordStores();
            // listRecordStores returns null when the suite owns no record stores, so the loop is
            // skipped and only the marker is shown.
            if (stores != null) {
                for (int i=0; i<stores.length; i++) {
                    System.out.println("Deleting QStore : "+stores[i]);
                    hello.append("Deleting QStore : "+stores[i]+"\n");
                    RecordStore.deleteRecordStore(stores[i]);
                }
            }
            hello.append("*Finished*");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseApp() {}

    public void destroyApp(boolean unconditional)
            throws MIDletStateChangeException {}
}
