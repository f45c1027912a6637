package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/** Stand-in for AndroidX appcompat's cascading popup: its menus showing and its hover handler. */
public class CascadingMenu {
    public final Handler subMenuHoverHandler = new Handler(Looper.getMainLooper());
    public final ArrayList<CascadingMenuInfo> showingMenus = new ArrayList<>();
}
