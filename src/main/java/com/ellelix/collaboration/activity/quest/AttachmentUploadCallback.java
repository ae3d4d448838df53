/*
 * Last step of the upload chain: stores the uploaded attachment keys on the activity, then calls
 * saveForm with the parent callback's action and both upload results.
 */
package com.ellelix.collaboration.activity.quest;

import app.base.ui.listener.OnFinishListener;

import java.util.List;

class AttachmentUploadCallback implements OnFinishListener {
    final FileUploadCallback parent;

    AttachmentUploadCallback(FileUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onfinish(List<String> list) {
        parent.activity.uploadedAttachments = list;
        parent.activity.saveForm(parent.action, parent.activity.uploadedPictures, parent.activity.uploadedAttachments);
    }
}
