/*
 * Wraps one mutable int position, starting at 0, behind a public field and a getter and setter.
 */
package app.ads;

public class PositionHolder {
    public int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
