package com.ellelix.collaboration.activity;

import base.lib.common.callback.AddressCallback;

class PlaceholderListener implements AddressCallback {
}
