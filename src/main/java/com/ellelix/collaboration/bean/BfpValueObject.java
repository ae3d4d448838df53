package com.ellelix.collaboration.bean;

/**
 * A named value object as the two-level list dialog shows it.
 */
public class BfpValueObject extends BaseVO {
}
