package examples.trace;

import com.ibm.mqe.trace.MQeTraceFromBinary;
import com.ibm.mqe.trace.MQeTraceRenderer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>This supplied utility shows how to decode an MQ Everyplace binary trace stream arriving at a servlet and
 * display the trace information on System.out.</p>
 * <p>The binary trace data is sent to the servlet as the data part of a HttpServletRequest.</p>
 */
public class MQeTraceServlet extends HttpServlet
{
public static short version[] = {2, 0, 0, 6};

/**
 * <p>Reads the binary trace data carried in the request body, decodes it and renders it on
 * System.out. A request without data is reported as such.</p>
 * @param request HttpServletRequest
 * @param response HttpServletResponse
 * @exception IOException
 * @exception ServletException
 */
public void doPost(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
    {
    DataInputStream     dataInputStream  = null;

    byte[]              byteData        = null;

    ByteArrayInputStream byteArrayInputStream = null;
    ServletInputStream  servletInputStream = null;



    // getContentLength returns -1 when the length is unknown, so chunked bodies land in the else
    // branch along with empty ones.
    int                 contentLength   = request.getContentLength();
    if (contentLength > 0)
	{
        System.out.println("\nData received!");
        servletInputStream = request.getInputStream();
        dataInputStream = new DataInputStream(servletInputStream);
        // Grow the buffer only as data actually arrives, up to the declared length.
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // Reading in 4096-byte pieces keeps a large declared length from allocating its full size
        // before any data has arrived.
        byte[] chunk = new byte[4096];
        int remaining = contentLength;
        while (remaining > 0)
            {
            // read may return fewer bytes than asked for; the loop keeps going until the declared
            // length is used up. For a 10000-byte body that takes at least three reads: 4096,
            // 4096, 1808.
            int count = dataInputStream.read(chunk, 0, Math.min(chunk.length, remaining));
            // The stream ended before the declared length, so the partial data is discarded and
            // nothing is decoded.
            if (count < 0)
                {
                dataInputStream.close();
                throw new EOFException();
                }
            received.write(chunk, 0, count);
            remaining -= count;
            }
        byteData = received.toByteArray();
        dataInputStream.close();

        // Send trace data to standard output.
        byteArrayInputStream = new ByteArrayInputStream(byteData);
         // Decoding happens only after the whole body is in memory, so a short body never reaches
         // the decoder.
         MQeTraceFromBinary.decodeBinary(byteArrayInputStream,
                             System.out,
                             new MQeTraceRenderer());
        }
    else
        {
        System.out.println("Null data received");
        }
    }
}
