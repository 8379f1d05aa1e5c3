/*
 * Callback that receives a selected position as an int.
 */
package listener;

public interface  OnPositionSelectedListener {
    void onPositionSelected(int position);
}
