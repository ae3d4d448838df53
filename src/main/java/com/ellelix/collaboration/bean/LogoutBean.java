package com.ellelix.collaboration.bean;

/**
 * Reply of logout.
 */
public class LogoutBean extends MyTag {
}
