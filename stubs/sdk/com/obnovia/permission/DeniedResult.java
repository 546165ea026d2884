// Stand-in for the runtime-permission library's refusal report
// (com.obnovia.permission.DeniedResult), written from the app's callers.
package com.obnovia.permission;

import java.util.ArrayList;
import java.util.List;

/** Which of the requested permissions were denied, and whether the system may still ask. */
public class DeniedResult {
    /** Every denied permission. */
    public final List<String> deniedPerms = new ArrayList<>();
    /** Denied ones the system will no longer ask for ("don't ask again", or policy). */
    public final List<String> neverAskedPerms = new ArrayList<>();
    /** Denied ones the system may still ask for; a rationale should be shown first. */
    public final List<String> showRationalePerms = new ArrayList<>();
    /** True when every denied permission is in {@link #neverAskedPerms}. */
    public boolean allNeverAsked;
}
