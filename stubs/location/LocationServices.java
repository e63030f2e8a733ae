package location;

import gmsapi.PendingResultApi;

/**
 * Stand-in for Play services' LocationServices: names the location API.
 */
public final class LocationServices {

    public static final PendingResultApi<PendingResultApi.ApiOptions.NoOptions> API = new PendingResultApi<>("LocationServices.API");
}
