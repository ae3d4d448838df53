/*
 * Behaves exactly like RentExpireTipFragment, since it adds no members.
 */
package com.ellelix.collaboration.fragment.rent;

public class RentPayTipFragment extends RentExpireTipFragment {

}
