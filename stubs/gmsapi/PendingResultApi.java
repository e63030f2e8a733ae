package gmsapi;

/**
 * Stand-in for Play services' Api, with its options types, under the name MapEditLocationFragment
 * uses.
 */
public final class PendingResultApi<O extends PendingResultApi.ApiOptions> {

    public final String name;

    public PendingResultApi(String name) {
        this.name = name;
    }

    public interface ApiOptions {

        final class NoOptions implements ApiOptions {
            private NoOptions() {
            }
        }
    }
}
