package callrec.app.recorder.type;

/**
 * The tool screens ShowFragmentToolsActivity shows; its "type" extra holds one of these names.
 */
public enum ToolType {
    VOICERECORDING, MOBILE_LOCATOR, BACKUP, FAQ, CALLBLOCKER
}
