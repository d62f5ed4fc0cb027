/*
 * Maps 1 to "STANDARD", 2 to "PRO", and any other value to the text "null".
 */
package app.premium.ui;

public final class PlanTierNames {
    public static final String tierName(int i) {
        return i != 1 ? i != 2 ? "null" : "PRO" : "STANDARD";
    }
}
