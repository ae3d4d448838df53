/*
 * Declares an abstract AddressCallback type that adds no members.
 */
package com.ellelix.collaboration.activity;

import map.location.geo.address.AddressCallback;

abstract class PlaceholderListener implements AddressCallback {
}
