package com.ellelix.collaboration.bean;

/**
 * Reply of modifyValueObject on an image progress report.
 */
public class ImageModifyBean extends MyTag {
}
