package app.blocker.calllog;

/**
 * A blocked number together with its contact name.
 */
public class BlockEntry {
	public String blockName;
	public String blockNumber;

	/**
	 * The number comes first and the name second, the reverse of the field order.
	 */
	public BlockEntry(String _contactNumber, String _contactName) {
		blockName = _contactName;
		blockNumber = _contactNumber;
	}

	public String getBlockName() {
		return blockName;
	}

	public String getBlockNumber() {
		return blockNumber;
	}

}
