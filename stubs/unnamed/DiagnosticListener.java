package unnamed;

/** Stand-in for profileinstaller's diagnostics listener. */
public interface DiagnosticListener {
    void onProfileCompressed();
}
