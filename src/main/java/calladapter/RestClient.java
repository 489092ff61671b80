package calladapter;

/**
 * The client that asks a {@link CallAdapter.Factory} for adapters.
 */
public class RestClient {
}
