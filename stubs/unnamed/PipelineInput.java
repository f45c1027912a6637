package unnamed;

import java.util.List;

/** Stand-in for a request pipeline's input list. */
public class PipelineInput {
    public final List<Object> items;

    public PipelineInput(List<Object> items) {
        this.items = items;
    }
}
