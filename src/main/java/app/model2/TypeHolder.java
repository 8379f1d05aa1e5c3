/*
 * Mutable holder for one int type value, with a getter and a setter.
 */
package app.model2;

public class TypeHolder {
    public int type;

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
