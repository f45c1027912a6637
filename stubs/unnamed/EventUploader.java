package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a library's event uploader: its owner and the events not yet sent. */
public class EventUploader {
    public Object owner;
    public final List<Object> pendingEvents = new ArrayList<>();
}
