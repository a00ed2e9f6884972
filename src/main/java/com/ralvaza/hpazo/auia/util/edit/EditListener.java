package com.ralvaza.hpazo.auia.util.edit;

/**
 * Result of ImageEditor.edit; called on the worker thread that ran the edit.
 */
public interface EditListener {
    void onError(String msg);

    // result 为抠出的前景图（base64）
    void onSuccess(String result);
}
