package unnamed;

/** Stand-in for profileinstaller's result listener. */
public interface InstallResultListener {
    void onResultReceived(int code, Object data);
}
