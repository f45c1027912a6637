package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.PdfiumCore;

/** Stand-in for the PDF viewer's document load task; there is no renderer, so it only marks the view loaded. */
public class PdfLoadAsyncTask extends AsyncTask<Void, Void, Void> {
    public DocumentSource documentSource;
    public int firstPage;
    public boolean cancelled;
    public PDFView pdfView;
    public PdfiumCore pdfiumCore;
    public Context context;

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (!cancelled && pdfView != null) {
            pdfView.state = 2;
            pdfView.invalidate();
        }
    }
}
