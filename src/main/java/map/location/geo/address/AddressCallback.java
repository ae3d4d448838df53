package map.location.geo.address;

/**
 * The address found for a point by AddressResolver.reverseGeocode, in parts. Parts the geocoder
 * does not know are empty strings.
 */
public interface AddressCallback {
    void onAddressResolved(String businessCircle, String address, String province, String city,
                           String district, String street, String streetNumber);
}
