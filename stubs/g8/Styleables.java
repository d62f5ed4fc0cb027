// Stands for the app's shrunk styleable holder (g8.Styleables): the arrays of ixvelio.app.remove.R.styleable.
package g8;

import ixvelio.app.remove.R;

public final class Styleables {
    private Styleables() {}

    /** flagHide (index 0), flagShow (index 1): see app.widget.FlagLayout. */
    public static final int[] FlagLayout = R.styleable.FlagLayout;
}
