package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: a pipeline input as a new list. */
public final class ListFactory {
    private ListFactory() {
    }

    public static List from(PipelineInput input) {
        return new ArrayList<>(input.items);
    }
}
