package app.settings;

import androidx.fragment.app.Fragment;

/**
 * Debug page of the settings panel for the default-reader and shortcut guides. Its click and
 * radio listeners (RadioModeListener, GuideBClickListener, ...) take it as host; the radio group
 * stores the chosen guide style here.
 */
public class GuideFragment extends Fragment {
    /** Guide style picked in the radio group: 1, 2 or 3, 0 while none is picked. */
    public int selectedMode;
}
