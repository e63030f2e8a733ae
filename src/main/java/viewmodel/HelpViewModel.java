package viewmodel;

import androidx.lifecycle.ViewModel;

/** The About page's model; the page keeps no state. */
public class HelpViewModel extends ViewModel {
}
