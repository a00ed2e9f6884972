// Stands in for com.doris.media.picker.result.MediaPickerResult (doris media picker, not served): the picked
// images (none when the pick was cancelled) and the request code of the pick.
package com.doris.media.picker.result;

import com.doris.media.picker.model.MediaModel;

import java.util.List;

public class MediaPickerResult {

    private final int requestCode;
    private final List<MediaModel> list;

    public MediaPickerResult(int requestCode, List<MediaModel> list) {
        this.requestCode = requestCode;
        this.list = list;
    }

    public boolean isPicker() {
        return !list.isEmpty();
    }

    public int getRequestCode() {
        return requestCode;
    }

    public MediaModel getFirst() {
        return list.isEmpty() ? null : list.get(0);
    }

    public String getFirstPath() {
        return list.isEmpty() ? null : list.get(0).getPath();
    }
}
