package examples.midp.exampleapp.msgpump;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * <p>Title: InputThread </p>
 *
 */
public class InputThread implements Runnable {
    public static short[] version = {2,0,0,6};

    private NormalClient controller;
    private String starttext;
    private String prompttext;

    /**
     * Constructor
     * @param controller - main class
     * @param starttext - text to display at startup
     * @param prompttext - text to display in prompt
     */
    public InputThread(NormalClient controller, String starttext, String prompttext) {
        this.controller = controller;
        this.starttext = starttext;
        this.prompttext = prompttext;
    }

    /**
     * Thread to read input - exits when user enters 'quit' or something goes wrong
     *
     */
    public void run() {
        // Reads until end of stream, an IOException or the line "quit"; the reader is never
        // closed.
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        controller.processMsg(starttext);
        controller.processMsg(prompttext);
        // Starts non-null so the loop body runs at least once.
        String input = "";
        try {
            while (input != null && !input.equals("quit")) {
                input = in.readLine();
                // Receives every line, including "quit" and the null that readLine returns at end
                // of input, before the loop test sees it.
                controller.processInput(input);
                // The prompt is shown again even after the final line.
                controller.processMsg(prompttext);

            }
        } catch (IOException e) {
            controller.processMsg("IOException on input reader");
            e.printStackTrace();
        }
        controller.processMsg("[Input thread] Finished");
    }
}
