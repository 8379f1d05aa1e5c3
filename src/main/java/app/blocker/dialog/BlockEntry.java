/*
 * Name and number pair for a blocked contact; the constructor takes the number first, then the
 * name.
 */
package app.blocker.dialog;

public class BlockEntry {

    public String name;

    public String number;

    public BlockEntry(String blockNumber, String blockName) {
        this.name = blockName;
        this.number = blockNumber;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
