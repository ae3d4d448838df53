/*
 * First step of the submit chain when new pictures are pending. It stores the picture upload keys
 * on the activity, then either uploads the attachments through AttachmentUploadCallback, which
 * carries this action onward, or calls saveForm straight away when there are no attachments.
 */
package com.ellelix.collaboration.activity.quest;

import app.base.ui.listener.OnFinishListener;

import com.ellelix.collaboration.utils.ApiRequests;

import java.util.List;

class FileUploadCallback implements OnFinishListener {
    final AddNewQuestActivity activity;
    final String action;

    FileUploadCallback(AddNewQuestActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onfinish(List<String> list) {
        activity.uploadedPictures = list;
        if (activity.attachmentImages.size() > 0) {
            ApiRequests.uploadImageList(activity.attachmentImages, activity, new AttachmentUploadCallback(this));
        } else {
            activity.saveForm(action, activity.uploadedPictures, activity.uploadedAttachments);
        }
    }
}
