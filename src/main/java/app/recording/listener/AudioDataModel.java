package app.recording.listener;

import app.model2.TypeHolder;

import java.io.Serializable;

/**
 * An element of the recordings list: a call recording (DriveFileItem), a voice file (AudioFile) or,
 * with type 1, an ad row. The view type and the state are the same type code.
 */
public class AudioDataModel extends TypeHolder implements Serializable {

    public int getViewType() {
        return type;
    }

    public int getState() {
        return type;
    }

    public void setState(int state) {
        type = state;
    }

    public void setItemType(int itemType) {
        type = itemType;
    }
}
