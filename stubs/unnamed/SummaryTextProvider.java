package unnamed;

import androidx.preference.Preference;

/** Stand-in for AndroidX preference's summary provider. */
public interface SummaryTextProvider {
    CharSequence provideSummary(Preference preference);
}
