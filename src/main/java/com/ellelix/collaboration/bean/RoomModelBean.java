package com.ellelix.collaboration.bean;

/**
 * 户型 (oid and name as in BaseVO)
 */
public class RoomModelBean extends BaseVO {
}
