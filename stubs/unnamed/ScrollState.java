package unnamed;

/** Stand-in for AndroidX core's auto-scroll ramp: times and the value of the ramp at a moment. */
public class ScrollState {
    public long startTime;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float velocity;

    /** Ramps 0 to 1 over rampUpDuration, then down from stopValue once stopped. */
    public float valueAt(long now) {
        if (now < startTime) {
            return 0f;
        }
        if (stopTime < 0 || now < stopTime) {
            return Math.min(1f, (now - startTime) / (float) rampUpDuration) * 0.5f;
        }
        return (1f - stopValue) + stopValue * Math.min(1f, (now - stopTime) / (float) rampDownDuration);
    }
}
