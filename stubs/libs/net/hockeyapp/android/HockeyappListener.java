// Stand-in for the HockeyApp update-check listener (no registry serves this API): only the members this app calls.
package net.hockeyapp.android;

public interface HockeyappListener {
    void checkForUpdatesDone();
}
