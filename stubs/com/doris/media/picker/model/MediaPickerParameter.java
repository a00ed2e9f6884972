// Stands in for com.doris.media.picker.model.MediaPickerParameter (doris media picker, not served): what to pick
// and the request code the result carries back.
package com.doris.media.picker.model;

public class MediaPickerParameter {

    private int requestCode;

    public MediaPickerParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
