/*
 * Callback with one method that delivers a selected type as an int.
 */
package app.blocker.callback;

public interface TypeSelectionListener {

    void onTypeSelected(int type);

}
