package unnamed;

/** Stand-in for profileinstaller's diagnostics callback. */
public interface DiagnosticsListener {
    void onDiagnostic();

    void onResultReceived(int code, Object data);
}
